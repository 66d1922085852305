/*
 * Today's track of the user's selected car on the Baidu map. The server's points (WGS-84) are
 * converted with GPSUtil like the live marker, drawn as a red line, and the map is centred on the
 * last one. A line needs two points, so with fewer "暂无轨迹" shows instead. The map view follows
 * the fragment's resume, pause and destroy.
 */
package com.ixradex.fragment.obd;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.ixradex.Const;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.model.obd.TrackPointVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.DateHelper;
import com.ixradex.util.ExiuLoadingCallback;
import com.ixradex.util.GPSUtil;

import java.util.ArrayList;
import java.util.List;

public class CarTraceFragment extends BasicFragment {
    private TextureMapView mMapView;

    @Override
    protected int getViewId() {
        return R.layout.fragment_car_trace;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView = getView(R.id.bmapView, TextureMapView.class);
        ObdDeviceVO car = DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())).get(0);
        ExiuNetWorkFactory.getInstance().getTrackPoints(car.getDeviceno(), DateHelper.getCurrentDate(), new ExiuLoadingCallback<List<TrackPointVO>>(activity) {
            @Override
            public void onSuccess(List<TrackPointVO> points) {
                if (points.size() < 2) {
                    getView(R.id.tv_trace_msg).setVisibility(View.VISIBLE);
                    return;
                }
                List<LatLng> latLngs = new ArrayList<>();
                for (TrackPointVO point : points) {
                    double[] ll = GPSUtil.gps84_To_bd09(point.getLat(), point.getLon());
                    latLngs.add(new LatLng(ll[0], ll[1]));
                }
                BaiduMap map = mMapView.getMap();
                map.addOverlay(new PolylineOptions().points(latLngs).color(Color.RED).visible(true));
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLngs.get(latLngs.size() - 1)));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
