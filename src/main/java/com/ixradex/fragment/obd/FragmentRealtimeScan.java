/*
 * Shows live OBD readings for one device as a list of labelled values. The device comes from a
 * static field that setData fills in. Each time the view is created, and each time the status text
 * is tapped, a status request goes out over the network. If there is no device, the device is
 * offline, ACC is "0" or the request fails, a message replaces the list. Otherwise thirteen
 * formatted strings fill value in the same order as obdDatas, and a new adapter pairs label i with
 * value i.
 */
package com.ixradex.fragment.obd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.ExiuApplication;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.fragment.BasicFragment;
import com.ixradex.model.account.DevicestatusVO;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.obd.R;
import com.ixradex.util.ExiuLoadingCallback;

import java.util.ArrayList;
import java.util.List;

public class FragmentRealtimeScan extends BasicFragment {
    private static final String TAG = "FragmentRealtimeScan";
    private ListView mListView;
    private BaseAdapter mBaseAdapter;
    /**
     * Rebuilt on every load; its index i must match obdDatas[i], and getView reads it directly.
     */
    private List<String> value;
    private TextView carOff;
    /**
     * Fixed order that must match the value.add calls in onSuccess; getCount uses this length, so
     * value needs all 13 entries.
     */
    private String obdDatas[] = {"里程:", "剩余油量:", "空燃比系数:", "蓄电池电压:", "节气门:", "发动机负荷:", "百公里油耗:", "转速:", "车速:", "环境温度:", "水温:", "发动机运行时间:", "OBD数据时间:"};
    /**
     * Static, so every instance shares it; setData sets it and onDestroy clears it.
     */
    private static ObdDeviceVO obdDeviceVO;

    @Override
    protected int getViewId() {
        return R.layout.fragment_realtimescan;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) getView(R.id.listview);
        carOff = ((TextView) getView(R.id.tv_car_off));
        loadData();
        // The message view doubles as a retry button, so each tap repeats the whole request.
        carOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        if (obdDeviceVO == null) {
            showError("出错了，点此刷新重试");
        } else {
            // A fresh list before each request keeps readings from an earlier load from mixing
            // with new ones.
            value = new ArrayList<>();
            ExiuNetWorkFactory.getInstance().appDeviceStatus(obdDeviceVO.getDeviceno(), new ExiuLoadingCallback<DevicestatusVO>(activity) {
                @Override
                public void onSuccess(DevicestatusVO result) {
                    // When ol is 0 the offline message is shown and the list stays hidden.
                    if (result.getOl().shortValue() == 0) {
                        showError("设备已经离线了，请插上设备后点此刷新");
                    } else {
                        // An ACC value of "0" is shown as the engine not being started.
                        if (result.getAcc().equals("0")) {
                            showError("车辆没有启动哦，启动后点此刷新");
                        } else {
                            // A null field concatenates to text such as "nullkm"; getView later
                            // swaps any text containing "null" for a placeholder.
                            value.add(result.getMileage() + "km");
                            value.add(result.getObdremaininggas() + "L");
                            value.add(result.getObdafr());
                            value.add(result.getObdbv());
                            value.add(result.getObdcta());
                            value.add(result.getObdengload());
                            value.add(result.getObdifc() + "L/100km");
                            value.add(result.getObdrpm() + "r/min");
                            value.add(result.getSpeed() + "km/h");
                            value.add(result.getObdtemp() + "℃");
                            value.add(result.getObdwatertemp() + "℃");
                            value.add(result.getObdengruntime() + "s");
                            value.add(result.getTime());
                            // The adapter is built only after all thirteen values exist, so
                            // getView never indexes past the list.
                            initAdapter();
                        }

                    }
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    showError("获取设备信息失败，请检查网络或者设备是否插入");
                }
            });
        }
    }

    /**
     * Used for every non-data outcome: it puts the message in carOff, hides the list and shows
     * carOff.
     */
    private void showError(String s) {
        carOff.setText(s);
        mListView.setVisibility(View.GONE);
        carOff.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        mListView.setVisibility(View.VISIBLE);
        carOff.setVisibility(View.GONE);
        mBaseAdapter = new AdaterRealtimeScan();
        mListView.setAdapter(mBaseAdapter);
        refresh();
    }

    private void refresh() {
        mBaseAdapter.notifyDataSetChanged();
        // Loads the slide-in animation again each time the list is filled.
        Animation alphaAnimation = AnimationUtils.loadAnimation(ExiuApplication.getContext(), com.ixradex.R.anim.push_bottom_in);
        mListView.setAnimation(alphaAnimation);
    }

    private class AdaterRealtimeScan extends BaseAdapter {
        @Override
        public int getCount() {
            // The count comes from the label array, not from value, so value.get(i) in getView
            // needs at least 13 entries.
            return obdDatas == null ? 0 : obdDatas.length;
        }

        @Override
        public Object getItem(int i) {
            return obdDatas == null ? null : obdDatas[i];
        }

        @Override
        public long getItemId(int i) {
            return obdDatas == null ? 0 : i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();

                convertView = LayoutInflater.from(ExiuApplication.getContext()).inflate(
                        R.layout.item_scan_entry, null);
                holder.key = (TextView) convertView.findViewById(R.id.text1);
                holder.value = (TextView) convertView.findViewById(com.ixradex.R.id.text2);
                holder.icon = (ImageView) convertView.findViewById(net.base.R.id.image);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            String label = obdDatas[i];
            String reading = value.get(i);

            if (label != null) {
                holder.key.setText(label);
            }

            // For example "72r/min" is shown, while "nullr/min" becomes "暂无数据".
            if (reading != null && !reading.contains("null")) {

                holder.value.setText(reading);
            } else {
                holder.value.setText("暂无数据");
            }


            // The icon is hidden on every row.
            holder.icon.setVisibility(View.GONE);

            return convertView;
        }
    }

    private static final class ViewHolder {
        TextView key;
        TextView value;
        ImageView icon;
    }

    /**
     * Must be called before the view is created, or loadData shows the error message.
     */
    public static void setData(ObdDeviceVO data) {
        obdDeviceVO = data;
    }

    @Override
    public void onDestroy() {
        // Clearing the static means a later instance with no fresh setData call shows the error
        // instead of stale device data.
        obdDeviceVO = null;
        super.onDestroy();
    }
}
