/*
 * Stand-in for net.base's result callback of an asynchronous call.
 */
package net.base.components.utils;

public interface CallBack<T> {
    void onSuccess(T result);

    void onFailure();
}
