package com.selvinex.wifihotspot.utils;

public class Representation {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Steps of 1024 with one decimal above bytes. Below 1024, TrafficStats' -1 included, the plain
     * number of bytes.
     */
    public static String convertToStringRepresentation(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format("%.1f %s", value, UNITS[unit]);
    }
}
