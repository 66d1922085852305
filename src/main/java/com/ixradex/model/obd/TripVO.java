/*
 * One trip of a device, or the sums over a day or month of trips (count = number of trips);
 * mileage in km, fuel in litres.
 */
package com.ixradex.model.obd;

/**
 * Gson fills this by field name, from getTrips() as one entry per trip and from getTripTotal() as
 * a day's or month's sums.
 */
public class TripVO {
    /**
     * The times are kept as the server's strings, and getTrips() picks trips whose start time
     * begins with the requested date.
     */
    private String startTime;
    private String endTime;
    private double mileage;
    private double fuel;
    private int hardAccel;
    private int hardBrake;
    /**
     * In a total this is the number of trips summed, e.g. a day with trips of 12.5 km and 7.5 km
     * gives mileage 20.0 and count 2.
     */
    private int count;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getFuel() {
        return fuel;
    }

    public void setFuel(double fuel) {
        this.fuel = fuel;
    }

    public int getHardAccel() {
        return hardAccel;
    }

    public void setHardAccel(int hardAccel) {
        this.hardAccel = hardAccel;
    }

    public int getHardBrake() {
        return hardBrake;
    }

    public void setHardBrake(int hardBrake) {
        this.hardBrake = hardBrake;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
