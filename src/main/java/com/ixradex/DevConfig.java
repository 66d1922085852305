/*
 * Build settings: the mode this build runs in and the server address, which the system property
 * exiu.server overrides.
 */
package com.ixradex;

public class DevConfig {
    /** 1 development, 2 test, 3 pre-release, 4 release. */
    public static int MODE = 4;

    private static final String[] MODE_NAMES = {"", "dev", "test", "pre", "release"};

    private static final String SERVER_URL = "http://api.company.example/obd";

    public static String getModeString() {
        return MODE_NAMES[MODE];
    }

    public static String getServerUrl() {
        return System.getProperty("exiu.server", SERVER_URL);
    }
}
