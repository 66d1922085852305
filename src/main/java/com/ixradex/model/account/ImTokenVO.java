/*
 * The user's instant-messaging token for the car-owner client.
 */
package com.ixradex.model.account;

public class ImTokenVO {
    private String carOwner;

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }
}
