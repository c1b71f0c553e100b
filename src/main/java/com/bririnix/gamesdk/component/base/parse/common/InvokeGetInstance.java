/*
 * Loads the class named by class_name and gets an instance from its static no-argument
 * getInstance, or else from its no-argument constructor. It then passes the entry to the instance
 * through setConfigBean. Each failure is logged and yields null.
 */
package com.bririnix.gamesdk.component.base.parse.common;

import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.utils.LogUtil;

import java.lang.reflect.Method;

public class InvokeGetInstance<T> extends ReflectApi {

    /**
     * @return 异常是捕捉的
     */
    public T invokeGetInstance(ConfigCommonBean bean) {
        String tag = bean.getClass().getSimpleName();
        String className = bean.getClassName();
        if (TextUtils.isEmpty(className)) {
            LogUtil.debug_i(tag, "invokeGetInstance: the class_name is blank");
            return null;
        }

        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.debug_i(tag, "invokeGetInstance: do not find " + className);
            return null;
        }

        Object result = null;
        try {
            // getDeclaredMethod ignores inherited methods, so an inherited getInstance falls
            // through to the constructor; the null receiver requires getInstance to be static.
            Method method = clazz.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            result = method.invoke(null);
        } catch (NoSuchMethodException e) {
            try {
                result = clazz.newInstance();
            } catch (Exception e1) {
                LogUtil.debug_w(tag, "clazz.newInstance(): do not find " + className);
            }
        } catch (Exception e) {
            LogUtil.debug_w(tag, "clazz.getInstance(): do not find " + className);
        }

        if (result == null) {
            LogUtil.debug_i(tag, className + " is empty.");
        } else {
            // If setConfigBean is missing, ReflectApi only logs it and the object is still
            // returned.
            invoke(result, "setConfigBean",
                new Class[] {
                    ConfigCommonBean.class
                }, new Object[] {
                    bean
                });
        }
        // Unchecked cast: an object of the wrong type only fails where the caller assigns the
        // result.
        return (T) result;
    }

}
