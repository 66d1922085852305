/*
 * A callback that shows nothing while the request runs.
 */
package com.ixradex.util;

import net.base.components.utils.ExiuCallBack;

public abstract class ExiuNoLoadingCallback<T> extends ExiuCallBack<T> {
}
