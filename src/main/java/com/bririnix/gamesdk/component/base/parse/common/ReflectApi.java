/*
 * Calls a method by name through reflection, either on this object or on a given one, and swallows
 * every failure. Each overload first tries getMethod, which finds public methods including
 * inherited ones. It then tries getDeclaredMethod, which finds methods of any visibility declared
 * on the runtime class itself. If both fail it prints the stack trace, logs the method name and
 * returns null.
 */
package com.bririnix.gamesdk.component.base.parse.common;

import com.bririnix.gamesdk.component.base.utils.LogUtil;

import java.lang.reflect.Method;

public class ReflectApi {
    /**
     * Reflects on getClass(), the runtime subclass, so a subclass can call its own methods by
     * name; a null result means either failure or a void or null-returning method.
     */
    protected Object invoke(String methodName) {
        try {
            Method method = getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(this);
        } catch (Exception e) {
            try {
                // Reached on any exception from the first attempt, including one thrown by the
                // target method itself, so a public method declared on this class may run a second
                // time.
                Method method = getClass().getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(this);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.debug_d(getClass().getSimpleName()
                    + ",没有实现该方法： "
                    + methodName
                );
            }
        }
        return null;
    }

    protected Object invoke(String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = getClass().getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(this, args);
        } catch (Exception e) {
            try {
                Method method = getClass().getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(this, args);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.debug_d(getClass().getSimpleName()
                    + ",没有实现该方法： "
                    + methodName
                );
            }
        }
        return null;

    }

    /**
     * Same two-step lookup as above but on obj's class; obj must not be null, since getClass() is
     * called before any try.
     */
    protected Object invoke(Object obj, String methodName) {
        Class clazz = obj.getClass();
        try {
            Method method = clazz.getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(obj);
        } catch (Exception e) {
            try {
                Method method = clazz.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(obj);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.debug_d(obj.getClass().getSimpleName()
                    + ",没有实现该方法： "
                    + methodName
                );
            }
        }
        return null;
    }

    protected Object invoke(Object obj, String methodName, Class[] parameterTypes, Object[] args) {
        Class clazz = obj.getClass();
        try {
            Method method = clazz.getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Exception e) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(obj, args);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.debug_d(obj.getClass().getSimpleName()
                    + ",没有实现该方法： "
                    + methodName
                );
            }
        }
        return null;

    }
}
