/*
 * Shows the user's selected OBD car on a Baidu map with its live position, a red track line,
 * address, speed, mileage and arming state, and lets the user arm or disarm it. onCreate picks the
 * first selected car for the current user. onViewCreated wires the drawer and views, then requests
 * status once and starts a Timer that repeats the request. Each reply flows through setCarInfo to
 * a reverse geocode, and mapCallBack then resets the timer's interval from the car's online and
 * ignition state. carStatus, isLocked, latLngs and task are shared by these callbacks, and a local
 * broadcast swaps the device and restarts the track.
 */
package com.ixradex.fragment.obd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.fragment.account.OwnerUserMore;
import com.ixradex.model.account.DevicestatusVO;
import com.ixradex.model.account.FortifyRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.CarAzimuthAndColor;
import com.ixradex.util.ExiuLoadingCallback;
import com.ixradex.util.ExiuNoLoadingCallback;
import com.ixradex.util.GPSUtil;
import com.ixradex.util.ObdUtil;
import com.ixradex.util.SPHelper;
import com.ixradex.view.UpdateMileageWindow;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.base.component.utils.ExiuGlideUtil;
import net.base.components.utils.CallBack;
import net.base.components.utils.CollectionUtil;
import net.base.components.utils.ExiuCallBack;
import net.base.components.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.util.LogUtil;

/**
 * obd首页
 */
