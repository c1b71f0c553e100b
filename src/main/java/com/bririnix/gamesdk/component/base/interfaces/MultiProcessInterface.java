package com.bririnix.gamesdk.component.base.interfaces;

/**
 * 多进程接口
 */
public interface MultiProcessInterface {
    /**
     * 主进程 Application 创建时回调
     */
    void onCreateMainApplication();
}
