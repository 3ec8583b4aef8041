/*
 * Shows TrafficStats byte and packet counters for the mobile interface and for all interfaces,
 * built once into a single text block when the screen opens. A banner ad and an interstitial are
 * requested in onCreate; the interstitial is shown as soon as it loads. The up arrow returns to
 * HotspotMainActivity.
 */
package com.selvinex.wifihotspot.activities;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selvinex.wifihotspot.R;
import com.selvinex.wifihotspot.utils.Representation;

public class UsageDetailActivity extends AppCompatActivity {
    private TextView textViewTraffic;
    String mTraffic_info;

    private Context mContext;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_detail);
        mContext=this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        textViewTraffic = (TextView) findViewById(R.id.textDataUsagge);


        updateTraffic();
        loadAds();

    }
    /**
     * Builds the text once in onCreate; it does not refresh while the screen is open. Byte counts
     * are formatted through Representation, and packet counts are printed raw. TrafficStats counts
     * since device boot and reports UNSUPPORTED (-1) where a counter is unavailable.
     */
    private void updateTraffic() {
        mTraffic_info="";


        mTraffic_info+=getString(R.string.mobile_interface)+"\n";
        mTraffic_info+=getString(R.string.received)+" "+ Representation.convertToStringRepresentation(TrafficStats.getMobileRxBytes())+" / "+ TrafficStats.getMobileRxPackets()+" packets\n";
        mTraffic_info+=getString(R.string.transmitted)+" "+Representation.convertToStringRepresentation(TrafficStats.getMobileTxBytes())+" / "+TrafficStats.getMobileTxPackets()+" packets\n\n";

        mTraffic_info+=getString(R.string.all_network_interface)+"\n";
        mTraffic_info+=getString(R.string.received)+" "+Representation.convertToStringRepresentation(TrafficStats.getTotalRxBytes())+" / "+TrafficStats.getTotalRxPackets()+" packets\n";
        mTraffic_info+=getString(R.string.transmitted)+" "+Representation.convertToStringRepresentation(TrafficStats.getTotalTxBytes())+" / "+TrafficStats.getTotalTxPackets()+" packets\n\n";

        textViewTraffic.setText(mTraffic_info);

    }

    private void loadAds() {

        AdView mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("375BAEB355BC7BDEA6B0048EAB69E75A")
                .build();

        mAdView.loadAd(adRequest);


        // A new interstitial is created on each call, and its unit id is set once before the first
        // load.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getString(R.string.inter));


        final AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("C82DFDE5DA737F609844C3A5FD2A367A").build();

        mInterstitialAd.loadAd(adRequest2);

        mInterstitialAd.setAdListener(new AdListener() {

            // Shows the interstitial as soon as it loads, without waiting for any user action.
            public void onAdLoaded() {
                displayInterstitial();
            }

            @Override
            public void onAdClosed() {

                super.onAdClosed();
            }
        });



    }

    /**
     * Skips showing when no ad has finished loading yet.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow opens HotspotMainActivity and finishes this screen, rather than popping
            // back to the caller.
            case android.R.id.home:

                startActivity(new Intent(mContext, HotspotMainActivity.class));
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