public class ObdMainFragment extends BasicFragment implements View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private GeoCoder mSearch;
    /**
     * Rebuilt on every getDevice() call around obdDeviceVO, so it never holds a different device
     * than that field.
     */
    private SoftReference<ObdDeviceVO> softObdDeviceVO;
    /**
     * The car whose status is shown; stays null when the user has no selected car, and is replaced
     * when the selection-change broadcast arrives.
     */
    private ObdDeviceVO obdDeviceVO;
    private LatLng latLng = null;
    private List<OverlayOptions> listOverlayOptions = new ArrayList<>();
    /**
     * Converted points gathered from every status reply since the last car change; two or more are
     * drawn as a red polyline, so the track grows with each poll.
     */
    private List<LatLng> latLngs = new ArrayList<>();


    private final static String TAG = "ObdMainFragment";
    private CallBack<DevicestatusVO> callBack;
    /**
     * Kept so mapCallBack can change its interval after each reply and so a non-null value blocks
     * startTimerTask from scheduling a second task.
     */
    private ReschedulableTimerTask task;
    private Timer timer;
    /**
     * Latest status reply; setLock reads its acc and ol values, and the lock button refuses to act
     * while it is still null.
     */
    private DevicestatusVO carStatus;
    private TextView carmileage, score;
    private ImageView tvCarLock;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    /**
     * True until the first status request succeeds or fails; picks the callback type in initData.
     */
    private Boolean isFirst = true;
    /**
     * Local copy of the arming state. setSataus sets it from the server, and each successful
     * setLock reply flips it; it chooses between the "arm" and "disarm" commands.
     */
    private Boolean isLocked = false;
    private ImageView iv_car_lock;


    @Override
    protected int getViewId() {
        return R.layout.fragment_obd_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first row of the selected-car query is used; if the query is empty, obdDeviceVO
        // stays null.
        if (!CollectionUtil.isEmpty(DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId()))))
            obdDeviceVO = DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())).get(0);
        softObdDeviceVO = new SoftReference<>(obdDeviceVO);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the views and tvCarLock must exist before the status replies land, and
        // mBaiduMap must exist before setCarInfo draws on it. The timer's first run comes 500 ms
        // later and repeats every 10 s.
        super.onViewCreated(view, savedInstanceState);
        initLeftDrawerLayout();
        initView();
        initBaiduMap();
        initBroadCast();
        initData(getDevice());
        initStatus();
        startTimerTask(10 * 1000);
    }

    private void initStatus() {
        // Reads the current arming state for the device; a failure leaves the lock icon and
        // isLocked unchanged. With no selected car there is nothing to ask.
        if (getDevice() == null)
            return;
        ExiuNetWorkFactory.getInstance().getFortifyStatus(getDevice().getDeviceno(), new ExiuCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                setSataus(result);
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }
        });
    }

    private void setSataus(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            String message = object.getString("message");
            // Only code 200 counts. Message "0" shows the arm button with isLocked false, and "1"
            // shows the cancel button with isLocked true. Any other message, or a JSON parse
            // error, changes nothing.
            if (code == 200) {
                if (message.equals("0")) {
                    tvCarLock.setImageResource(R.drawable.car_protect_btn);
                    isLocked = false;
                } else if (message.equals("1")) {
                    tvCarLock.setImageResource(R.drawable.car_cancel_btn);
                    isLocked = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initLeftDrawerLayout() {
        mDrawerLayout = (DrawerLayout) getView(R.id.drawer_main);
        // Locked closed so a swipe cannot open the drawer. Only the iv_car_me button opens it; it
        // is unlocked while open so it can be swiped shut, then locked again on close.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getView(R.id.iv_car_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
    }

    private void startTimerTask(int period) {
        // Does nothing while a task exists, so callers that want a fresh schedule must clear task
        // first. The timer is only created if a previous stop set it to null.
        if (task == null) {
            task = new ReschedulableTimerTask() {
                @Override
                public void run() {
                    LogUtil.d("TAG", Thread.currentThread().getName());
                    // run() executes on the Timer's background thread, not the UI thread.
                    Log.e(TAG, "RunTime:" + new SimpleDateFormat("HH:mm:ss").format(new Date()));
                    if (getDevice() != null) {
                        initData(getDevice());
                    }
                }
            };
            if (timer == null) {
                timer = new Timer();
            }
            // First run after 500 ms, then every period milliseconds until mapCallBack changes the
            // stored period.
            timer.schedule(task, 500, period);
        }
    }

    private void initBaiduMap() {
        mMapView = (TextureMapView) getView(R.id.bmapView);
        mMapView.showZoomControls(false);
        Log.d(TAG, "初始化地图 ====> 成功");
        mBaiduMap = mMapView.getMap();
        // Zoom 17 with traffic on and 3D buildings off; my-location is enabled, but only the car
        // marker is drawn here.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setTrafficEnabled(true);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setBuildingsEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
    }


    private void initData(ObdDeviceVO obd) {
        // A new callback is built on every call and stored in callBack. The first request uses
        // ExiuLoadingCallback bound to activity, and both of its branches clear isFirst. Every
        // later poll uses ExiuNoLoadingCallback. Both kinds store the reply in carStatus and
        // render it, and both show a toast on failure.
        if (isFirst) {
            callBack = new ExiuLoadingCallback<DevicestatusVO>(activity) {
                @Override
                public void onSuccess(DevicestatusVO result) {
                    LogUtil.d(TAG, Thread.currentThread().getName());
                    carStatus = result;
                    setCarInfo(result);
                    isFirst = false;
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    ToastUtil.showShort("请求车辆信息失败");
                    isFirst = false;
                }
            };
        } else {
            callBack = new ExiuNoLoadingCallback<DevicestatusVO>() {
                @Override
                public void onSuccess(DevicestatusVO result) {
                    carStatus = result;
                    setCarInfo(result);
                }

                @Override
                public void onFailure() {
                    ToastUtil.showShort("请求车辆信息失败");
                    super.onFailure();
                }
            };
        }
        // Its device number is the only key sent; with no selected car nothing is asked.
        if (obd == null)
            return;
        ExiuNetWorkFactory.getInstance().appDeviceStatus(obd.getDeviceno(), callBack);
    }

    private void setCarInfo(DevicestatusVO result) {
        // A reply whose latitude or longitude is exactly 0 is ignored entirely. The old marker,
        // track and text stay on screen.
        if (result != null && (carStatus.getLat() != 0 && carStatus.getLon() != 0)) {

            // Clears every overlay, so the marker and polyline are redrawn from scratch on each
            // reply.
            mBaiduMap.clear();
            listOverlayOptions.clear();
            // Status coordinates are WGS-84 GPS values; GPSUtil converts them to BD-09 so they
            // line up with the Baidu map. The result array is read as [lat, lon].
            double[] ll = GPSUtil.gps84_To_bd09(carStatus.getLat(), carStatus.getLon());
            latLng = new LatLng(ll[0], ll[1]);
            CarAzimuthAndColor azi = new CarAzimuthAndColor(carStatus);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(azi.getIcon());
            OverlayOptions option = new MarkerOptions()
                    .position(latLng).icon(bitmap).anchor(0.5f, 0.5f);
            mBaiduMap.addOverlay(option);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            if (latLng != null)
                latLngs.add(latLng);

            // A polyline needs at least two points, so the first reply after start or a car change
            // only places the marker.
            if (latLngs.size() > 1) {
                OverlayOptions polyline = new PolylineOptions().points(latLngs).color(Color.RED).visible(true);
                mBaiduMap.addOverlay(polyline);
            }
            // A new GeoCoder is made per reply, and the previous one is released first; onDestroy
            // releases the last. The reply arrives asynchronously and reaches mapCallBack.
            if (mSearch != null)
                mSearch.destroy();
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    try {
                        if (result == null
                                || result.error != SearchResult.ERRORNO.NO_ERROR) {
                            ToastUtil.showShort("抱歉，没有位置信息");
                        } else {
                            // The address text and the next polling interval are both set only
                            // here, so a failed lookup leaves the interval unchanged.
                            mapCallBack.address(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));

            ((TextView) getView(R.id.carspeed)).setText(carStatus.getSpeed() + "km/h");
            ((TextView) getView(R.id.carmileage)).setText(carStatus.getObdmileage() + "km");
            ((TextView) getView(R.id.exiu_carmileage)).setText(carStatus.getMileage() + "km");

            // Car-status text is only replaced when the server sends one.
            if (carStatus.getCarStatus() != null)
                ((TextView) getView(R.id.carstatus)).setText(carStatus.getCarStatus());
        }
    }


    private MapCallBack mapCallBack = new MapCallBack() {

        @Override
        public void address(ReverseGeoCodeResult result) throws Exception {

            String address = result.getAddress();
            String timeText;
            // Picks the label and the next poll interval. Example: ol 1 with acc "1" gives "正在行驶："
            // and 10 000 ms. ol 1 with acc "0" gives "熄火时间：" with the stop time and 300 000 ms. An
            // offline car (ol not 1) gives "离线时间：" and 300 000 ms.
            if (carStatus.getOl() == 1) {
                if (carStatus.getAcc().equals("0")) {
                    if (carStatus.getCreateTime() != null) {
                        timeText = "熄火时间：" + carStatus.getStopTime();
                    } else {
                        timeText = "熄火时间：--";
                    }
                    // Five minutes, since 5 × 60 × 1000 = 300 000 ms; a stationary car is polled
                    // less often.
                    task.setPeriod(5 * 60 * 1000);
                } else if (carStatus.getAcc().equals("1")) {
                    if (carStatus.getCreateTime() != null) {
                        timeText = "正在行驶：" + carStatus.getTime();
                    } else {
                        timeText = "正在行驶：--";
                    }
                    // A moving car is polled every 10 s, the same rate the timer starts with.
                    task.setPeriod(10 * 1000);
                } else {
                    timeText = "车辆状态：--，";
                    task.setPeriod(5 * 60 * 1000);
                }
            } else {
                // An unrecognised acc value when online, and any offline state, both fall back to
                // the five-minute interval.
                task.setPeriod(5 * 60 * 1000);
                if (carStatus.getCreateTime() != null) {
                    timeText = "离线时间：" + carStatus.getTime();
                } else {
                    timeText = "离线时间：--";
                }
            }
            ((TextView) getView(R.id.caraddressandtime)).setText(address + "\n" + timeText);
        }
    };


    private void initView() {
        initListener();
        ExiuGlideUtil.displayCircle((ImageView) getView(R.id.user_head), Const.getUSER().getHeadPortrait(), R.drawable.car_user_icon);
        iv_car_lock = (ImageView) getView(R.id.iv_car_lock);
        iv_car_lock.setOnClickListener(this);
        ((TextView) getView(R.id.car_username)).setText(Const.getUSER().getUserName());
        carmileage = (TextView) getView(R.id.carmileage);
        carmileage.setOnClickListener(this);
        getView(R.id.exiu_carmileage).setOnClickListener(this);
        tvCarLock = (ImageView) getView(R.id.tv_car_lock);
        tvCarLock.setOnClickListener(this);
        getView(R.id.iv_car_scan).setOnClickListener(this);
        score = (TextView) getView(R.id.tv_score);
    }

    private void initListener() {
        getView(R.id.cargpslbs).setOnClickListener(this);
        getView(R.id.carroad).setOnClickListener(this);
        getView(R.id.car_locus).setOnClickListener(this);
        getView(R.id.carposition).setOnClickListener(this);
        getView(R.id.roadcamera).setOnClickListener(this);
        getView(R.id.iv_rescue_telephone).setOnClickListener(this);
        getView(R.id.tv_examination).setOnClickListener(this);
        getView(R.id.iv_drive).setOnClickListener(this);
        getView(R.id.iv_vehicle).setOnClickListener(this);
        getView(R.id.iv_car_message).setOnClickListener(this);
        getView(R.id.ll_car_notice).setOnClickListener(this);
        getView(R.id.ll_car_sim).setOnClickListener(this);
        getView(R.id.ll_car_setting).setOnClickListener(this);
        getView(R.id.ll_car_more).setOnClickListener(this);
    }

    private void setScore() {
        // The score is read from preferences scoped to the user id under "obdScore", defaulting to
        // 0, so it refreshes on each resume or un-hide.
        score.setText(String.valueOf(SPHelper.getInstance(String.valueOf(Const.getUSER().getUserId())).getInt("obdScore", 0)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_examination://体检
                go(CarConditionFragment.class);
                break;
            case R.id.exiu_carmileage://里程
                updateMileage();
                break;
            case R.id.iv_drive://驾驶行为
                go(OBDBehaviorFragment.class);
                break;
            case R.id.iv_vehicle:
                go(CarTraceFragment.class);
                break;
            case R.id.iv_car_message://消息
                go(ObdMessageFragment.class);
                break;
            case R.id.ll_car_notice://通知
                go(ObdNoticeFragment.class);
                break;
            case R.id.ll_car_sim://sim卡
                ObdUtil.getInstance().goSIM(activity);
                break;
            case R.id.ll_car_setting://设置
                go(SettingsFragment.class);
                break;
            case R.id.ll_car_more://更多
                go(OwnerUserMore.class);
                break;
            case R.id.car_locus:
                // Re-requests status for the current car without touching the timer; the reply
                // also appends a track point.
                initData(obdDeviceVO);
                break;
            case R.id.tv_car_lock://锁车
                if (carStatus != null) {
                    setLock();
                } else {
                    ToastUtil.showShort("获取车辆状态失败，请稍后重试");
                }
                break;
        }
    }


    private void setLock() {
        // Refusals are checked in order: an 11-character device number is rejected first, then a
        // car that is online with ignition on ("1").
        if (obdDeviceVO.getDeviceno().length() == 11) {
            ToastUtil.showShort("该设备不支持此功能！");
        } else if ("1".equals(carStatus.getAcc()) && carStatus.getOl() == 1) {
            ToastUtil.showShort("车辆行驶状态下无法设防或撤防！");
        } else {
            final FortifyRequest fortifyRequest = new FortifyRequest();
            fortifyRequest.setDeviceId(getDevice().getDeviceno());
            // An empty device type is sent as "C-OBD3".
            fortifyRequest.setDeviceCategory(TextUtils.isEmpty(getDevice().getDeviceType()) ? "C-OBD3" : getDevice().getDeviceType());
            // Option is "0" when the car is online and "2" otherwise.
            if (carStatus.getOl() == 1) {
                fortifyRequest.setOption("0");
            } else {
                fortifyRequest.setOption("2");
            }
            // The command is the opposite of the current isLocked state.
            if (!isLocked) {
                fortifyRequest.setCommandCode("arm");
            } else {
                fortifyRequest.setCommandCode("disarm");
            }
            ExiuNetWorkFactory.getInstance().setFortifyStatus(fortifyRequest, new ExiuCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("code");
                        boolean status = object.getBoolean("status");
                        // Success here means code 1 with status true, which differs from the 200
                        // code setSataus expects. Only then is the icon swapped and isLocked
                        // flipped; otherwise the state is kept and "操作失败" is shown.
                        if (code == 1 && status) {
                            if (isLocked) {
                                tvCarLock.setImageResource(R.drawable.car_protect_btn);
                                isLocked = false;

                            } else {

                                tvCarLock.setImageResource(R.drawable.car_cancel_btn);
                                isLocked = true;
                            }
                            ToastUtil.showShort("操作成功");
                        } else {
                            ToastUtil.showShort("操作失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }

    }

    private void updateMileage() {
        // With no selected car there is no device to correct.
        if (obdDeviceVO == null)
            return;
        UpdateMileageWindow updateMileageWindow = new UpdateMileageWindow(activity);
        updateMileageWindow.show("输入里程数（KM）", getView(R.id.iv_car_message), new UpdateMileageWindow.OnCommitClickListener() {
            @Override
            public void onCommitClick(final String s) {
                // The entered text must parse as an int; otherwise Integer.parseInt throws before
                // any request is sent.
                ExiuNetWorkFactory.getInstance().correctingCarByAlarmSetting(obdDeviceVO.getDeviceno(), obdDeviceVO.getCarid(),
                        Integer.parseInt(s), new ExiuNoLoadingCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showShort(result);
                                // The server's message is always shown as a toast. The label is
                                // set to the entered value only if that text contains "成功".
                                if (result.contains("成功")) {
                                    ((TextView) getView(R.id.exiu_carmileage)).setText(s + "km");
                                }
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                ToastUtil.showShort("保存失败");
                            }
                        });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Resumes the map view, and the polling that onPause stopped unless the screen is hidden.
        resume();
        if (timer == null && !isHidden()) {
            taskStop();
            startTimerTask(10 * 1000);
        }
        setScore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resume();
            // a scheduled TimerTask cannot be scheduled again, so start over with a new one
            taskStop();
            // taskStop cleared task and hiding already cleared timer, so this builds a new task
            // and Timer at the 10 s rate.
            startTimerTask(10 * 1000);
            setScore();
        } else {
            // Only the Timer is cancelled while hidden. Cancelling a Timer also discards its
            // scheduled tasks.
            timerStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baiduMapDestory();
        // Task and timer are both cancelled so no poll runs after the views are gone.
        taskStop();
        timerStop();
        // Pairs with registerReceiver in initBroadCast, which runs from onViewCreated.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }


    private void timerStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void taskStop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels and nulls the Timer but keeps task, so startTimerTask will not reschedule until
        // task is cleared.
        timerStop();
    }

    private void resume() {
        if (mMapView != null) {
            mMapView.setVisibility(View.VISIBLE);
            // Reveals the live map and hides the iv_screen_shot view.
            getView(R.id.iv_screen_shot).setVisibility(View.GONE);
            mMapView.onResume();
            Log.d(TAG, "重启百度地图===>成功");
        }
    }

    private void baiduMapDestory() {
        if (mMapView != null) {
            // mMapView is nulled so later resume() calls skip the map.
            mMapView.onDestroy();
            mMapView = null;
            Log.d(TAG, "卸载百地地图===>成功");
        }
        // Only the most recent GeoCoder from setCarInfo is still live here.
        if (mSearch != null)
            mSearch.destroy();
        try {
            finalize();
            Log.d(TAG, "清空内存===>成功");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void baiduMapPause() {
        if (mMapView != null) {
            mMapView.onPause();
            Log.d(TAG, "Pause百地地图===>成功");
        }
        try {
            finalize();
            Log.d(TAG, "清空内存===>成功");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Receives a successful reverse-geocode result from setCarInfo's listener. Any exception it
     * throws is caught and printed there.
     */
    private interface MapCallBack {
        public void address(ReverseGeoCodeResult result) throws Exception;
    }


    /**
     * A TimerTask whose repeat interval can be changed after it is scheduled.
     */
    public abstract class ReschedulableTimerTask extends TimerTask {
        public void setPeriod(long period) {
            // Writes the new value into TimerTask's private period field through reflection.
            setDeclaredField(TimerTask.class, this, "period", period);
        }

        /**
         * Returns true if the field was written. If the field is missing or cannot be set, it
         * prints the stack trace and returns false, leaving the old value in place.
         */
        boolean setDeclaredField(final Class<?> clazz, final Object obj,
                                 final String name, final Object value) {
            boolean written = true;
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                field.set(obj, value);
            } catch (Exception ex) {
                ex.printStackTrace();
                written = false;
            }
            return written;
        }
    }

    private ObdDeviceVO getDevice() {
        // The field still holds obdDeviceVO strongly, so get() returns that current value, or null
        // if no car is selected.
        softObdDeviceVO = new SoftReference<ObdDeviceVO>(obdDeviceVO);
        return softObdDeviceVO == null ? null : softObdDeviceVO.get();
    }


    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the selected car from the database whenever the selection-change broadcast
            // arrives.
            List<ObdDeviceVO> obdDeviceVOS = DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId()));
            // Starting a new track stops the red line from joining the previous car's points to
            // the new one.
            latLngs.clear();
            ((TextView) getView(R.id.caraddressandtime)).setText("地址与时间加载中");
            // With no selected car, the old device stays in use and only the placeholder text
            // changes.
            if (obdDeviceVOS != null && obdDeviceVOS.size() > 0) {
                obdDeviceVO = obdDeviceVOS.get(0);
                initData(obdDeviceVO);
                initStatus();
            }
        }

    }

    private void initBroadCast() {
        //获取LocalBroadcastManager实例
        localBroadcastManager = LocalBroadcastManager.getInstance(ExiuApplication.getContext());
        localReceiver = new LocalReceiver();
        intentFilter = new IntentFilter();
        // The action this receiver listens for; any sender in the app must broadcast this exact
        // string.
        intentFilter.addAction("OBD_CAR_SELECTED_CHANGE");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }


}
