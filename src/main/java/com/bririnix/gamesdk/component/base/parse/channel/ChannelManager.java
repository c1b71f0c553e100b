/*
 * Loads channel implementations from a JSON array config into a map keyed by name and hands them
 * out by name. A double-checked singleton parses the config once in its constructor. Each entry
 * becomes a ChannelBean, InvokeGetInstance turns it into a Channel, and the result is stored under
 * its channel name. getDefaultChannel looks up the fixed name "channel", so the config needs an
 * entry with that name for it to return non-null.
 */
package com.bririnix.gamesdk.component.base.parse.channel;

import android.content.Context;
import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.parse.common.InvokeGetInstance;
import com.bririnix.gamesdk.component.base.utils.FileUtil;
import com.bririnix.gamesdk.component.base.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 渠道管理
 */
public class ChannelManager {
    private static final String TAG = "ChannelManager";

    /**
     * 默认渠道常量
     */
    private static final String CHANNEL = "channel";

    /**
     * 渠道配置文件名称
     */
    private static final String CHANNEL_CONFIG = "mch_gamesdk_channel_config.json";

    /**
     * volatile so that the double-checked locking in init publishes a fully built manager.
     */
    private static volatile ChannelManager channelManager;

    private HashMap<String, Channel> mChannelMaps = new HashMap<>();

    /**
     * 初始化
     *
     * @param context
     * @return
     */
    public static ChannelManager init(Context context) {
        if (channelManager == null) {
            synchronized (ChannelManager.class) {
                if (channelManager == null) {
                    channelManager = new ChannelManager(context);
                }
            }
        }
        return channelManager;
    }

    /**
     * Returns null until init has run.
     */
    public static ChannelManager getInstance() {
        return channelManager;
    }

    private ChannelManager(Context context) {
        parse(context, CHANNEL_CONFIG);
    }

    /**
     * 解析配置文件
     *
     * @param context
     */
    private void parse(Context context, String fileName) {
        String readAssetsFile = FileUtil.readAssetsFile(context, fileName);
        // A null or empty result only logs a warning and leaves the map empty.
        if (!TextUtils.isEmpty(readAssetsFile)) {
            // One try wraps the loop, so a bad entry stops parsing there but keeps the channels
            // already stored.
            try {
                JSONArray jsonArray = new JSONArray(readAssetsFile);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ChannelBean channelBean = new ChannelBean(jsonArray.getJSONObject(i));
                    LogUtil.debug_i(TAG, fileName + " parse: \n" + channelBean.toString());
                    Channel channel = new InvokeGetInstance<Channel>().invokeGetInstance(channelBean);
                    // Unlike AnalysisManager, this stores a null instance too, so getChannel can
                    // return null for a name present in the config. A repeated name replaces the
                    // earlier channel.
                    mChannelMaps.put(channelBean.getChannelName(), channel);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, fileName + " parse exception.");
                e.printStackTrace();
            }
        } else {
            LogUtil.w(TAG, fileName + " parse is blank.");
        }
    }

    /**
     * 获取注入的渠道服务
     *
     * @return
     */
    public Channel getChannel(String channelName) {
        return mChannelMaps.get(channelName);
    }

    /**
     * 获取默认渠道
     *
     * @return
     */
    public Channel getDefaultChannel() {
        // Returns null if no entry is named "channel" or if that entry's instance was null.
        return getChannel(CHANNEL);
    }
}
