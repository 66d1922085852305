/*
 * The HTTP/JSON implementation of IExiuNetWork: each call POSTs its arguments as JSON (with the
 * logged-in user's userId) to <server>/<method name> on a background thread and answers on the
 * main thread. A String answer is the body text as it is; other types are parsed with Gson.
 */
package com.ixradex.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixradex.Const;
import com.ixradex.DevConfig;
import com.ixradex.database.table.ObdDeviceVO;
import com.ixradex.model.account.CarInfoEditVO;
import com.ixradex.model.account.DevicestatusVO;
import com.ixradex.model.account.FortifyRequest;
import com.ixradex.model.account.InitResources;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.account.UserVO;
import com.ixradex.model.feedback.FeedbackViewModel;
import com.ixradex.model.obd.AlarmMessageVO;
import com.ixradex.model.obd.CarCatalogVO;
import com.ixradex.model.obd.NoticeVO;
import com.ixradex.model.obd.TrackPointVO;
import com.ixradex.model.obd.TripVO;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.base.component.image.PicStorage;
import net.base.components.utils.CallBack;
import net.base.components.utils.ExiuCallBack;

/**
 * The only state is the static Gson, marker and thread pool, so the factory's single instance
 * serves every screen; each public method just builds a fresh JsonObject and hands it to post().
 */
