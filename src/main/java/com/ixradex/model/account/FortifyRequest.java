/*
 * Arms or disarms a device: commandCode is "arm" or "disarm".
 */
package com.ixradex.model.account;

/**
 * setFortifyStatus() serializes this with Gson.toJsonTree(), so each field name is a request key;
 * Gson's default leaves null fields out of the JSON.
 */
public class FortifyRequest {
    private String deviceId;
    private String deviceCategory;
    private String option;
    /**
     * This takes "arm" or "disarm", while getFortifyStatus() reports the state as "1" and "0".
     */
    private String commandCode;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }
}
