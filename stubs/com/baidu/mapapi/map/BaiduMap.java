/*
 * Stand-in for the Baidu map SDK (its renderer has phone-only native code): keeps the overlays, the
 * centre and the zoom it is given, and names the centre in its view's label.
 */
package com.baidu.mapapi.map;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaiduMap {
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private final TextView label;
    private LatLng center;
    private float zoom;

    BaiduMap(TextView label) {
        this.label = label;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) zoom = update.zoom;
        if (update.center != null) {
            center = update.center;
            label.setText(String.format(Locale.US, "地图中心 %.5f, %.5f", center.latitude, center.longitude));
        }
    }

    public void clear() {
        overlays.clear();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public LatLng getCenter() {
        return center;
    }

    public float getZoom() {
        return zoom;
    }
}
