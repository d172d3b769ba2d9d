/*
 * Robolectric tests for the traffic page. Device-wide byte totals are moved through
 * ShadowTrafficStats, and per-app counters through the Uid_Traffic shadow installed by @Config.
 * The test opens the page and waits for chart points. It then raises the totals and checks the
 * text, both data sets and the axis top. Next it gives this app's uid received bytes so the app
 * list fills, and clicks the row to check the settings intent.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.R;

import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Traffic page (J7), with the device's byte counters moved through TrafficStats' shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Traffic_Test.Uid_Traffic.class)
public class Traffic_Test {

    /** Robolectric's TrafficStats with per-app counters too. */
    @Implements(TrafficStats.class)
    public static class Uid_Traffic extends ShadowTrafficStats {
        /**
         * Static and concurrent because the test writes it while the app reads it from its timer
         * thread; keys are uids.
         */
        public static final ConcurrentHashMap<Integer, Long> received = new ConcurrentHashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            // A uid with no entry reports 0 received bytes.
            return received.getOrDefault(uid, 0L);
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            // Sent bytes per app are fixed at 0; the tests move only received bytes.
            return 0;
        }
    }

    @After
    public void tearDown() {
        // The map is static, so without this the next test would start with this test's counters.
        Uid_Traffic.received.clear();
        Wifi_Shadows.stop_all();
    }

    static int points(TrafficFragment traffic, int set) {
        LineData data = traffic.chart.getData();
        // A data set that doesn't exist yet counts as 0 points, so this can be polled before the
        // chart has both sets.
        return data.getDataSetByIndex(set) == null ? 0 : data.getDataSetByIndex(set).getEntryCount();
    }

    @Test
    public void each_tick_updates_the_text_the_chart_and_the_app_list() throws Exception {
        Wifi_Shadows.device();
        Activity_MAIN main = Main_Screen.start();
        TrafficFragment traffic = (TrafficFragment) main.customadapter.trafficFragment;
        main.viewPager.setCurrentItem(2);
        Wifi_Shadows.wait_for(() -> points(traffic, 0) > 0, 5);
        Wifi_Shadows.wait_for(() -> traffic.empty_text.getVisibility() == View.VISIBLE, 5);

        ShadowTrafficStats.setTotalRxBytes(40 * 1024);
        ShadowTrafficStats.setTotalTxBytes(2 * 1024);
        int before = points(traffic, 0);
        // 40 * 1024 bytes shows as 40 KB and 2 * 1024 as 2 KB, once a tick has read the new
        // totals.
        Wifi_Shadows.wait_for(() -> traffic.traffic_both.getText().toString().equals("RX = 40 KB\nTX = 2 KB"), 5);
        Wifi_Shadows.wait_for(() -> points(traffic, 0) > before, 5);
        // The received and sent sets are expected to hold the same number of points.
        assertEquals(points(traffic, 0), points(traffic, 1));
        // a 40 KB peak over the top of 20 raises it to 50
        assertEquals(50f, traffic.leftAxis.getAxisMaximum(), 0.01f);

        // the timer ticks on its own thread; the chart changes only when the UI thread runs
        int drawn = points(traffic, 0);
        Thread.sleep(2500);
        assertEquals(drawn, points(traffic, 0));

        // The counter is set, left for more than a second, then raised, so ticks see this app's
        // received bytes grow from 1000 to 50,000.
        Uid_Traffic.received.put(Process.myUid(), 1000L);
        long seen = System.currentTimeMillis() + 1100;
        Wifi_Shadows.wait_for(() -> System.currentTimeMillis() > seen, 5);
        Uid_Traffic.received.put(Process.myUid(), 50_000L);
        Wifi_Shadows.wait_for(() -> traffic.adapter.getCount() > 0, 5);
        Wifi_Shadows.wait_for(() -> traffic.empty_text.getVisibility() == View.GONE, 5);
        View row = traffic.adapter.getView(0, null, traffic.appListView);
        // The test process runs under this app's uid, so the first row is this app.
        assertEquals(main.getString(R.string.app_name), ((TextView) row.findViewById(R.id.appname)).getText().toString());

        // A click on the row should start the system's application details screen for this
        // package.
        traffic.appListView.performItemClick(row, 0, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertTrue(details.getDataString().equals("package:" + main.getPackageName()));
    }
}
