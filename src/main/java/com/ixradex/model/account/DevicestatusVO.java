/*
 * Carries one status snapshot of a tracked device: GPS fix, OBD engine readings, online flag,
 * alarms and trip timing, filled through setters and read through getters. Coordinates, speed and
 * mileages are boxed Doubles that stay null until set, most OBD values are kept as raw strings,
 * and azimuth, cyclesTime and dataCount are ints that start at 0. Only getObdmileage, getOl and
 * getMileage replace an unset value with zero; every other getter hands back exactly what was
 * stored, null included. CarAzimuthAndColor reads ol, acc, azimuth and speed from this object to
 * choose a map icon.
 */
package com.ixradex.model.account;

public class DevicestatusVO {

    /// 设备ID
    private String deviceid;
    /// GPS定位时间
    private String time;
    /// GPS定位状态
    private String gpsstatus;
    /// 经度
    private Double lon;
    /// 纬度
    private Double lat;
    /// km/h
    private Double speed;
    /// 方向角度
    private int azimuth;
    /// 当前状态
    private String dstatus;
    /// ACC 状态，"1" 为开启
    private String acc;
    /// 发动机负荷（%）0~100
    private String obdengload;
    /// 发动机冷却液温度（℃）
    private String obdwatertemp;
    /// 车速（km/h）
    private String obdspeed;
    /// 发动机转速（rpm）
    private String obdrpm;
    /// 发动机运行时间（秒）
    private String obdengruntime;
    /// 蓄电池电压（V） Battery voltage
    private String obdbv;
    /// 空燃比
    private String obdafr;
    /// 发动机进气温度（℃）
    private String obdtemp;
    /// 节气门相对位置（%）0~100
    private String obdcta;
    /// 每小时计算的燃油消耗量（ml/h）
    private String obdfcph;
    /// 瞬时油耗
    private String obdifc;
    /// OBD 本次行程里程（公里）
    private Double obdmileage;
    /// 剩余油量（%）
    private String obdremaininggas;
    /// 故障码
    private String obddtc;
    /// 故障个数
    private String dtccount;
    /// 车辆当前状态
    private String carStatus;
    /// 在线状态
    private Short ol;
    /// 定位时间
    private String agpstime;
    /// 电源状态
    private Double bv;
    /// 车辆报警信息
    private String alarm;
    /// 告警设置
    private String clientalarmset;
    /// OBD 累计行程总里程（公里）
    private Double mileage;
    /// 接收到的LBS纬度
    private Double lbslat;
    /// 接收到的LBS经度
    private Double lbslon;
    /// ADC
    private String adc;
    /// GSM模块信号状态
    private String csq;
    /// 唤醒时间
    private String wakeUpTime;
    /// 本次登录工作时间
    private int cyclesTime;
    /// 发送数据条数（条）
    private int dataCount;
    /// 停车时间
    private String stopTime;
    /// 创建时间
    private String createTime;
    /// 开始时间
    private String startTime;
    /// 温度传感器数据
    private String sensorTemperature;
    /// 电池电压
    private String batteryVoltage;
    /// 仪表盘里程
    private String obddashboardmileage;


    private final String TAG = "DevicestatusVO";

