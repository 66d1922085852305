/*
 * One cached car of a user: a device bound to a car, as the server lists it, plus the local
 * choices (which car is selected, oil type and fee). username holds the owner's user id as text.
 * Stored through LitePal's DataSupport; the server's device list is parsed straight into it.
 */
package com.ixradex.database.table;

import org.litepal.crud.DataSupport;

public class ObdDeviceVO extends DataSupport {
    private String deviceno;
    private boolean isselected;
    private String username;
    private String carnumber;
    private String carid;
    private String userid;
    private String deviceType;
    private String oiltype;
    private String oilfee;

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOiltype() {
        return oiltype;
    }

    public void setOiltype(String oiltype) {
        this.oiltype = oiltype;
    }

    public String getOilfee() {
        return oilfee;
    }

    public void setOilfee(String oilfee) {
        this.oilfee = oilfee;
    }
}
