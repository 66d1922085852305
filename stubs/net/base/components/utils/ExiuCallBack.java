/*
 * Stand-in for net.base's network callback: the network layer calls onStart() before the request
 * and onFinish() right before onSuccess/onFailure, all on the main thread. The default failure
 * shows a general toast; callers call super.onFailure() and add their own text.
 */
package net.base.components.utils;

public abstract class ExiuCallBack<T> implements CallBack<T> {
    public void onStart() {
    }

    public void onFinish() {
    }

    @Override
    public void onFailure() {
        ToastUtil.showShort("网络请求失败，请稍后重试");
    }
}
