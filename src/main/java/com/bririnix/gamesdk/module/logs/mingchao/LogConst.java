/*
 * Maps step names to numeric step codes, and maps each code to a log type by its group. A caller
 * turns a name into a code with getStep and then turns the code into a type with getLogHeaderType.
 * An unknown name gives 0, and 0 belongs to no group, so its type is an empty string. The table is
 * filled once in the static initializer and is only read after that.
 */
package com.bririnix.gamesdk.module.logs.mingchao;

import java.util.HashMap;

/**
 * 日志步骤号与日志类型。
 * 步骤号按组编号：10xxxx 启动，11xxxx 用户，12xxxx 游戏数据（LogEventManager.reportGameData 直接给出
 * 120000~120002），13xxxx 实名认证与游戏协议，14xxxx 支付；日志类型由步骤号所在的组决定。
 */
public class LogConst {

    /**
     * Each of these strings is returned by getLogHeaderType for exactly one group of step codes.
     */
    public static final String LOG_TYPE_START = "sdk_log_start";
    public static final String LOG_TYPE_USER = "sdk_log_user";
    public static final String LOG_TYPE_GAME_DATA = "sdk_log_gamedata";
    public static final String LOG_TYPE_REAL_NAME = "sdk_log_realname";
    public static final String LOG_TYPE_PAY = "sdk_log_pay";

    /**
     * Keys are the step names that callers pass in. A name must match exactly, because a failed
     * lookup returns 0 rather than raising an error.
     */
    private static final HashMap<String, Integer> STEPS = new HashMap<>();

    static {
        // 启动
        STEPS.put("sdk启动", 100000);
        // 用户：登录、注册、找回密码、截图保存、进入游戏
        STEPS.put("显示无账号登录界面", 110000);
        STEPS.put("显示一键体验界面", 110001);
        STEPS.put("一键登录开始", 110002);
        STEPS.put("一键登录成功", 110003);
        STEPS.put("一键登录失败", 110004);
        STEPS.put("注册开始", 110005);
        STEPS.put("显示手机注册界面", 110006);
        STEPS.put("手机注册开始", 110007);
        STEPS.put("手机注册成功", 110008);
        STEPS.put("手机注册失败", 110009);
        STEPS.put("显示账号注册界面", 110010);
        STEPS.put("账号注册开始", 110011);
        STEPS.put("账号注册成功", 110012);
        STEPS.put("账号注册失败", 110013);
        STEPS.put("注册完成", 110014);
        STEPS.put("登录开始", 110015);
        STEPS.put("显示手机登录界面", 110016);
        STEPS.put("手机登录开始", 110017);
        STEPS.put("手机登录完成", 110018);
        STEPS.put("手机登录失败", 110019);
        STEPS.put("显示账号登录界面", 110020);
        STEPS.put("账号登录开始", 110021);
        STEPS.put("账号登录成功", 110022);
        STEPS.put("账号登录失败", 110023);
        STEPS.put("显示快捷登录界面", 110024);
        STEPS.put("快捷登录开始", 110025);
        STEPS.put("快捷登录成功", 110026);
        STEPS.put("快捷登录失败", 110027);
        STEPS.put("显示第三方登录界面", 110028);
        STEPS.put("第三方登录开始", 110029);
        STEPS.put("取消第三方授权", 110030);
        STEPS.put("第三方授权成功", 110031);
        STEPS.put("第三方授权失败", 110032);
        STEPS.put("第三方登录完成", 110033);
        STEPS.put("第三方登录失败", 110034);
        STEPS.put("登录完成", 110035);
        STEPS.put("显示保存帐号信息截图界面", 110036);
        STEPS.put("保存截图", 110037);
        STEPS.put("不保存截图", 110038);
        STEPS.put("显示忘记密码界面", 110039);
        STEPS.put("找回密码开始", 110040);
        STEPS.put("找回密码成功", 110041);
        STEPS.put("找回密码失败", 110042);
        STEPS.put("进入游戏页", 110043);
        STEPS.put("游戏创建角色", 110044);
        // 实名认证与游戏协议
        STEPS.put("显示实名认证界面", 130000);
        STEPS.put("取消实名认证", 130001);
        STEPS.put("实名认证开始", 130002);
        STEPS.put("实名认证成功", 130003);
        STEPS.put("实名认证失败", 130004);
        STEPS.put("显示游戏协议提示界面", 130005);
        STEPS.put("同意游戏协议", 130006);
        STEPS.put("不同意游戏协议", 130007);
        // 支付
        STEPS.put("请求创建订单", 140000);
        STEPS.put("创建订单成功", 140001);
        STEPS.put("创建订单出错", 140002);
        STEPS.put("创建订单时发生服务错误", 140003);
        STEPS.put("显示充值页面", 140004);
        STEPS.put("请求支付", 140005);
        STEPS.put("支付成功", 140006);
        STEPS.put("支付失败", 140007);
        STEPS.put("支付时发生服务错误", 140008);
        STEPS.put("支付取消", 140009);
    }

    /**
     * 步骤名对应的步骤号，未知的步骤名为 0
     */
    public static int getStep(String stepName) {
        // HashMap.get returns null both for an unknown name and for a null name, and both cases
        // become 0.
        Integer step = STEPS.get(stepName);
        return step == null ? 0 : step;
    }

    /**
     * 步骤号所在组的日志类型，未知的步骤号为 ""
     */
    public static String getLogHeaderType(int step) {
        // Integer division keeps only the group digits. For example, 110043 / 10000 = 11 gives the
        // user type and 140009 / 10000 = 14 gives the pay type. Both 0 / 10000 = 0 and 99999 /
        // 10000 = 9 fall to the default.
        switch (step / 10000) {
            case 10:
                return LOG_TYPE_START;
            case 11:
                return LOG_TYPE_USER;
            case 12:
                return LOG_TYPE_GAME_DATA;
            case 13:
                return LOG_TYPE_REAL_NAME;
            case 14:
                return LOG_TYPE_PAY;
            default:
                return "";
        }
    }
}
