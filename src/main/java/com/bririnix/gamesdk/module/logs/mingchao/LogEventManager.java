/*
 * Sends analytics events for the SDK's startup, registration, login, real-name, agreement,
 * password-recovery, payment and in-game role flows to a logging server. Most public methods pick
 * a fixed event label and build a body bean from their arguments with the LogSdkUserModule or
 * LogSdkPayModule factories. They pass both to upload, which looks up the numeric step and header
 * type for that label in LogConst, wraps the body in a LogSdkStep and posts it as JSON through an
 * HttpAsyncTask. reportGameData works differently: it fills a LogSdkGameDataModule from a string
 * map and sets the step and header type itself. The class keeps no state, so callers may invoke
 * methods in any order, and the start and complete wrappers fix the order of their generic and
 * specific events themselves.
 */
package com.bririnix.gamesdk.module.logs.mingchao;

import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.http.HttpAsyncTask;
import com.bririnix.gamesdk.component.base.http.HttpRequest;
import com.bririnix.gamesdk.component.business.config.UrlConfig;
import com.bririnix.gamesdk.module.logs.core.LogsUrlManager;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkBodyBase;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkGameDataModule;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkPayModule;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkStep;
import com.bririnix.gamesdk.module.logs.mingchao.bean.LogSdkUserModule;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A static-only class in which each call posts between zero and three events and returns nothing,
 * so callers get no signal of whether an event was delivered.
 */
public class LogEventManager {

	// sdk启动
	public static void sdkStart() {
        // Passing a null body makes upload create a bare LogSdkBodyBase that carries only the step
        // and the label.
        upload("sdk启动", null);
	}

    //显示无账号登录界面
    public static void showNoAccountLoginPage(){
		upload("显示无账号登录界面",null);
    }

	// 显示一键进入界面
	public static void showExperienceAccountPage() {
        upload("显示一键体验界面",null);
	}
	// 一键进入开始
	public static void experienceAccountStart(String experienceAccount) {
        upload("一键登录开始", LogSdkUserModule.createAccount(experienceAccount));
	}
    //一键登录完成
	public static void experienceAccountComplete(String experienceAccount) {
        upload("一键登录成功", LogSdkUserModule.createAccount(experienceAccount));
	}
	//一键登录失败
    public static void experienceAccountFailure(String experienceAccount, String errorCode, String message) {
        LogSdkUserModule module = LogSdkUserModule.createAccount(experienceAccount);
        // Error text is built as "[code]-message". For example, code "1001" with message "timeout"
        // gives "[1001]-timeout", and a null message prints as "null".
        module.error_info = String.format("[%s]-%s", errorCode, message);
        upload("一键登录失败", module);
    }

    // 注册开始
    public static void registerStart(LogSdkBodyBase module) {
        upload("注册开始", module);
    }

    // 显示手机注册界面
    public static void showPhoneRegisterPage() {
        upload("显示手机注册界面", null);
    }

    // 手机注册开始
    public static void phoneRegisterStart(String phone) {
        LogSdkUserModule module = LogSdkUserModule.createPhone(phone);
        // The generic register-start event goes out before the phone-specific one. Reusing the
        // same module object for both works because upload serializes the body before it returns,
        // so the second call's overwrite of step and step_name does not affect the first post.
        registerStart(module);
        upload("手机注册开始", module);
    }

    //手机注册完成
    public static void phoneRegisterComplete(String phone){
        LogSdkUserModule module = LogSdkUserModule.createPhone(phone);
        upload("手机注册成功", module);
        // Completion reverses the start order: the specific success event is posted first, then
        // the generic register-complete event.
        registerComplete(module);
    }

    //手机注册失败
    public static void phoneRegisterFailure(String phone, String errorCode, String message){
        LogSdkUserModule module = LogSdkUserModule.createPhone(phone);
        module.error_info = String.format("[%s]-%s", errorCode, message);
        upload("手机注册失败", module);
    }

    //显示账号注册界面
    public static void showAccountRegisterPage(){
        upload("显示账号注册界面", null);
    }

    //账号注册开始
    public static void accountRegisterStart(String account){
        LogSdkUserModule module = LogSdkUserModule.createAccount(account);
        registerStart(module);
        upload("账号注册开始", module);
    }

    //账号注册完成
    public static void accountRegisterComplete(String account){
        LogSdkUserModule module = LogSdkUserModule.createAccount(account);
        upload("账号注册成功", module);
        registerComplete(module);
    }

    //账号注册失败
    public static void accountRegisterFailure(String account, String errorCode, String message){
        LogSdkUserModule module = LogSdkUserModule.createAccount(account);
        module.error_info = String.format("[%s]-%s", errorCode, message);
        upload("账号注册失败", module);
    }

