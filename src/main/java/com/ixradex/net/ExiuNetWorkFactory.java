/*
 * Hands out the one network implementation.
 */
package com.ixradex.net;

public class ExiuNetWorkFactory {
    private static final IExiuNetWork INSTANCE = new ExiuNetWork();

    public static IExiuNetWork getInstance() {
        return INSTANCE;
    }
}
