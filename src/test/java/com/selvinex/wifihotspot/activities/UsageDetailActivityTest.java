/*
 * Fakes the traffic counters through Robolectric's TrafficStats shadow, starts the usage screen
 * and checks its text: a mobile block, then an all-interfaces block, each giving sizes and packet
 * counts.
 */
package com.selvinex.wifihotspot.activities;

import android.widget.TextView;

import com.selvinex.wifihotspot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UsageDetailActivityTest {

    @Test
    public void listsMobileAndAllInterfaceCounters() {
        // Counters are set before the activity is built so whatever it reads during setup sees
        // these values.
        ShadowTrafficStats.setMobileRxBytes(1536);
        ShadowTrafficStats.setMobileRxPackets(12);
        ShadowTrafficStats.setMobileTxBytes(512);
        ShadowTrafficStats.setMobileTxPackets(7);
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
        ShadowTrafficStats.setTotalRxPackets(3000);
        ShadowTrafficStats.setTotalTxBytes(2048);
        ShadowTrafficStats.setTotalTxPackets(20);

        UsageDetailActivity activity = Robolectric.buildActivity(UsageDetailActivity.class).setup().get();

        // 1536 bytes shows as 1.5 KB and 3 × 1024 × 1024 as 3.0 MB, while 512 stays below 1024 and
        // prints in bytes.
        assertEquals("Mobile interface\n"
                        + "Received: 1.5 KB / 12 packets\n"
                        + "Transmitted: 512 B / 7 packets\n\n"
                        + "All network interfaces\n"
                        + "Received: 3.0 MB / 3000 packets\n"
                        + "Transmitted: 2.0 KB / 20 packets\n\n",
                ((TextView) activity.findViewById(R.id.textDataUsagge)).getText().toString());
    }
}
