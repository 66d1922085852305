/*
 * Coordinate conversion for the Baidu map: GPS (WGS-84) -> China's GCJ-02 -> Baidu's BD-09, with
 * the usual published formulas (Krasovsky ellipsoid offsets, then Baidu's shift).
 */
package com.ixradex.util;

public class GPSUtil {
    private static final double PI = Math.PI;
    /**
     * X_PI is the angle factor for Baidu's shift. It is π scaled by 3000/180.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /**
     * A and EE are the ellipsoid's semi-major axis in metres and its eccentricity squared. The
     * radius formulas at the end of gps84_To_Gcj02 turn metre offsets into degrees with them.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** @return {lat, lon} in BD-09 */
    public static double[] gps84_To_bd09(double lat, double lon) {
        double[] gcj = gps84_To_Gcj02(lat, lon);
        // Treats the GCJ-02 point as a plane point, with x as longitude and y as latitude, so it
        // can be turned into a radius and angle.
        double x = gcj[1], y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // Latitude is built from the sine and longitude from the cosine. Points outside China
        // still get the shift of about 0.006° and 0.0065°, because only the GCJ step is skipped.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] gps84_To_Gcj02(double lat, double lon) {
        // Outside China GCJ-02 equals WGS-84.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            // For example, lon 10, lat 40 comes back unchanged.
            return new double[]{lat, lon};
        }
        // The offset polynomials are centred on longitude 105 and latitude 35.
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        // This sine term goes into both offsets, so it is computed once.
        double common = (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        dLat += common + (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        dLon += common + (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Divides the latitude offset in metres by the meridian radius of curvature
        // A(1-EE)/magic^1.5, times π/180, to get degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // Longitude uses the parallel's radius, A/√magic·cos(lat), so the same metres give more
        // degrees nearer the pole.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
