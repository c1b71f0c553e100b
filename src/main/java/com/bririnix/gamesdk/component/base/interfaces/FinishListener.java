/*
 * Callback that carries a single completion signal with no result value.
 */
package com.bririnix.gamesdk.component.base.interfaces;

public interface FinishListener<T> {
    void onFinish();
}
