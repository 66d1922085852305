/*
 * One point of a device's track, in WGS-84 coordinates.
 */
package com.ixradex.model.obd;

/**
 * Gson fills this from getTrackPoints() by the keys lat, lon and time; a coordinate missing from
 * the JSON stays 0.0, the double default.
 */
public class TrackPointVO {
    private double lat;
    private double lon;
    private String time;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
