/*
 * Result callback that delivers either a value on success or an int code and a message on failure.
 */
package com.bririnix.gamesdk.component.base.interfaces;

public interface CallBackListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String message);
}
