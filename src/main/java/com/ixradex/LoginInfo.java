/*
 * Login data of a data-entry client; the OBD client never fills it.
 */
package com.ixradex;

public class LoginInfo {
    private static final ClientDataInfo clientDataInfo = new ClientDataInfo();

    public static ClientDataInfo getClientDataInfo() {
        return clientDataInfo;
    }

    public static class ClientDataInfo {
        private int dataTypistId;

        public int getDataTypistId() {
            return dataTypistId;
        }
    }
}
