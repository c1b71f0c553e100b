package com.bririnix.gamesdk.component.base.fragment;

/**
 * fragment 监听按键
 */

public interface IFragmentBackPressed {
    /**
     * 返回true，表示此时fragment内不能继续返回了
     */
    boolean onBackPressed();
}
