/*
 * Stand-in for the Baidu map SDK (its renderer has phone-only native code): a change of the map's
 * zoom or centre (null = unchanged).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final Float zoom;
    final LatLng center;

    MapStatusUpdate(Float zoom, LatLng center) {
        this.zoom = zoom;
        this.center = center;
    }
}
