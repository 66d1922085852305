/*
 * Routes the user into the OBD screens and keeps the local device cache in step with the server.
 * isDeviceBinded asks the server for the user's bound devices. If there are any, doCache rewrites
 * the cached rows while carrying over which device was selected. It then opens either the bind
 * screen or the main screen. unBindDevice removes a device on the server and locally, moves the
 * selection to another cached device when the removed one was selected, broadcasts both
 * changes, and opens the bind screen when no device is left. The rest offers a fuel grade picker
 * and either opens a product page in a separately installed package or offers to download it.
 */
package com.ixradex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.activity.BaseMainActivity;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.download.AppDownload;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.obd.ObdBindFragment;
import com.ixradex.fragment.obd.ObdMainFragment;
import com.ixradex.model.account.InitResources;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.dialog.RepickDialog;

import java.util.List;

import net.base.components.utils.AppUtil;
import net.base.components.utils.CollectionUtil;
import net.base.components.utils.ExiuCallBack;
import net.base.components.utils.NetUtil;
import net.base.components.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ObdUtil {
    private static ObdUtil instance;
    /**
     * Labels shown in the fuel picker; the index of the tapped item goes straight into this array,
     * so this order is the order on screen.
     */
    private static final String[] OIL_TYPE = {"89#汽油", "92#汽油", "95#汽油", "98#汽油", "0#柴油"};
    /**
     * Written only by doCache while matching the old selection against the fresh list; it lives on
     * the shared singleton, so doCache resets it at the start of each call.
     */
    private Boolean hasSelectedCar = false;

    public static ObdUtil getInstance() {
        if (null == instance) instance = new ObdUtil();
        return instance;
    }

    /**
     * Either argument may be null: a non-null fragment launches the target screen, a non-null
     * activity swaps it in as its current fragment, and if both are given both happen. The server
     * reply is parsed as a JSON list of devices.
     */
    public void isDeviceBinded(final BaseFragment mFragment, final BaseMainActivity activity) {
        ExiuNetWorkFactory.getInstance().isbindDevice(new ExiuCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                List<ObdDeviceVO> obdDeviceVOS = GsonHelper.fromJsonList(response, ObdDeviceVO.class);
                // A null or empty list means no device is bound, so the user goes to the bind
                // screen and the cache is left untouched.
                if (obdDeviceVOS == null || obdDeviceVOS.size() == 0) {
                    if (mFragment != null) {
                        mFragment.launch(ObdBindFragment.class, false);
                    }
                    if (activity != null) {
                        activity.replaceFragment(new ObdBindFragment());
                    }
                } else {
                    // The list is non-empty in this branch, which doCache needs because it may
                    // mark element 0 as selected.
                    doCache(obdDeviceVOS);
                    if (mFragment != null) {
                        mFragment.launch(ObdMainFragment.class, false);
                    }
                    if (activity != null) {
                        activity.replaceFragment(new ObdMainFragment());
                    }
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                ToastUtil.showShort("请求失败");
            }
        });
    }


    /**
     * Replaces the current user's cached devices with the server list and keeps the earlier
     * choice and each device's oil type and fee. Example: cache holds A (selected) and B, server
     * returns B then A; A in the new list is marked selected. If the server returns B and C
     * instead, nothing matches and B, the first element, is selected.
     */
    private void doCache(List<ObdDeviceVO> obdDeviceVOS) {
        //缓存设备
        hasSelectedCar = false;
        String selectDeviceno = "";
        // The oil type and fee are kept only in the cache, so they are read before the delete too.
        List<ObdDeviceVO> cachedCars = DBHelper.queryAllCarByUserName(String.valueOf(Const.getUSER().getUserId()));
        // The device number has to be read before deleteCarByUserName runs, since after the delete
        // the selected row is no longer there to query. The old rows go whether or not one was
        // selected, so saveAll never adds a second copy.
        if (DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())) != null
                && DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())).size() > 0) {
            selectDeviceno = DBHelper.querySelectedCarByUserName(String.valueOf(Const.getUSER().getUserId())).get(0).getDeviceno();//获取选择的设备号
        }
        DBHelper.deleteCarByUserName(String.valueOf(Const.getUSER().getUserId()));//先删除缓存
        for (int i = 0; i < obdDeviceVOS.size(); i++) {
            // Every row is tagged with the user id so the per-user queries used here and in
            // unBindDevice find it.
            obdDeviceVOS.get(i).setUsername(String.valueOf(Const.getUSER().getUserId()));
            if (selectDeviceno != null && selectDeviceno.equals(obdDeviceVOS.get(i).getDeviceno())) {
                obdDeviceVOS.get(i).setIsselected(true);
                hasSelectedCar = true;
            }
            for (ObdDeviceVO cachedCar : cachedCars) {
                if (cachedCar.getDeviceno() != null && cachedCar.getDeviceno().equals(obdDeviceVOS.get(i).getDeviceno())) {
                    obdDeviceVOS.get(i).setOiltype(cachedCar.getOiltype());
                    obdDeviceVOS.get(i).setOilfee(cachedCar.getOilfee());
                }
            }
        }

        if (!hasSelectedCar)
            obdDeviceVOS.get(0).setIsselected(true);// 如果没有选择就选择第一辆车
        // Saves all rows in one call, including the selected flag set above.
        DataSupport.saveAll(obdDeviceVOS);

    }
    /**
     * Static, so it never touches hasSelectedCar. The server reply is a JSON object whose body
     * text is shown to the user as it stands. Local changes happen only when that text contains
     * the success word; any other reply leaves the cache and the screen as they were.
     */
    public static void unBindDevice(final BaseFragment baseFragment, final ObdDeviceVO obdDeviceVO) {
        ExiuNetWorkFactory.getInstance().unBindDevice(obdDeviceVO, new ExiuCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("body");
                    ToastUtil.showShort(msg);
                    if (msg.contains("成功")) {
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ExiuApplication.getContext());
                        // The row is deleted before the remaining devices are queried, so the
                        // removed device cannot be chosen again as the new default.
                        DBHelper.deleteDevive(obdDeviceVO);
                        // Uses the flag on the passed object, not a fresh read, to decide whether
                        // the selection must move. If no devices remain, nothing is selected, but
                        // the selection-change broadcast is still sent.
                        if (obdDeviceVO.getIsselected()) {
                            List<ObdDeviceVO> obdDeviceInfos = DBHelper.queryAllCarByUserName(String.valueOf(Const.getUSER().getUserId()));


                            if (obdDeviceInfos != null && obdDeviceInfos.size() > 0) {
                                DBHelper.UpdateSelectedbyId(obdDeviceInfos.get(0));//默认选中一辆车
                            }
                            localBroadcastManager.sendBroadcast(new Intent("OBD_CAR_SELECTED_CHANGE"));
                        }
                        // Sent on every successful unbind, after any selection-change broadcast
                        // and before the fragment is popped. With no device left, the bind screen
                        // replaces every screen instead, as at start.
                        localBroadcastManager.sendBroadcast(new Intent("OBD_CAR_MESSAGE_CHANGE"));
                        if (CollectionUtil.isEmpty(DBHelper.queryAllCarByUserName(String.valueOf(Const.getUSER().getUserId()))))
                            baseFragment.launch(ObdBindFragment.class, false);
                        else
                            baseFragment.popStack();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShort("服务器返回异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                ToastUtil.showShort("解绑失败");
            }
        });

    }

    /**
     * Writes the chosen label into textView when an item is tapped; as with any AlertDialog item
     * list, a tap also closes the dialog.
     */
    public void showSelectOilTypeDialog(final TextView textView,Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择汽油号");
        builder.setItems(OIL_TYPE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                textView.setText(OIL_TYPE[i]);
                SPHelper.getInstance(Const.getUSER().getUserName()).getString("oiltpye");
            }
        });
        builder.show();
    }


    /**
     * Opens a product detail activity in the package checked below if it is installed; otherwise
     * it asks whether to download that package. NEW_TASK is required because the activity belongs
     * to another application's task.
     */
    public void goSIM(Activity activity) {
        boolean isInstalled = AppUtil.isInstallPackage("com.ixradex.exiucarowner");
        if (!isInstalled) {
            downloadCarOwner(activity);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction("android.intent.action.MAIN");
            intent.putExtra("CarProductId", "46883");
            intent.setClassName("com.ixradex.exiucarowner", "com.ixradex.fragment.owner.store.OwnerStoreProductDetailActivity");
            activity.startActivity(intent);
        }
    }

    /**
     * The prompt wording depends on whether the device is on Wi-Fi. The passed activity is used
     * only for that check; the dialog itself is built on BaseMainActivity.getActivity().
     */
    private void downloadCarOwner(Activity activity) {

        String msg = NetUtil.isWifi(activity) ? "您现在使用WiFi网络,\n可任性下载逸休联盟" : "您现在使用的是手机流量,\n确定要下载逸休联盟吗?";
        RepickDialog dialog = new RepickDialog(BaseMainActivity.getActivity());
        dialog.showThree(
                msg,
                "确定下载",
                "暂不下载",
                new RepickDialog.RepickClickButtonListenerAdapter() {

                    // Only the right button starts a download, and only once the init resources
                    // have loaded; the other button leaves the adapter's default behaviour.
                    @Override
                    public void clickRightButton() {
                        SoftUpgradeViewModel model = new SoftUpgradeViewModel();
                        InitResources initResources = Const.getInitResources();
                        if(initResources != null){
                            model.setDownloadUrl("https://apps.example/ApkC/carOwner.apk");
                            ToastUtil.showShort("正在后台下载请稍后...");
                            AppDownload.getInstance().doDownloadApp(
                                    ExiuApplication.getInstance(), model);
                        }
                    }
                });
    }
}
