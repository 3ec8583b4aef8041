/*
 * Shows a panel of quick-toggle icons for hotspot, Wi-Fi, Bluetooth, airplane mode, sound, mobile
 * data and tethering, plus a language picker. A tap either sends a broadcast to a receiver,
 * switches the hotspot directly through WifiManager and WifiApControl, or opens a system settings
 * screen. After the asynchronous actions, the shared Timer re-reads device state after a delay and
 * repaints the icons on the UI thread through updateIcons. A static tap counter shows an
 * interstitial ad on every second counted tap. The saved language is applied before the layout is
 * inflated, and choosing a new one stores it and restarts the activity so the screen is rebuilt in
 * that locale.
 */
package com.selvinex.wifihotspot.activities;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selvinex.wifihotspot.R;
import com.selvinex.wifihotspot.WifiReceivers.IsFeatureEnabled;
import com.selvinex.wifihotspot.WifiReceivers.SoundToggle;
import com.selvinex.wifihotspot.WifiReceivers.StartBluetooth;
import com.selvinex.wifihotspot.WifiReceivers.StartData;
import com.selvinex.wifihotspot.WifiReceivers.StartTether;
import com.selvinex.wifihotspot.helper.AppPreferences;
import com.selvinex.wifihotspot.helper.WifiApControl;
import com.selvinex.wifihotspot.utils.Constants;

