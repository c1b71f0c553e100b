/*
 * Process-wide key-value store for SDK configuration and session values, created once by
 * init(Context) and then reached through getInstance(). Construction reads a JSON config file from
 * assets, copies the game id, channel id, key and release flag into the map, sets the static URL
 * and logging switches, and then stores the channel. setApplication is a separate call that stores
 * the Application and the WebView user agent. Every typed getter goes through get(key) and casts
 * the result.
 */
package com.bririnix.gamesdk.component.business.cache;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bririnix.gamesdk.component.base.utils.ChannelUtil;
import com.bririnix.gamesdk.component.base.utils.FileUtil;
import com.bririnix.gamesdk.component.base.utils.LogUtil;
import com.bririnix.gamesdk.component.business.config.KeyConfig;
import com.bririnix.gamesdk.component.business.config.UrlConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class BaseCache {

	private static final String TAG = "BaseCache";

	private static final String CONFIG_FILE = "mch_gamesdk_config.json";

	private static volatile BaseCache sCache;
	/**
	 * put drops null keys and null values, so a getter returns null for a key that was never set
	 * and for one that was set to null.
	 */
	private ConcurrentHashMap<String, Object> mConfigs = new ConcurrentHashMap<>();
	private Application mApplication;
	private ReentrantLock mLock = new ReentrantLock();

	public Application getApplication() {
		return mApplication;
	}

	public void setApplication(Application application) {
		mApplication = application;
		// Creates a throwaway WebView only to read its default user agent string; Android requires
		// WebViews to be created on the UI thread, so call this from there.
		WebView webView = new WebView(application);
		String ua = webView.getSettings().getUserAgentString();
		put(KeyConfig.USER_AGENT, ua);
	}

	private BaseCache(Context context) {
		loadSDKConfig(context);
		setMcChannel(ChannelUtil.getChannel(context));
	}

	public static BaseCache getInstance() {
		// Throws instead of returning null, so BaseParam, ToastUtils and every other caller depend
		// on init having run first.
		if (sCache == null) {
			throw new RuntimeException("init(Context) never called");
		}
		return sCache;
	}


	public static BaseCache init(Context context) {

		//双重检查机制
		if (sCache == null) {
			synchronized (BaseCache.class) {
				if (sCache == null) {
					// sCache is volatile, so a thread that skips the lock never sees a half-built
					// instance; later init calls ignore their context argument.
					sCache = new BaseCache(context);
				}
			}
		}
		return sCache;
	}

	private void loadSDKConfig(Context context) {
		String configJson = FileUtil.readAssetsFile(context, CONFIG_FILE);
		if (!TextUtils.isEmpty(configJson)) {
			try {
				JSONObject jo = new JSONObject(configJson);
				// getString throws when a required key is missing, and the catch below then skips
				// the remaining lines; any values already put stay in the map.
				put(KeyConfig.GAME_ID, jo.getString(KeyConfig.GAME_ID));
				// The channel id falls back to game_id; for example, {"game_id":"12"} with no
				// game_channel_id stores "12" under both keys.
				put(KeyConfig.GAME_CHANNEL_ID, jo.optString(KeyConfig.GAME_CHANNEL_ID, jo.getString(KeyConfig.GAME_ID)));
				put(KeyConfig.GAME_KEY, jo.getString(KeyConfig.GAME_KEY));
				put(KeyConfig.GAME_RELEASE, jo.getString(KeyConfig.GAME_RELEASE));
				// Only "1" (KeyConfig.TRUE) means release; any other value switches UrlConfig to
				// the sandbox domains.
				UrlConfig.isRelease = KeyConfig.TRUE.equals(jo.getString(KeyConfig.GAME_RELEASE));
				// The null fallback keeps serverHost null when the key is absent, so
				// UrlConfig.getDomain uses its fixed domains.
				UrlConfig.serverHost = jo.optString(KeyConfig.SERVER_HOST, null);
				LogUtil.setDebugLog(KeyConfig.TRUE.equals(jo.getString(KeyConfig.IS_LOG)));
			} catch (Exception e) {
				LogUtil.e(TAG, CONFIG_FILE + " parse exception.");
				e.printStackTrace();
			}
		} else {
			LogUtil.e(TAG, CONFIG_FILE + " parse is blank.");
		}
	}

	public void put(String key, Object value) {
		mLock.lock();
		if (key != null && value != null) {
			mConfigs.put(key, value);
		}
		mLock.unlock();
	}

	public Object get(String key) {
		mLock.lock();
		Object object = mConfigs.get(key);
		mLock.unlock();
		return object;
	}

	//渠道协议获取openID
	public String getThirdOpenID() {
		return (String) get(KeyConfig.PLAYER_THIRDOPENID);
	}

	public String getGameChannelId() {
		String gameChannelID = (String) get(KeyConfig.GAME_CHANNEL_ID);
		LogUtil.d("gameChannelID:" + gameChannelID);
		return gameChannelID;
	}

	public String getGameId() {
		return (String) get(KeyConfig.GAME_ID);
	}

	public String getGameKey() {
		return (String) get(KeyConfig.GAME_KEY);
	}

	public void setMcChannel(String channel) {
		put(KeyConfig.CHANNEL, channel);
	}

	public String getMcChannel() {
		String channel = (String) get(KeyConfig.CHANNEL);
		LogUtil.d("CHANNEL:" + channel);
		return channel;
	}

	public void setOAID(String oaid) {
		put(KeyConfig.OAID, oaid);
	}

	public String getOAID() {
		return (String) get(KeyConfig.OAID);
	}

	public String getPlayerId() {
		return (String) get(KeyConfig.PLAYER_ID);
	}

	public String getPlayerToken() {
		return (String) get(KeyConfig.PLAYER_TOKEN);
	}

	public boolean isLogin() {
		// The stored value is unboxed as a Boolean, so anything other than a Boolean stored under
		// IS_LOGIN throws ClassCastException.
		if (get(KeyConfig.IS_LOGIN) == null) {
			return false;
		} else {
			return (boolean) get(KeyConfig.IS_LOGIN);
		}
	}

	public boolean isRelease() {
		if (get(KeyConfig.GAME_RELEASE) == null) {
			return false;
		} else {
			// Reads the cached string, not UrlConfig.isRelease, although both come from the same
			// is_release value and use the same "1" rule.
			return KeyConfig.TRUE.equals(get(KeyConfig.GAME_RELEASE));
		}
	}

	public boolean isHadAcceptAgreement() {
		if (get(KeyConfig.IS_HAD_ACCEPT_AGREEMENT) == null) {
			return false;
		} else {
			return KeyConfig.TRUE.equals(get(KeyConfig.IS_HAD_ACCEPT_AGREEMENT));
		}
	}
}