	// 注册完成
	public static void registerComplete(LogSdkBodyBase module) {
        upload("注册完成", module);
	}

	// 登录开始
	public static void loginStart(LogSdkBodyBase module) {
        upload("登录开始", module);
	}

    //显示手机登录界面
    public static void showPhoneLoginPage(){
        upload("显示手机登录界面", null);
    }

	// 手机登录开始
	public static void phoneLoginStart(String phone) {
        LogSdkUserModule module = LogSdkUserModule.createPhone(phone);
        // This follows the same pattern as registration: the generic login start comes first, then
        // the phone-specific event.
        loginStart(module);
        upload("手机登录开始", module);
	}
	//手机登录完成
	public static void phoneLoginComplete(String phone) {
        LogSdkUserModule module = LogSdkUserModule.createPhone(phone);
        upload("手机登录完成", module);
        // The phone login success event is posted before the generic login-complete event.
        loginComplete(module);
	}
    //手机登录失败
    public static void phoneLoginFailure(String phone, String errorCode, String message){
        LogSdkUserModule module = LogSdkUserModule.createPhone(phone);
        module.error_info = String.format("[%s]-%s", errorCode, message);
        upload("手机登录失败", module);
    }

    //显示账号登录界面
    public static void showAccountLoginPage(){
        upload("显示账号登录界面", null);
    }

    //账号登录开始
    public static void accountLoginStart(String account){
        LogSdkUserModule module = LogSdkUserModule.createAccount(account);
        loginStart(module);
        upload("账号登录开始", module);
    }

    //账号登录完成
    public static void accountLoginComplete(String account){
        LogSdkUserModule module = LogSdkUserModule.createAccount(account);
        upload("账号登录成功", module);
        loginComplete(module);
    }

    //账号登录失败
    public static void accountLoginFailure(String account, String errorCode, String message){
        LogSdkUserModule module = LogSdkUserModule.createAccount(account);
        module.error_info = String.format("[%s]-%s", errorCode, message);
        upload("账号登录失败", module);
    }

    //显示快捷登录界面
    public static void showQuickLoginPage(){
        upload("显示快捷登录界面", null);
    }

    //快捷登录开始
    public static void quickLoginStart(String account, String accessToken){
        // Start, complete and failure all build the module from the same account and token
        // arguments, so the three events carry matching user fields.
        LogSdkUserModule module = LogSdkUserModule.createQuick(account, accessToken);
        loginStart(module);
        upload("快捷登录开始", module);
    }

    //快捷登录完成
    public static void quickLoginComplete(String account, String accessToken){
        LogSdkUserModule module = LogSdkUserModule.createQuick(account, accessToken);
        upload("快捷登录成功", module);
        loginComplete(module);
    }

    //快捷登录失败
    public static void quickLoginFailure(String account, String accessToken, String errorCode, String message){
        LogSdkUserModule module = LogSdkUserModule.createQuick(account, accessToken);
        module.error_info = String.format("[%s]-%s", errorCode,message);
        upload("快捷登录失败", module);
    }

    //显示第三方登录界面
    public static void showThirdLoginPage(String loginType){
		// Showing the third-party page posts three events in a row with one shared module: page
		// shown, generic login start, then third-party login start.
		LogSdkUserModule logInstance = LogSdkUserModule.createThird(loginType);
		upload("显示第三方登录界面", logInstance);
		loginStart(logInstance);
		upload("第三方登录开始", logInstance);
    }

    //取消第三方授权
    public static void thirdLoginCancel(String loginType){
        upload("取消第三方授权", LogSdkUserModule.createThird(loginType));
    }

    //第三方授权成功
    public static void thirdLoginAgree(String loginType){
        upload("第三方授权成功", LogSdkUserModule.createThird(loginType));
    }

	//第三方授权失败
	public static void thirdLoginFailure(String loginType){
		upload("第三方授权失败", LogSdkUserModule.createThird(loginType));
	}

    //第三方登录完成
    public static void thirdLoginComplete(String loginType){
        LogSdkUserModule logInstance = LogSdkUserModule.createThird(loginType);
        upload("第三方登录完成", logInstance);
		// The specific completion event comes before the generic login-complete event, as in the
		// other login flows.
		loginComplete(logInstance);
    }

    //第三方服务器登录失败
    public static void thirdLoginServiceFailure(String loginType, int errorCode, String errorMsg){
        LogSdkUserModule logInstance = LogSdkUserModule.createThird(loginType);
        // The integer code is formatted with %s, so code 401 with message "denied" becomes
        // "[401]-denied".
        logInstance.error_info = String.format("[%s]-%s", errorCode,errorMsg);
		upload("第三方登录失败", logInstance);
    }
	//第三方登录网络失败
	public static void thirdLoginNetFailure(String loginType, String errorMsg){
		LogSdkUserModule logInstance = LogSdkUserModule.createThird(loginType);
		// The literal "NET" takes the place of the code. Network failures share the server-failure
		// label and are told apart only by this prefix.
		logInstance.error_info = String.format("[%s]-%s", "NET", errorMsg);
		upload("第三方登录失败", logInstance);
	}

