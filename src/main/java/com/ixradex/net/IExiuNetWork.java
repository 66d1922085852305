/*
 * The calls the client makes to the company's server. Each one answers through its callback on
 * the main thread; onFailure() when the server can't be reached or answers an error.
 */
package com.ixradex.net;

import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.model.account.CarInfoEditVO;
import com.ixradex.model.account.DevicestatusVO;
import com.ixradex.model.account.FortifyRequest;
import com.ixradex.model.account.InitResources;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.feedback.FeedbackViewModel;
import com.ixradex.model.obd.AlarmMessageVO;
import com.ixradex.model.obd.CarCatalogVO;
import com.ixradex.model.obd.NoticeVO;
import com.ixradex.model.obd.TrackPointVO;
import com.ixradex.model.obd.TripVO;

import java.util.List;

import net.base.component.image.PicStorage;
import net.base.components.utils.CallBack;

public interface IExiuNetWork {
    /** Answers null for a wrong user name or password. */
    void login(LoginRequest request, CallBack<LoginResponse> callBack);

    /** A JSON list of the user's devices. */
    void isbindDevice(CallBack<String> callBack);

    /** {"body":{"msg","carId","userId","deviceType"}}; msg holds 成功 only when bound. */
    void bindDevice(CarInfoEditVO vo, CallBack<String> callBack);

    /** {"body":"..."}; the text holds 成功 only when unbound. */
    void unBindDevice(ObdDeviceVO vo, CallBack<String> callBack);

    void appDeviceStatus(String deviceNo, CallBack<DevicestatusVO> callBack);

    /** {"code":200,"message":"0"} disarmed, "1" armed. */
    void getFortifyStatus(String deviceNo, CallBack<String> callBack);

    /** {"code":1,"status":true} when done. */
    void setFortifyStatus(FortifyRequest request, CallBack<String> callBack);

    /** A text that holds 成功 when the total mileage was set. */
    void correctingCarByAlarmSetting(String deviceNo, String carId, int mileage, CallBack<String> callBack);

    /** {"model","vehickeType","carModelId"} as bound. */
    void appLoadCarInfo(String carId, CallBack<String> callBack);

    void feedbackAdd(FeedbackViewModel model, CallBack<Object> callBack);

    void getInitResources(CallBack<InitResources> callBack);

    /** {"body":"注册成功"} or {"body":"用户名已存在"}. */
    void register(LoginRequest request, CallBack<String> callBack);

    /** {"body":"密码重置成功"} or {"body":"用户不存在"}. */
    void resetPassword(LoginRequest request, CallBack<String> callBack);

    /** {"body":"密码修改成功"} or {"body":"原密码错误"}; for the logged-in user. */
    void modifyPassword(String oldPassword, String newPassword, CallBack<String> callBack);

    /** parentId "0" gives the brands, otherwise the children of that entry. */
    void getCarCatalog(String parentId, CallBack<List<CarCatalogVO>> callBack);

    /** The trips whose start time begins with date (yyyy-MM-dd). */
    void getTrips(String deviceNo, String date, CallBack<List<TripVO>> callBack);

    /** Sums over a day (yyyy-MM-dd) or a month (yyyy-MM); count is the number of trips. */
    void getTripTotal(String deviceNo, String dateOrMonth, CallBack<TripVO> callBack);

    void getTrackPoints(String deviceNo, String date, CallBack<List<TrackPointVO>> callBack);

    /** Newest first. */
    void getAlarmMessages(String deviceNo, CallBack<List<AlarmMessageVO>> callBack);

    void getNotices(CallBack<List<NoticeVO>> callBack);

    /** Answers the picture's server address as plain text. */
    void uploadPicture(PicStorage pic, CallBack<String> callBack);
}
