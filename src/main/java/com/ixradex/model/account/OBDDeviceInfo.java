/*
 * The device form of OwnerOBDFragment: serial number and code, filled by name from its controls.
 */
package com.ixradex.model.account;

public class OBDDeviceInfo {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
