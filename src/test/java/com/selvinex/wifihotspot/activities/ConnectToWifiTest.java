/*
 * Seeds two scan results before the activity starts: home, secured with PSK, and cafe, open.
 * onResume reads them into the list. connectWith drives the full path from a list tap to the
 * dialog's positive button. The tests then inspect the WifiManager shadow for the added and
 * enabled configuration, and the activity for whether it finished.
 */
package com.selvinex.wifihotspot.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selvinex.wifihotspot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectToWifiTest {
    private WifiManager wifi;
    private ConnectToWifi activity;

    @Before
    public void setUp() {
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("cafe", "00:11:22:33:44:66", "[ESS]", -60, 2437)));
        // setup runs through onResume, which registers the scan receiver, starts a scan and reads
        // these results.
        activity = Robolectric.buildActivity(ConnectToWifi.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.list_networks);
    }

    private void connectWith(int position, String password) {
        // The position doubles as the id. The view argument can be null because the listener uses
        // only the position.
        list().performItemClick(null, position, position);
        idle();
        // The latest dialog is the one the item tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // AlertDialog places a view given through setView inside the appcompat custom frame, whose
        // first child is the password field.
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listsScannedNetworksAndRefreshesOnNewResults() {
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("home", list().getAdapter().getItem(0));
        assertEquals("cafe", list().getAdapter().getItem(1));

        // Replacing the shadow's results alone changes nothing on screen. The list updates only
        // when the results broadcast reaches the registered receiver.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("office", "00:11:22:33:44:77", "[WPA2-PSK-CCMP][ESS]", -40, 5180)));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("office", list().getAdapter().getItem(0));
    }

    @Test
    public void connectingWithPasswordAddsAndEnablesTheNetwork() {
        connectWith(0, "secret");

        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        assertEquals(1, networks.size());
        // Both SSID and key come back wrapped in literal quotes, as connect stores them.
        assertEquals("\"home\"", networks.get(0).SSID);
        assertEquals("\"secret\"", networks.get(0).preSharedKey);
        // getLastEnabledNetwork pairs the network id with the disable-others flag, and only the id
        // is compared.
        assertEquals(networks.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openNetworkIsAddedWithoutKeyManagement() {
        // cafe is open, so an empty password passes, since connect demands one only for secured
        // networks.
        connectWith(1, "");

        WifiConfiguration network = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"cafe\"", network.SSID);
        assertTrue(network.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void emptyPasswordOnSecuredNetworkAddsNone() {
        // home is secured, so an empty password stops connect before any configuration is built,
        // and the screen stays open.
        connectWith(0, "");

        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buttonTogglesWifi() {
        // Wi-Fi starts on, so one click is expected to leave it off.
        wifi.setWifiEnabled(true);
        activity.findViewById(R.id.button_wifi_toggle).performClick();
        idle();
        assertFalse(wifi.isWifiEnabled());
    }
}
