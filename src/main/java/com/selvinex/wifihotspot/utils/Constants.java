/*
 * Two process-wide mutable flags, both starting false.
 */
package com.selvinex.wifihotspot.utils;

public class Constants {
    public static boolean isPreviewOnSetting = false;
    public static boolean isAdDisplayOnMain = false;
}
