/*
 * Both buttons share this activity as their click listener, and onClick picks the screen to open
 * by view id.
 */
package com.selvinex.wifihotspot.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selvinex.wifihotspot.R;

/**
 * The launcher: opens the toggles screen or the data usage screen.
 */
public class HotspotMainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_main);
        findViewById(R.id.button_toggles).setOnClickListener(this);
        findViewById(R.id.button_usage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_toggles) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, UsageDetailActivity.class));
        }
    }
}
