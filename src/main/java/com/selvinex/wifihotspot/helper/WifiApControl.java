/*
 * Wraps one WifiManager and its three access-point methods, which are looked up once at
 * construction. getApControl turns a missing method into a null control, and every later call goes
 * through invoke, which turns any failure into null. Callers need only a null check on the
 * control, while the boolean methods read a null result as false.
 */
package com.selvinex.wifihotspot.helper;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Calls WifiManager's hidden access-point methods, found by reflection.
 */
public class WifiApControl {
    private final WifiManager mgr;
    private final Method isWifiApEnabled;
    private final Method getWifiApConfiguration;
    private final Method setWifiApEnabled;

    private WifiApControl(WifiManager mgr) throws NoSuchMethodException {
        this.mgr = mgr;
        // getMethod finds public methods only, inherited ones included. Any one failed lookup
        // aborts construction.
        isWifiApEnabled = WifiManager.class.getMethod("isWifiApEnabled");
        getWifiApConfiguration = WifiManager.class.getMethod("getWifiApConfiguration");
        setWifiApEnabled = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
    }

    /**
     * Returns null where the platform lacks any of the three methods.
     */
    public static WifiApControl getApControl(WifiManager mgr) {
        try {
            return new WifiApControl(mgr);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public boolean isWifiApEnabled() {
        // A false answer and a failed call (null) both read as false.
        return Boolean.TRUE.equals(invoke(isWifiApEnabled));
    }

    public WifiConfiguration getWifiApConfiguration() {
        return (WifiConfiguration) invoke(getWifiApConfiguration);
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        // As with isWifiApEnabled, a refused call reads as false.
        return Boolean.TRUE.equals(invoke(setWifiApEnabled, config, enabled));
    }

    /**
     * A call that the platform refuses is logged and answers null.
     */
    private Object invoke(Method method, Object... args) {
        try {
            return method.invoke(mgr, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
