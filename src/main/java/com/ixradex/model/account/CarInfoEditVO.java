/*
 * A device to bind and the car it goes in: id is the device number.
 */
package com.ixradex.model.account;

/**
 * ExiuNetWork.bindDevice() serializes this with Gson.toJsonTree(), so each field name is a JSON
 * key the server receives, and renaming a field changes the request.
 */
public class CarInfoEditVO {
    private String id;
    private String carNumber;
    private String model;
    /**
     * vehickeType keeps this spelling because it is the key used both here and in appLoadCarInfo's
     * answer.
     */
    private String vehickeType;
    private String carModelId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVehickeType() {
        return vehickeType;
    }

    public void setVehickeType(String vehickeType) {
        this.vehickeType = vehickeType;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }
}
