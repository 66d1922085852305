/*
 * Stand-in for the Baidu map SDK (its renderer has phone-only native code): makes marker pictures.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
