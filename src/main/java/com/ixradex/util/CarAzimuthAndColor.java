/*
 * Picks the map marker drawable for a vehicle from its device status: a colour that reflects
 * online, ACC and speed state, and one of 16 images chosen by heading. The constructor first
 * derives status from the online flag and ACC, then calls icon(), which maps the azimuth to a
 * sector and calls the matching carColorN; the order matters because every carColorN reads status.
 * Each carColorN returns a pair of drawable ids, the rotated car image at index 0 and a dot image
 * at index 1, and icon() keeps only index 0 for getIcon. The DevicestatusVO passed in is kept and
 * read again by the colour methods.
 */
package com.ixradex.util;

import com.ixradex.R;
import com.ixradex.model.account.DevicestatusVO;

public class CarAzimuthAndColor {
    /**
     * Drawable id chosen by icon() during construction; nothing else in the class writes it.
     */
    private int icon;

    /**
     * Kept after construction because several carColorN methods read its speed again; a null
     * argument fails at the first getOl call in the constructor.
     */
    DevicestatusVO carStatus = null;
    // 设备状态
    int status = 0;  // 0 = 黄色图标   1 = ACC 开启
    /**
     * Offline devices (getOl returns 0, including when the flag was never set) keep status 0 and
     * get yellow icons; online devices get status 1 only when ACC is exactly "1". Example: ol = 1
     * and acc = "0" leave status 0, so the icon is yellow.
     */
    public CarAzimuthAndColor(DevicestatusVO devicestatusVO){
        carStatus = devicestatusVO;
        if (carStatus.getOl() == 0){
            // 无论什么颜色都为黄色
            status = 0;
        } else {
            // The literal comes first so that a null ACC value yields false instead of throwing.
            if ("1".equals(carStatus.getAcc())){
                status = 1;
            }
        }
        // Must run after status is settled, because the carColorN method it calls branches on
        // status.
        icon();
    }

    /**
     * Returns the index-0 drawable picked at construction; it is not recomputed if the
     * DevicestatusVO changes later.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * 计算车辆图标方向
     */
    private void icon(){
        // Splits the heading into 16 sectors tested from low to high, so each test needs only an
        // upper bound: above 348 or up to 13 is sector 1, 14–35 is sector 2, 36–57 is sector 3,
        // and so on up to 324–348 for sector 16. Example: azimuth 100 fails <= 79 and passes <=
        // 101, so carColor5 supplies the icon.
        int carAzimuth = carStatus.getAzimuth();
        // Tested first so that headings just below north wrap around to the same image as 0–13.
        if (carAzimuth > 348) {
            int[] color = carColor1();
            icon = color[0];
            return;
        }
        // Also catches any negative azimuth, which therefore shows the sector 1 image.
        if (carAzimuth <= 13){
            int[] color = carColor1();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 35){
            int[] color = carColor2();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 57){
            int[] color = carColor3();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 79){
            int[] color = carColor4();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 101){
            int[] color = carColor5();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 123){
            int[] color = carColor6();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 145){
            int[] color = carColor7();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 168){
            int[] color = carColor8();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 190){
            int[] color = carColor9();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 212){
            int[] color = carColor10();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 232){
            int[] color = carColor11();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 254){
            int[] color = carColor12();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 276){
            int[] color = carColor13();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 298){
            int[] color = carColor14();
            icon = color[0];
            return;
        }
        if (carAzimuth <= 323){
            int[] color = carColor15();
            icon = color[0];
            return;
        }
        // Any azimuth reaching this test lies in 324–348, because values above 348 returned at the
        // top, so icon is always assigned.
        if (carAzimuth <= 348){
            int[] color = carColor16();
            icon = color[0];
        }
    }



    /**
     * 计算车辆方向的颜色
     * @return int[]    index = 0 车辆图标  index = 1 圆点图标
     */
    public int[] carColor1(){
        // Builds a new two-element array on every call, so a caller can keep or change the result;
        // carIcon goes to index 0 and dotIcon to index 1.
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        // Green only when status is 1, and blue instead when the car with ACC on is stopped, as in
        // every sector.
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen1;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue1;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow1;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }
        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    /**
     * Like carColor1, here with the sector 2 car image; in every sector the dot image is the
     * colour's 0 drawable.
     */
    public int[] carColor2(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen2;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue2;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        }else {
            carIcon = R.drawable.ic_car_coloryellow2;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor3(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen3;
            dotIcon = R.drawable.ic_car_colorgreen0;
            // The null test runs first so a null speed is never unboxed; with status 1 and a speed
            // of null or 0.0, the green pair is replaced by blue. Example: status 1 and speed 0.0
            // give colorblue3 and colorblue0, while speed 12.5 keeps colorgreen3.
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue3;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow3;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    /**
     * carColor4 through carColor7 follow carColor1 and carColor3: status picks green or yellow,
     * and a null or zero speed turns green into blue.
     */
    public int[] carColor4(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen4;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue4;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow4;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor5(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen5;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue5;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow5;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor6(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen6;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue6;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        }else {
            carIcon = R.drawable.ic_car_coloryellow6;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor7(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen7;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue7;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow7;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    /**
     * carColor8 through carColor16 follow carColor3: with status 1, a null or zero speed switches
     * both images to blue.
     */
    public int[] carColor8(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen8;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue8;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow8;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor9(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen9;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue9;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow9;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor10(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen10;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue10;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow10;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor11(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen11;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue11;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow11;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor12(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen12;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue12;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow12;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor13(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen13;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue13;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow13;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor14(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen14;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue14;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow14;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    public int[] carColor15(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen15;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue15;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow15;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }
    /**
     * Reached from icon() for azimuths 324–348.
     */
    public int[] carColor16(){
        int[] color = new int[2];
        int carIcon = 0;
        int dotIcon = 0;
        if (status == 1){
            carIcon = R.drawable.ic_car_colorgreen16;
            dotIcon = R.drawable.ic_car_colorgreen0;
            if (carStatus.getSpeed() == null || carStatus.getSpeed() == 0.0){
                // 无论什么颜色都为蓝色
                carIcon = R.drawable.ic_car_colorblue16;
                dotIcon = R.drawable.ic_car_colorblue0;
            }
        } else {
            carIcon = R.drawable.ic_car_coloryellow16;
            dotIcon = R.drawable.ic_car_coloryellow0;
        }

        color[0] = carIcon;
        color[1] = dotIcon;
        return color;
    }

}
