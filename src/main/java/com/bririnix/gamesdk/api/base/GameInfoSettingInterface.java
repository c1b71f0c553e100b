package com.bririnix.gamesdk.api.base;

/**
 * 游戏初始化配置类
 */
public interface GameInfoSettingInterface {


    /**
     * @return 游戏id
     */
    String getGameId();

    /**
     * @return 游戏渠道id
     */
    String getGameChannelId();

    /**
     * @return 渠道id
     */
    String getChannelId();

    /**
     * @return 游戏key
     */
    String getGameKey();

    /**
     * @return 是否打包到正式服,false->测试服
     */
    boolean isRelease();

    /**
     * @return OAID
     */
    String getOAID();
    
    /**
     * @return 是否已经同意隐私政策
     */
    boolean isHadAcceptAgreement();
}