    //登录完成
    public static void loginComplete(LogSdkBodyBase module) {
        upload("登录完成", module);
    }

    //显示实名认证界面
    public static void showRealNameAuthPage(String source){
        upload("显示实名认证界面", LogSdkUserModule.createRealName(source));
    }

    //取消实名认证
    public static void realNameAuthCancel(String source){
        upload("取消实名认证", LogSdkUserModule.createRealName(source));
    }

    //实名认证开始
    public static void realNameAuthStart(String source){
        upload("实名认证开始", LogSdkUserModule.createRealName(source));
    }

    //实名认证完成
    public static void realNameAuthComplete(String source){
        upload("实名认证成功", LogSdkUserModule.createRealName(source));
    }

    //实名认证失败
    public static void realNameAuthFailure(String source, String errorCode, String errorText){
        LogSdkUserModule module = LogSdkUserModule.createRealName(source);
        module.error_info = String.format("[%s]-%s", errorCode,errorText);
        upload("实名认证失败", module);
    }

    //显示游戏协议界面提示界面
    public static void showAgreementTipPage(String source){
        // The agreement-tip events build their bodies with the same createRealName factory used by
        // the real-name events, so they carry the same fields.
        upload("显示游戏协议提示界面", LogSdkUserModule.createRealName(source));
    }

    //同意游戏协议
    public static void agreementTipOK(String source){
        upload("同意游戏协议", LogSdkUserModule.createRealName(source));
    }

    //不同意游戏协议
    public static void agreementTipNo(String source){
        upload("不同意游戏协议", LogSdkUserModule.createRealName(source));
    }

    //显示保存帐号信息截图
    public static void showSaveAccountPage(String source){
        upload("显示保存帐号信息截图界面", LogSdkUserModule.createSave(source));
    }

    //保存截图
    public static void saveAccount(String source){
        upload("保存截图", LogSdkUserModule.createSave(source));
    }

    //不保存截图
    public static void saveAccountNo(String source){
        upload("不保存截图", LogSdkUserModule.createSave(source));
    }

    //显示忘记密码界面
    public static void showForgetPasswordPage(String account){
        // The password-recovery events skip the factories and set only the account field on a
        // fresh module.
        LogSdkUserModule module = new LogSdkUserModule();
        module.account = account;
        upload("显示忘记密码界面", module);
    }

    //找回密码开始
    public static void forgetPasswordStart(String account){
        LogSdkUserModule module = new LogSdkUserModule();
        module.account = account;
        upload("找回密码开始", module);
    }

    //找回密码完成
    public static void forgetPasswordComplete(String account){
        LogSdkUserModule module = new LogSdkUserModule();
        module.account = account;
        upload("找回密码成功", module);
    }

    //找回密码失败
    public static void forgetPasswordFailure(String account, String errorCode, String errorText){
        LogSdkUserModule module = new LogSdkUserModule();
        module.account = account;
        module.error_info = String.format("[%s]-%s", errorCode,errorText);
        upload("找回密码失败", module);
    }

    //进入游戏页（服务器登录成功后）
    private static void enterGame(){
        upload("进入游戏页",  LogSdkUserModule.createRole());
    }

    //游戏创建角色
    private static void createRole(){
        upload("游戏创建角色", LogSdkUserModule.createRole());
    }

	public static void createOrderRequest(HashMap<String, String> infos, String channel){
		upload("请求创建订单",LogSdkPayModule.createLog(infos, channel));
	}

	public static void createOrderSuccess(HashMap<String, String> infos, String channel){
		upload("创建订单成功", LogSdkPayModule.createLog(infos, channel));
	}

	public static void createOrderError(HashMap<String, String> infos, String channel, int errorCode, String errorMsg){
		LogSdkPayModule payModule = LogSdkPayModule.createLog(infos, channel);
		// Order failures store their text in remark, not in error_info as the user events do.
		payModule.remark = String.format("[%s]-%s",errorCode, errorMsg);
		upload("创建订单出错", payModule);
	}

	public static void createOrderNetError(HashMap<String, String> infos, String channel, String errorMsg){
		LogSdkPayModule payModule = LogSdkPayModule.createLog(infos, channel);
		payModule.remark = String.format("[%s]-%s","NET", errorMsg);
		upload("创建订单时发生服务错误", payModule);
	}

	//显示充值页面
	public static void showPurchasePage(HashMap<String, String> infos, String channel){
		upload("显示充值页面", LogSdkPayModule.createLog(infos, channel));
	}

