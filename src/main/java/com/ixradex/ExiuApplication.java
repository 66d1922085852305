/*
 * The application: keeps itself as the static context that helpers reach without a screen, and
 * hands that context to the base library and to the local database.
 */
package com.ixradex;

import android.app.Application;
import android.content.Context;

import net.base.BaseLibrary;

import org.litepal.LitePal;

public class ExiuApplication extends Application {
    private static ExiuApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BaseLibrary.init(this);
        LitePal.initialize(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static ExiuApplication getInstance() {
        return instance;
    }
}