import java.util.Locale;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, so the anonymous listeners and dialog callbacks can reach the
     * activity.
     */
    Context mContext;

    ImageView threeg, data_transfer, wifi, hotspot, flight_mode, bluetooth, sound, settings;
    /**
     * Rebuilt on every updateIcons call and in the hotspot branch, so each read reflects the
     * device state at that moment rather than at creation.
     */
    IsFeatureEnabled is_feature;

    AdView mAdView;

    /**
     * Created in onCreate before any call to ads() or displayInterstitial(); its ad unit id is set
     * lazily inside ads().
     */
    InterstitialAd interstitial;

    // One timer thread serves every delayed icon refresh and is cancelled in onDestroy().
    java.util.Timer timer = new java.util.Timer();

    /**
     * Static so the count survives refresh(), which finishes this instance and starts a new one.
     * Each counted tap adds one, and reaching 2 resets it to 0 and shows an ad. Picking a language
     * also adds one before restarting. For example, one icon tap (1) followed by a language choice
     * (2) lets the new instance's onCreate see 2 and show the ad there.
     */
    public static int languageAdDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // Must run before setContentView so the layout and strings are inflated with the saved
        // locale.
        loadLanguages();
        setContentView(R.layout.main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created before the ad checks below, because both displayInterstitial and ads use this
        // object.
        interstitial = new InterstitialAd(this);

        loadAds();

        // On a fresh InterstitialAd nothing is loaded yet, so displayInterstitial shows nothing
        // here. ads() requests an ad, and its listener shows it once it loads, which also clears
        // this flag.
        if (Constants.isPreviewOnSetting){
            displayInterstitial();
            ads();
        }
        // The counter reaches 2 here when a language choice pushed it there just before the
        // restart.
        if (languageAdDisplay==2){
            Constants.isAdDisplayOnMain=true;
            languageAdDisplay=0;
            displayInterstitial();
            ads();
        }

        threeg = (ImageView) findViewById(R.id.button_threeg_main);
        threeg.setOnClickListener(this);

        data_transfer = (ImageView) findViewById(R.id.button_tether_main);
        data_transfer.setOnClickListener(this);

        hotspot = (ImageView) findViewById(R.id.button_hotspot_main);
        hotspot.setOnClickListener(this);

        wifi = (ImageView) findViewById(R.id.button_wifi_main);
        wifi.setOnClickListener(this);

        flight_mode = (ImageView) findViewById(R.id.button_flightmode_main);
        flight_mode.setOnClickListener(this);


        bluetooth = (ImageView) findViewById(R.id.button_bluetooth_main);
        bluetooth.setOnClickListener(this);

        sound = (ImageView) findViewById(R.id.button_sound_main);
        sound.setOnClickListener(this);

        settings = (ImageView) findViewById(R.id.button_settings_main);
        settings.setOnClickListener(this);

        // First paint of the state icons. onResume repaints them again whenever the user returns
        // from a settings screen.
        updateIcons();
    }


    /**
     * Paints five state icons from a freshly built IsFeatureEnabled, choosing the "on" or plain
     * drawable for each. Sound uses sound_off for its off state. The data, 3G and settings icons
     * keep their layout images and are never changed here.
     */
    private void updateIcons() {

        is_feature = new IsFeatureEnabled(this);

        if (is_feature.isHotspotOn()){
            hotspot.setImageResource(R.drawable.hotspot_on);
        }else{
            hotspot.setImageResource(R.drawable.hotspot);
        }

        if (is_feature.iswifienabled()){
            wifi.setImageResource(R.drawable.wifi_on);
        }else{
            wifi.setImageResource(R.drawable.wifi);
        }

        if (is_feature.isbluetoothenabled()){
            bluetooth.setImageResource(R.drawable.bluetooth_on);
        }else{
            bluetooth.setImageResource(R.drawable.bluetooth);
        }

        if (is_feature.isFlightModeOn()){
            flight_mode.setImageResource(R.drawable.flightmode_on);
        }else{
            flight_mode.setImageResource(R.drawable.flightmode);
        }

        if (is_feature.isSoundOn()){
            sound.setImageResource(R.drawable.sound_on);
        }else{
            sound.setImageResource(R.drawable.sound_off);
        }


    }

    /**
     * Every branch except settings first bumps the shared ad counter; the ad is shown and the
     * counter reset when it hits 2.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_bluetooth_main:
                languageAdDisplay++;
                if (languageAdDisplay==2){
                    languageAdDisplay=0;
                    displayInterstitial();
                    ads();
                }
                // The toggle happens asynchronously through a broadcast, so the icons are re-read
                // after 1.5 s. runOnUiThread is required because the Timer runs its task on its
                // own thread, which must not touch views.
                sendBroadcast(new Intent(getApplicationContext(), StartBluetooth.class));

                // The toggle happens asynchronously through a broadcast, so the icons are re-read
                // after 1.5 s. runOnUiThread is required because the Timer runs its task on its
                // own thread, which must not touch views.
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // after 1.5 seconds (1500 milliseconds), the task will be
                                // called
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        updateIcons();
                                    }
                                });

                            }
                        },
                        1500
                );
                break;

            case R.id.button_flightmode_main:
                languageAdDisplay++;
                if (languageAdDisplay==2){
                    languageAdDisplay=0;
                    displayInterstitial();
                    ads();
                }
                // Opens the system airplane-mode screen instead of changing the mode; the extras
                // ask Settings to show that fragment without headers. No refresh is scheduled
                // here, because onResume repaints the icons when the user comes back.
                Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.putExtra(":android:show_fragment", "com.android.settings.AirplaneModeSettings");
                intent.putExtra(":android:no_headers", true);
                startActivity(intent);

                break;


            case R.id.button_hotspot_main:
                languageAdDisplay++;
                if (languageAdDisplay==2){
                    languageAdDisplay=0;
                    displayInterstitial();
                    ads();
                }
                //getting the state of the device
                is_feature = new IsFeatureEnabled(mContext);
                //if hotspot is enabled, then turn off
                if(is_feature.isHotspotOn())
                {
                    turnOnOffHotspot(mContext,false);
                }
                else{
                    turnOnOffHotspot(mContext,true);
                }
                // The hotspot waits 2 s before repainting, where the other broadcast-driven
                // toggles wait 1.5 s.
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // after 2 seconds (2000 milliseconds), the task will be
                                // called
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        updateIcons();
                                    }
                                });

                            }
                        },
                        2000
                );
                break;

            case R.id.button_sound_main:
                languageAdDisplay++;
                if (languageAdDisplay==2){
                    languageAdDisplay=0;
                    displayInterstitial();
                    ads();
                }
                //grant permission
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    if (!notificationManager.isNotificationPolicyAccessGranted()) {
                        startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                    } else {

                        sendBroadcast(new Intent(getApplicationContext(), SoundToggle.class));
                        timer.schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        // after 1.5 seconds (1500 milliseconds), the task will be
                                        // called
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                updateIcons();
                                            }
                                        });

                                    }
                                },
                                1500
                        );

                    }
                }else {

                    // Below API 23 no policy access is checked, so the broadcast is sent at once.
                    sendBroadcast(new Intent(getApplicationContext(), SoundToggle.class));
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    // after 1.5 seconds (1500 milliseconds), the task will be
                                    // called
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            updateIcons();
                                        }
                                    });

                                }
                            },
                            1500
                    );
                }
                break;

            case R.id.button_tether_main:
                languageAdDisplay++;
                if (languageAdDisplay==2){
                    languageAdDisplay=0;
                    displayInterstitial();
                    ads();
                }

                // On API 5 and above, this opens the Settings data-usage screen by its explicit
                // component. If starting it throws, for example because that component is absent,
                // the generic wireless settings open instead. The broadcast path runs only on
                // older releases.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR) {

                    try{
                        Intent intent2 = new Intent();
                        intent2.setComponent(new ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings$DataUsageSummaryActivity"));
                        startActivity(intent2);
                    }catch(Exception e) {
                        startActivity (new Intent (android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }else{

                    sendBroadcast(new Intent(getApplicationContext(), StartData.class));
                }
                // The icons are repainted after 1.5 s on either path, even when only a settings
                // screen was opened.
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // after 1.5 seconds (1500 milliseconds), the task will be
                                // called
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        updateIcons();
                                    }
                                });

                            }
                        },
                        1500
                );
                break;

            case R.id.button_threeg_main:
                languageAdDisplay++;
                if (languageAdDisplay==2){
                    languageAdDisplay=0;
                    displayInterstitial();
                    ads();
                }
                is_feature = new IsFeatureEnabled(mContext);

                // Opens the system tethering screen by class name, with the same fallback to the
                // wireless settings if it cannot be started.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR) {
                    try{
                        Intent intent3 = new Intent();
                        intent3.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                        startActivity(intent3);
                    }catch(Exception e) {
                        startActivity (new Intent (android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
                else {
                    sendBroadcast(new Intent(getApplicationContext(), StartTether.class));
                }
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // after 1.5 seconds (1500 milliseconds), the task will be
                                // called
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        updateIcons();
                                    }
                                });

                            }
                        },
                        1500
                );
                break;

            case R.id.button_wifi_main:
                languageAdDisplay++;
                if (languageAdDisplay==2){
                    languageAdDisplay=0;
                    displayInterstitial();
                    ads();
                }
                // Wi-Fi opens the in-app connection screen with no timer; onResume repaints the
                // Wi-Fi icon when the user returns.
                startActivity(new Intent(mContext,ConnectToWifi.class));
                break;

            case  R.id.button_settings_main:
                // Settings does not count toward the ad counter; it only opens the language
                // picker.
                languageDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Back always goes to HotspotMainActivity and finishes this one, instead of returning to
     * whatever was below in the stack.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(mContext,HotspotMainActivity.class));
        finish();

    }

    /**
     * The banner is made visible only after an ad loads. A failed load sets it GONE, so the layout
     * gives back its space.
     */
    private void loadAds() {

        mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("375BAEB355BC7BDEA6B0048EAB69E75A")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {

            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });


    }


    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed on to the banner so it follows the activity lifecycle.
        mAdView.pause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdView.destroy();
        // Cancelling drops any pending icon refreshes, so none run against a destroyed activity. A
        // cancelled Timer throws IllegalStateException if schedule is called on it again.
        timer.cancel();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mAdView.resume();
        // Repaints the icons each time the activity comes to the front, which catches changes made
        // in any settings screen opened from here.
        updateIcons();

    }


    /**
     * Turns Wi-Fi off first, logging any exception, and then sets the access point on or off. The
     * current AP configuration is read and passed back in along with the requested state. If
     * getApControl returns null, the hotspot is left unchanged, although Wi-Fi has already been
     * switched off.
     */
    public void turnOnOffHotspot(Context context, boolean onOff)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Turn WiFi OFF
        try {
            wifiManager.setWifiEnabled(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Turn HotSpot on or off
        WifiApControl	apControl	=	WifiApControl.getApControl(wifiManager);
        if (apControl	!=	null)	{
            apControl.setWifiApEnabled(apControl.getWifiApConfiguration(),	onOff);
        }

    }

    /**
     * List positions 0 to 5 map to the stored keys bg_0 to bg_5 and to the languages ar, de, en,
     * fr, es and pt, so R.array.backgroundlistArray must list them in that order. The saved key is
     * compared with equals, so getSharedPrefValue must return a non-null string. An unknown or
     * absent key preselects position 2 (English), the same default loadLanguages applies.
     */
    public void languageDialog() {

        String[] appLanguage = getResources().getStringArray(R.array.backgroundlistArray);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView=getLayoutInflater().inflate(R.layout.list_dialog, null);

        builder.setView(dialogView);

        builder.setTitle(getString(R.string.selectLanguage));
        final ListView lv = (ListView) dialogView.findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1, appLanguage);
        lv.setAdapter(adapter);

        String savedLanguage=AppPreferences.getSharedPrefValue(this, "bg");

        if(savedLanguage.equals("bg_0")) {
            lv.setItemChecked(0, true);
        }
        else if(savedLanguage.equals("bg_1")) {
            lv.setItemChecked(1, true);
        }
        else if(savedLanguage.equals("bg_2")) {
            lv.setItemChecked(2, true);
        }
        else if(savedLanguage.equals("bg_3")) {
            lv.setItemChecked(3, true);
        }
        else if(savedLanguage.equals("bg_4")) {
            lv.setItemChecked(4, true);
        }
        else if(savedLanguage.equals("bg_5")) {
            lv.setItemChecked(5, true);
        }
        else {
            lv.setItemChecked(2, true);
        }
        // The dialog is built and shown before the listener is attached; the listener captures it
        // as final so a choice can dismiss it.
        final AlertDialog alert = builder.create();
        alert.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Each choice bumps the ad counter, applies the locale, stores its key, closes the
                // dialog and restarts the activity. For example, position 3 applies "fr" and
                // stores "bg_3", which loadLanguages maps back to "fr" on the next start.
                // Positions above 5 do nothing.
                switch (position) {
                    case 0:
                        languageAdDisplay++;
                        Lang("ar");
                        AppPreferences.saveSharedPrefValue(mContext, "bg",
                                "bg_0");
                        alert.dismiss();
                        refresh();
                        break;

                    case 1:
                        languageAdDisplay++;
                        Lang("de");
                        AppPreferences.saveSharedPrefValue(mContext, "bg",
                                "bg_1");
                        alert.dismiss();
                        refresh();
                        break;
                    case 2:
                        languageAdDisplay++;
                        Lang("en");
                        AppPreferences.saveSharedPrefValue(mContext, "bg",
                                "bg_2");
                        alert.dismiss();
                        refresh();
                        break;
                    case 3:
                        languageAdDisplay++;
                        Lang("fr");
                        AppPreferences.saveSharedPrefValue(mContext, "bg",
                                "bg_3");
                        alert.dismiss();
                        refresh();
                        break;
                    case 4:
                        languageAdDisplay++;
                        Lang("es");
                        AppPreferences.saveSharedPrefValue(mContext, "bg",
                                "bg_4");
                        alert.dismiss();
                        refresh();
                        break;
                    case 5:
                        languageAdDisplay++;
                        Lang("pt");
                        AppPreferences.saveSharedPrefValue(mContext, "bg",
                                "bg_5");
                        alert.dismiss();
                        refresh();
                        break;

                }
            }
        });
    }


    /**
     * Sets the process default locale and pushes a new Configuration, holding only that locale,
     * into this context's Resources. Only views and strings loaded afterwards pick up the change,
     * which is why callers restart the activity.
     */
    public void Lang(String l) {

        Locale locale = new Locale(l);
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        mContext.getResources().updateConfiguration(
                config,
                mContext.getResources().getDisplayMetrics());

    }

    /**
     * Shows the interstitial only when one has finished loading. isPreviewOnSetting is cleared
     * only when an ad is actually shown, so it stays set if none was ready.
     */
    public void displayInterstitial() {
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                Constants.isPreviewOnSetting=false;
            }
        }
    }

    /**
     * Requests an interstitial and shows it as soon as it loads, through the listener. Any
     * exception from setup or the request is printed and swallowed, so an ad failure does not
     * crash the screen.
     */
    public void ads() {

        try {
            // The unit id can be set only once on an InterstitialAd.
            if (interstitial.getAdUnitId() == null) {
                interstitial.setAdUnitId(getString(R.string.inter));
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("C82DFDE5DA737F609844C3A5FD2A367A")
                    .build();

            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {

                public void onAdLoaded() {
                    displayInterstitial();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the stored language key with the same mapping as the dialog; a missing or unknown
     * key falls back to English.
     */
    private void loadLanguages() {

        String savedLanguage = AppPreferences.getSharedPrefValue(this, "bg");
        if(savedLanguage.equals("bg_0")){
            Lang("ar");
        }
        else if(savedLanguage.equals("bg_1")){
            Lang("de");
        }
        else if(savedLanguage.equals("bg_2")){
            Lang("en");
        }
        else if(savedLanguage.equals("bg_3")){
            Lang("fr");
        }
        else if(savedLanguage.equals("bg_4")){
            Lang("es");
        }
        else if(savedLanguage.equals("bg_5")){
            Lang("pt");
        }
        else {
            Lang("en");
        }


    }


    /**
     * Restarting runs onCreate again, which applies the locale before inflating the layout.
     * finish() removes the old instance so it does not stay in the back stack.
     */
    public void refresh() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like back: it opens HotspotMainActivity and finishes
            // this screen.
            case android.R.id.home:

                startActivity(new Intent(mContext, HotspotMainActivity.class));
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
