/*
 * Queries and updates of the local car cache. Every row carries its owner in username (the user's
 * id as text); a device's row is found by username and deviceno.
 */
package com.ixradex.database;

import android.content.ContentValues;

import com.ixradex.database.table.ObdDeviceVO;

import org.litepal.crud.DataSupport;

import java.util.List;

public class DBHelper {

    public static List<ObdDeviceVO> querySelectedCarByUserName(String username) {
        return DataSupport.where("username = ? and isselected = 1", username).find(ObdDeviceVO.class);
    }

    public static List<ObdDeviceVO> queryAllCarByUserName(String username) {
        return DataSupport.where("username = ?", username).find(ObdDeviceVO.class);
    }

    public static void deleteCarByUserName(String username) {
        DataSupport.deleteAll(ObdDeviceVO.class, "username = ?", username);
    }

    public static void deleteDevive(ObdDeviceVO vo) {
        DataSupport.deleteAll(ObdDeviceVO.class, "username = ? and deviceno = ?", vo.getUsername(), vo.getDeviceno());
    }

    /** Makes this device the user's one selected car. */
    public static void UpdateSelectedbyId(ObdDeviceVO vo) {
        ContentValues values = new ContentValues();
        values.put("isselected", 0);
        DataSupport.updateAll(ObdDeviceVO.class, values, "username = ?", vo.getUsername());
        values.put("isselected", 1);
        DataSupport.updateAll(ObdDeviceVO.class, values, "username = ? and deviceno = ?", vo.getUsername(), vo.getDeviceno());
    }

    public static void updateCarInfo(ObdDeviceVO vo) {
        ContentValues values = new ContentValues();
        values.put("oiltype", vo.getOiltype());
        values.put("oilfee", vo.getOilfee());
        DataSupport.updateAll(ObdDeviceVO.class, values, "username = ? and deviceno = ?", vo.getUsername(), vo.getDeviceno());
    }
}
