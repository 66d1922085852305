/*
 * One entry of the car catalogue: a brand, a series or a model.
 */
package com.ixradex.model.obd;

public class CarCatalogVO {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