public class ExiuNetWork implements IExiuNetWork {
    private static final String TAG = "ExiuNetWork";
    private static final Gson GSON = new Gson();
    /**
     * This marker is compared by identity in post(), and it is needed because null is a valid
     * parsed answer, e.g. login's answer for a wrong password.
     */
    private static final Object FAILED = new Object();
    /**
     * The cached pool makes one thread per concurrent request and reuses idle ones; daemon threads
     * named TAG don't keep the process alive while a request is pending.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void login(LoginRequest request, CallBack<LoginResponse> callBack) {
        // Gson turns the request into userName and password keys, and post() adds userId only when
        // a user is already kept.
        post("login", GSON.toJsonTree(request).getAsJsonObject(), LoginResponse.class, callBack);
    }

    @Override
    public void isbindDevice(CallBack<String> callBack) {
        // The body holds nothing but the userId that post() adds when a user is kept.
        post("isbindDevice", new JsonObject(), String.class, callBack);
    }

    @Override
    public void bindDevice(CarInfoEditVO vo, CallBack<String> callBack) {
        post("bindDevice", GSON.toJsonTree(vo).getAsJsonObject(), String.class, callBack);
    }

    @Override
    public void unBindDevice(ObdDeviceVO vo, CallBack<String> callBack) {
        // Only the device number and car id are sent, not the whole ObdDeviceVO.
        JsonObject args = args("deviceNo", vo.getDeviceno());
        args.addProperty("carId", vo.getCarid());
        post("unBindDevice", args, String.class, callBack);
    }

    @Override
    public void appDeviceStatus(String deviceNo, CallBack<DevicestatusVO> callBack) {
        post("appDeviceStatus", args("deviceNo", deviceNo), DevicestatusVO.class, callBack);
    }

    @Override
    public void getFortifyStatus(String deviceNo, CallBack<String> callBack) {
        post("getFortifyStatus", args("deviceNo", deviceNo), String.class, callBack);
    }

    @Override
    public void setFortifyStatus(FortifyRequest request, CallBack<String> callBack) {
        post("setFortifyStatus", GSON.toJsonTree(request).getAsJsonObject(), String.class, callBack);
    }

    @Override
    public void correctingCarByAlarmSetting(String deviceNo, String carId, int mileage, CallBack<String> callBack) {
        JsonObject args = args("deviceNo", deviceNo);
        args.addProperty("carId", carId);
        // mileage goes as a JSON number, while both ids go as strings.
        args.addProperty("mileage", mileage);
        post("correctingCarByAlarmSetting", args, String.class, callBack);
    }

    @Override
    public void appLoadCarInfo(String carId, CallBack<String> callBack) {
        post("appLoadCarInfo", args("carId", carId), String.class, callBack);
    }

    @Override
    public void feedbackAdd(FeedbackViewModel model, CallBack<Object> callBack) {
        // The pictures go as their server addresses only.
        JsonObject args = args("terminalSource", model.getTerminalSource());
        args.addProperty("phone", model.getPhone());
        args.addProperty("content", model.getContent());
        JsonArray pics = new JsonArray();
        // A null list still sends an empty pics array, so the pics key is always present.
        if (model.getPics() != null) {
            for (PicStorage pic : model.getPics()) {
                pics.add(pic.getUrl());
            }
        }
        args.add("pics", pics);
        // Object.class lets Gson parse any answer, so the callback receives whatever Gson makes of
        // it: a map, list, string, number or boolean.
        post("feedbackAdd", args, Object.class, callBack);
    }

    @Override
    public void getInitResources(CallBack<InitResources> callBack) {
        post("getInitResources", new JsonObject(), InitResources.class, callBack);
    }

    @Override
    public void register(LoginRequest request, CallBack<String> callBack) {
        post("register", GSON.toJsonTree(request).getAsJsonObject(), String.class, callBack);
    }

    @Override
    public void resetPassword(LoginRequest request, CallBack<String> callBack) {
        post("resetPassword", GSON.toJsonTree(request).getAsJsonObject(), String.class, callBack);
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword, CallBack<String> callBack) {
        JsonObject args = args("oldPassword", oldPassword);
        args.addProperty("newPassword", newPassword);
        post("modifyPassword", args, String.class, callBack);
    }

    @Override
    public void getCarCatalog(String parentId, CallBack<List<CarCatalogVO>> callBack) {
        // The anonymous TypeToken keeps the generic List<CarCatalogVO> type at runtime, which Gson
        // needs to build CarCatalogVO elements instead of plain maps.
        post("getCarCatalog", args("parentId", parentId), new TypeToken<List<CarCatalogVO>>() {
        }.getType(), callBack);
    }

    @Override
    public void getTrips(String deviceNo, String date, CallBack<List<TripVO>> callBack) {
        post("getTrips", dayArgs(deviceNo, date), new TypeToken<List<TripVO>>() {
        }.getType(), callBack);
    }

    @Override
    public void getTripTotal(String deviceNo, String dateOrMonth, CallBack<TripVO> callBack) {
        // This uses the same arguments as getTrips(), so a month is still sent under the key date.
        post("getTripTotal", dayArgs(deviceNo, dateOrMonth), TripVO.class, callBack);
    }

    @Override
    public void getTrackPoints(String deviceNo, String date, CallBack<List<TrackPointVO>> callBack) {
        post("getTrackPoints", dayArgs(deviceNo, date), new TypeToken<List<TrackPointVO>>() {
        }.getType(), callBack);
    }

    @Override
    public void getAlarmMessages(String deviceNo, CallBack<List<AlarmMessageVO>> callBack) {
        post("getAlarmMessages", args("deviceNo", deviceNo), new TypeToken<List<AlarmMessageVO>>() {
        }.getType(), callBack);
    }

    @Override
    public void getNotices(CallBack<List<NoticeVO>> callBack) {
        post("getNotices", new JsonObject(), new TypeToken<List<NoticeVO>>() {
        }.getType(), callBack);
    }

    @Override
    public void uploadPicture(PicStorage pic, CallBack<String> callBack) {
        // A picture without a type sends an empty string instead of leaving the key out.
        JsonObject args = args("type", pic.getType() == null ? "" : pic.getType().name());
        try {
            // The whole file is read into memory and Base64-encoded without line breaks, which
            // makes the text about four thirds of the file, e.g. a 3 MB photo becomes about 4 MB
            // of JSON.
            args.addProperty("data", Base64.encodeToString(read(new FileInputStream(pic.getLocalPath())), Base64.NO_WRAP));
        } catch (IOException e) {
            // Sent without data: the server refuses it and the callback gets onFailure().
            KLog.e(TAG, "/// uploadPicture " + e);
        }
        post("uploadPicture", args, String.class, callBack);
    }

    /**
     * post() later adds userId to this same object, so each request needs a fresh one.
     */
    private static JsonObject args(String key, String value) {
        JsonObject args = new JsonObject();
        args.addProperty(key, value);
        return args;
    }

