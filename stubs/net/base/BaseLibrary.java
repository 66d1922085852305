/*
 * Stand-in for the maker's base library net.base: its entry point. The app hands it the
 * application context once, at start; the library's helpers read it from here.
 */
package net.base;

import android.content.Context;

public class BaseLibrary {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
