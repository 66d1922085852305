/*
 * Stand-in for the Bugtags SDK (in-app bug reporting service): it keeps what the app hands it in
 * public fields, so a test can read them. invocationEvent says how the reporting tool is shown:
 * BTGInvocationEventNone (off) or BTGInvocationEventBubble (a floating bubble).
 */
package com.bugtags.library;

import java.util.HashMap;
import java.util.Map;

public class Bugtags {
    public static final int BTGInvocationEventNone = 0;
    public static final int BTGInvocationEventBubble = 2;

    public static final Map<String, String> userData = new HashMap<>();
    public static int invocationEvent = BTGInvocationEventNone;

    public static void setUserData(String key, String value) {
        userData.put(key, value);
    }

    public static void setInvocationEvent(int event) {
        invocationEvent = event;
    }
}
