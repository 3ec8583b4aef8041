/*
 * showNetworks fills the list on resume and again whenever a scan-results broadcast arrives while
 * the screen is in front. networks holds the same results, in the same order as the adapter's
 * SSIDs, so a tapped row maps straight to its network. A tap opens a password dialog whose
 * positive button calls connect, which builds, adds and enables a configuration. The toggle button
 * hands Wi-Fi switching to the SwitchOffWifi receiver.
 */
package com.selvinex.wifihotspot.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.selvinex.wifihotspot.R;
import com.selvinex.wifihotspot.WifiReceivers.SwitchOffWifi;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the networks of the last scan and connects to a picked one. Closes after connecting, so
 * that the toggles screen re-reads its icons.
 */
public class ConnectToWifi extends AppCompatActivity {

    WifiManager wifi;
    /**
     * Index-aligned with the adapter rows and replaced wholesale on every refresh.
     */
    List<ScanResult> networks;
    ArrayAdapter<String> adapter;

    /**
     * Registered only between onResume and onPause. Results that arrive while paused are not shown
     * until the next resume scans and reads again.
     */
    BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNetworks();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_wifi);
        wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        findViewById(R.id.button_wifi_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent(getApplicationContext(), SwitchOffWifi.class));
            }
        });

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list_networks);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes networks directly, which holds because showNetworks fills the
                // adapter from that same list in order.
                passwordDialog(networks.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before startScan ensures the results broadcast from this scan is not missed.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifi.startScan();
        // Shows the previous scan's results at once instead of an empty list while the new scan
        // runs.
        showNetworks();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(scanReceiver);
    }

    private void showNetworks() {
        // Some platforms answer null rather than an empty list.
        List<ScanResult> results = wifi.getScanResults();
        networks = results != null ? results : new ArrayList<ScanResult>();
        // Clearing first avoids duplicates across refreshes. An SSID heard from several access
        // points still gets one row per result.
        adapter.clear();
        for (ScanResult network : networks) {
            adapter.add(network.SSID);
        }
    }

    private void passwordDialog(final ScanResult network) {
        final EditText password = new EditText(this);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(network.SSID)
                .setView(password)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.connect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connect(network, password.getText().toString());
                    }
                })
                .show();
    }

    private void connect(ScanResult network, String password) {
        // The capabilities text is searched for any of the listed key types. For example,
        // "[WPA2-PSK-CCMP][ESS]" contains PSK and counts as secured, while "[ESS]" alone counts as
        // open.
        boolean secured = network.capabilities.matches(".*(WEP|PSK|EAP|SAE).*");
        if (secured && password.isEmpty()) {
            Toast.makeText(this, R.string.password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        // The configuration expects the SSID wrapped in double quotes, so home becomes "home".
        config.SSID = "\"" + network.SSID + "\"";
        if (secured) {
            // The passphrase is quoted the same way, so secret is stored as "secret".
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // addNetwork returns the new network id, which enableNetwork takes. Passing true asks the
        // platform to disable other networks so that this one is tried.
        wifi.enableNetwork(wifi.addNetwork(config), true);
        finish();
    }
}