    /**
     * Leaves every reference field null and every int field 0; callers fill the snapshot with the
     * setters afterwards.
     */
    public DevicestatusVO() {
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setGpsstatus(String gpsstatus) {
        this.gpsstatus = gpsstatus;
    }

    public String getGpsstatus() {
        return gpsstatus;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    /**
     * Returns null until setLon is called; position has no zero default, unlike the mileages, so
     * callers must check for null before unboxing.
     */
    public Double getLon() {
        return lon;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * Same as getLon: null until set, with no zero substituted.
     */
    public Double getLat() {
        return lat;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    /**
     * May return null when no speed was set; CarAzimuthAndColor checks for null before comparing
     * with 0.0, and any other caller that unboxes it needs the same guard.
     */
    public Double getSpeed() {
        return speed;
    }

    public void setAzimuth(int azimuth) {
        this.azimuth = azimuth;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int; CarAzimuthAndColor treats 0 as
     * the north-facing sector, the same as a real heading of 0.
     */
    public int getAzimuth() {
        return azimuth;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    /**
     * Returned as stored; CarAzimuthAndColor counts ACC as on only when this equals the string
     * "1", so null or any other value reads as off.
     */
    public String getAcc() {
        return acc;
    }

    public void setObdengload(String obdengload) {
        this.obdengload = obdengload;
    }

    public String getObdengload() {
        return obdengload;
    }

    public void setObdwatertemp(String obdwatertemp) {
        this.obdwatertemp = obdwatertemp;
    }

    public String getObdwatertemp() {
        return obdwatertemp;
    }

    public void setObdspeed(String obdspeed) {
        this.obdspeed = obdspeed;
    }
    public String getObdspeed() {
        return obdspeed;
    }

    public void setObdrpm(String obdrpm) {
        this.obdrpm = obdrpm;
    }

    public String getObdrpm() {
        return obdrpm;
    }

    public void setObdengruntime(String obdengruntime) {
        this.obdengruntime = obdengruntime;
    }

    public String getObdengruntime() {
        return obdengruntime;
    }

    public void setObdbv(String obdbv) {
        this.obdbv = obdbv;
    }

    public String getObdbv() {
        return obdbv;
    }

    public void setObdafr(String obdafr) {
        this.obdafr = obdafr;
    }

    public String getObdafr() {
        return obdafr;
    }

    public void setObdtemp(String obdtemp) {
        this.obdtemp = obdtemp;
    }

    public String getObdtemp() {
        return obdtemp;
    }

    public void setObdcta(String obdcta) {
        this.obdcta = obdcta;
    }

    public String getObdcta() {
        return obdcta;
    }

    public void setObdfcph(String obdfcph) {
        this.obdfcph = obdfcph;
    }

    public String getObdfcph() {
        return obdfcph;
    }

    public void setObdifc(String obdifc) {
        this.obdifc = obdifc;
    }

    public String getObdifc() {
        return obdifc;
    }

    public void setObdmileage(Double obdmileage) {
        this.obdmileage = obdmileage;
    }

    public Double getObdmileage() {
        // Never returns null: an unset trip mileage comes back as 0.0, so callers can unbox it
        // directly, but they cannot tell an unset value from a real zero reading.
        return obdmileage == null ? 0.0 : obdmileage;
    }

    public void setObdremaininggas(String obdremaininggas) {
        this.obdremaininggas = obdremaininggas;
    }

    public String getObdremaininggas() {
        return obdremaininggas;
    }

    public void setObddtc(String obddtc) {
        this.obddtc = obddtc;
    }

    public String getObddtc() {
        return obddtc;
    }

    public void setDtccount(String dtccount) {
        this.dtccount = dtccount;
    }

    public String getDtccount() {
        return dtccount;
    }

    public void setOl(Short ol) {
        this.ol = ol;
    }

    public Short getOl() {
        // Never returns null: an unset online flag comes back as 0. The int constant 0 types the
        // conditional as short, which is boxed back to Short; CarAzimuthAndColor relies on this
        // when it compares the result with 0 without a null check, and treats 0 as offline.
        return ol == null ? 0 : ol;
    }

    public void setAgpstime(String agpstime) {
        this.agpstime = agpstime;
    }

    public String getAgpstime() {
        return agpstime;
    }

    public void setBv(Double bv) {
        this.bv = bv;
    }

    public Double getBv() {
        // Returns the stored Double, which stays null until setBv is called; no zero default is
        // applied here, unlike getMileage.
        return bv;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setClientalarmset(String clientalarmset) {
        this.clientalarmset = clientalarmset;
    }

    public String getClientalarmset() {
        return clientalarmset;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public Double getMileage() {
        // Never returns null: an unset cumulative mileage comes back as 0.0, the same way
        // getObdmileage does, so a missing value and a zero reading look alike.
        return mileage == null ? 0.0 : mileage;
    }

    public void setLbslat(Double lbslat) {
        this.lbslat = lbslat;
    }

    public Double getLbslat() {
        return lbslat;
    }

    public void setLbslon(Double lbslon) {
        this.lbslon = lbslon;
    }

    public Double getLbslon() {
        return lbslon;
    }

    public void setAdc(String adc) {
        this.adc = adc;
    }

    public String getAdc() {
        return adc;
    }

    public void setCsq(String csq) {
        this.csq = csq;
    }

    public String getCsq() {
        return csq;
    }

    public void setWakeUpTime(String wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    public String getWakeUpTime() {
        return wakeUpTime;
    }

    public void setCyclesTime(int cyclesTime) {
        this.cyclesTime = cyclesTime;
    }

    public int getCyclesTime() {
        // Returns 0 when never set, because the field is a primitive int rather than a boxed
        // value; the same holds for getDataCount.
        return cyclesTime;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setSensorTemperature(String sensorTemperature) {
        this.sensorTemperature = sensorTemperature;
    }

    public String getSensorTemperature() {
        return sensorTemperature;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setObddashboardmileage(String obddashboardmileage) {
        this.obddashboardmileage = obddashboardmileage;
    }

    public String getObddashboardmileage() {
        return obddashboardmileage;
    }


}