    //支付请求
    public static void payRequest(HashMap<String, String> infos, String channel) {
        upload("请求支付", LogSdkPayModule.createLog(infos, channel));
    }

    //支付成功日志
	public static void paySuccess(HashMap<String, String> infos, String channel) {
        upload("支付成功", LogSdkPayModule.createLog(infos, channel));
	}

    //支付出错
    public static void payError(HashMap<String, String> infos, String channel) {
        // Payment failure, service error and cancel events carry only the order map and channel,
        // with no error code or message.
        upload("支付失败", LogSdkPayModule.createLog(infos, channel));
	}

    //支付时发生服务错误
    public static void payResultError(HashMap<String, String> infos, String channel){
        upload("支付时发生服务错误", LogSdkPayModule.createLog(infos, channel));
    }

    //支付取消
    public static void payCancel(HashMap<String, String> infos, String channel){
        upload("支付取消", LogSdkPayModule.createLog(infos, channel));
    }

    public static void reportGameData(HashMap<String, String> event) {
        // A missing or empty "type" key makes the method return without posting anything,
        // including the extra createRole or enterGame event.
        String type = event.get("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Each field is copied straight from the map, so a missing key leaves that field null.
        LogSdkGameDataModule dataModule = new LogSdkGameDataModule();
        dataModule.server_id = event.get("serverId");
        dataModule.server_name = event.get("serverName");
        dataModule.role_id = event.get("roleId");
        dataModule.role_name = event.get("roleName");
        dataModule.role_level = event.get("roleLevel");
        dataModule.balance = event.get("savedBalance");
        dataModule.party_name = event.get("partyName");
        dataModule.vip_level = event.get("vipLevel");
        try {
            // If building the JSON fails, the stack trace is printed, platform_ext keeps its
            // default and the event is still posted.
            dataModule.platform_ext = getPlatformExt(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch(type) {
            case "0": {
                // createRole posts its own event before this data step is built, so type "0"
                // produces two records.
                createRole();
                dataModule.step_name = "创建角色";
                // The step codes are hard-coded here rather than looked up through
                // LogConst.getStep.
                dataModule.step = 120001;
                dataModule.game_time = event.get("roleCreateTime");
                break;
            }
            case "2": {
                enterGame();
                dataModule.step_name = "登录游戏服";
                dataModule.step = 120000;
                break;
            }
            // Any other non-empty type, such as "1" or "3", is reported as a level-up with its
            // time taken from roleLevelTime.
            default: {
                dataModule.step_name = "角色升级";
                dataModule.step = 120002;
                dataModule.game_time = event.get("roleLevelTime");
                break;
            }
        }
        LogSdkStep step = new LogSdkStep(new LogSdkBodyBase[]{dataModule});
        // The header type is fixed to the game-data type instead of being derived from the step as
        // the user and payment events are.
        step.headers.log_type = LogConst.LOG_TYPE_GAME_DATA;
        upload(step);
    }

    private static String getPlatformExt(HashMap<String, String> event) throws JSONException {
        JSONObject object = new JSONObject();
        // Android's JSONObject.put with a null value removes the key, so any role attribute
        // missing from the map is left out of the JSON instead of being written as null.
        object.put("role_gender", event.get("roleGender"));
        object.put("role_power", event.get("rolePower"));
        object.put("role_create_time", event.get("roleCreateTime"));
        object.put("role_level_time", event.get("roleLevelTime"));
        return object.toString();
    }

	private static void upload(String stepName, LogSdkBodyBase module) {
        // The step number comes only from the label, so every label passed in must match the text
        // LogConst expects. Changing a label string changes which step is reported.
        int step = LogConst.getStep(stepName);
        if (module == null) {
            module = new LogSdkBodyBase(step, stepName);
        }
        // These assignments overwrite any step and step_name the caller's module already held,
        // which keeps the label as the single source for both values.
        module.step = step;
        module.step_name = stepName;
        LogSdkStep logStep = new LogSdkStep(new LogSdkBodyBase[]{module});
        // The header log type is derived from the step number, so user and payment events are
        // grouped by the step LogConst assigns.
        logStep.headers.log_type = LogConst.getLogHeaderType(step);
        upload(logStep);
	}

	private static void upload(LogSdkStep logStep) {
        // The release flag is read on every post, so the target URL follows the current UrlConfig
        // setting.
        String url = LogsUrlManager.getLogURL(UrlConfig.isRelease);
        // The body is turned into a JSON string here, synchronously, before the asynchronous send.
        // Later changes to the module therefore cannot change what this request sends.
        HttpRequest request = HttpRequest.requestPostJson(url, logStep.toJsonObject().toString());
		// A new task object is created for every post, and no callback is attached, so the result
		// of the request is not observed.
		new HttpAsyncTask(3).asyncExecute(request);
	}


}