    private static JsonObject dayArgs(String deviceNo, String date) {
        JsonObject args = args("deviceNo", deviceNo);
        args.addProperty("date", date);
        return args;
    }

    /**
     * onStart() is posted before the request and onFinish() right before the answer, both on the
     * main thread, since a call may come from a timer thread.
     */
    @SuppressWarnings("unchecked")
    private <T> void post(final String method, final JsonObject args, final Type resultType, final CallBack<T> cb) {
        // The user is read on the calling thread when the call is made, not when the request runs,
        // so the userId is the one kept at call time.
        UserVO user = Const.getUSER();
        if (user != null) {
            // This changes the caller's JsonObject, which is safe to do because each public method
            // builds a new one per call.
            args.addProperty("userId", user.getUserId());
        }
        // The handler on the main looper makes every callback run on the UI thread, whatever
        // thread called post().
        final Handler handler = new Handler(Looper.getMainLooper());
        // Only ExiuCallBack has onStart() and onFinish(); a plain CallBack gets just onSuccess()
        // or onFailure().
        if (cb instanceof ExiuCallBack) {
            // onStart() is queued on the same handler before the request is handed to the pool, so
            // it always runs before onFinish() and the result.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((ExiuCallBack<T>) cb).onStart();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The value starts as FAILED, so any exception in request(), such as a timeout, an
                // unreachable server or bad JSON, ends in onFailure().
                Object answer = FAILED;
                try {
                    answer = request(method, args, resultType);
                } catch (Exception e) {
                    KLog.e(TAG, "/// " + method + " " + e);
                }
                // The final copy lets the inner Runnable capture the result.
                final Object result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onFinish() comes before onSuccess() or onFailure(), so a loading
                        // indicator closes before the result is handled.
                        if (cb instanceof ExiuCallBack) {
                            ((ExiuCallBack<T>) cb).onFinish();
                        }
                        // A 200 answer whose body parses to null goes to onSuccess(null), not to
                        // onFailure().
                        if (result == FAILED) {
                            cb.onFailure();
                        } else {
                            // The cast is unchecked because of erasure, so if T does not match
                            // resultType the ClassCastException appears where the callback uses
                            // the value, not here.
                            cb.onSuccess((T) result);
                        }
                    }
                });
            }
        });
    }

    private static Object request(String method, JsonObject args, Type resultType) throws IOException {
        // The URL is the configured server address, a slash and the method name, e.g. a server
        // address ending in /api with method login ends in /api/login.
        HttpURLConnection connection = (HttpURLConnection) new URL(DevConfig.getServerUrl() + "/" + method).openConnection();
        // Connecting and each read have five-second limits; a slow server raises
        // SocketTimeoutException, which post() turns into onFailure().
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // getOutputStream() opens the connection implicitly, and the JSON text is written as UTF-8
        // to match the charset in the header.
        OutputStream out = connection.getOutputStream();
        out.write(args.toString().getBytes("UTF-8"));
        out.close();
        // Any status but 200, other 2xx codes included, counts as failure, and the status is
        // logged.
        if (connection.getResponseCode() != 200) {
            KLog.e(TAG, "/// " + method + " HTTP " + connection.getResponseCode());
            connection.disconnect();
            return FAILED;
        }
        // The body is decoded as UTF-8 whatever charset the response declares.
        String body = new String(read(connection.getInputStream()), "UTF-8");
        connection.disconnect();
        // Callers that ask for String get the raw body to parse themselves, and all other types go
        // through Gson with the full generic type.
        return resultType == String.class ? body : GSON.fromJson(body, resultType);
    }

    /**
     * This reads until the stream ends and then closes it; it serves both the HTTP answer and
     * picture files.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read() returns -1 at the end of the stream, and with this non-empty buffer it blocks
        // until at least one byte arrives, so > 0 stops only at the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
