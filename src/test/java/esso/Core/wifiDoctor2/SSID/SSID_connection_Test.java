/*
 * Robolectric tests for the saved-network list. setUp saves two networks, Office and Cafe, starts
 * the screen and builds the list rows. One test taps Office, waits for the app to enable it,
 * connects the shadow device and expects the main screen to open. The other taps Cafe, drops the
 * link after the enable, and expects the progress and loading dialog to go with no activity
 * started.
 */
package esso.Core.wifiDoctor2.SSID;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a saved network (J11).
 */
@RunWith(RobolectricTestRunner.class)
public class SSID_connection_Test {
    WifiManager wifi;
    SSID_connection screen;
    ListView list;
    /**
     * Network id that addNetwork returned for Office, used to check that this network was the one
     * enabled.
     */
    int office;

    @Before
    public void setUp() throws Exception {
        Wifi_Shadows.connect();
        wifi = (WifiManager) Wifi_Shadows.app().getSystemService(Context.WIFI_SERVICE);
        office = save("\"Office\"");
        save("\"Cafe\"");
        screen = Wifi_Shadows.start(SSID_connection.class);
        list = screen.findViewById(R.id.listView);
        // Robolectric doesn't lay out the list by itself; without this, getChildAt would give
        // null.
        shadowOf(list).populateItems();
    }

    @After
    public void tearDown() {
        Wifi_Shadows.stop_all();
    }

    /**
     * The SSID must be given with its quotes; the list shows it without them, as Office.
     */
    int save(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        return wifi.addNetwork(config);
    }

    /**
     * Clicks the row as a user would and returns that row's own progress bar so the test can
     * follow it.
     */
    View tap(int position) {
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row.findViewById(R.id.progressBar);
    }

    @Test
    public void a_tap_enables_the_network_and_once_joined_opens_the_main_screen() throws Exception {
        assertEquals(2, list.getCount());
        // Row 0 is Office, the first network saved.
        assertEquals("Office", ((TextView) list.getChildAt(0).findViewById(R.id.ssid)).getText().toString());

        View progress = tap(0);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // the device joins the network once the app enables it
        Wifi_Shadows.wait_for(() -> shadowOf(wifi).isNetworkEnabled(office), 10);
        // Connecting the shadow device to Office completes the join, and the app then starts the
        // main screen.
        Wifi_Shadows.connect("Office", "00:11:50:00:00:01");
        Wifi_Shadows.wait_for(() -> shadowOf(screen).peekNextStartedActivity() != null, 10);
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_MAIN.class.getName(), main.getComponent().getClassName());
        assertFalse(loading.isShowing());
    }

    @Test
    public void when_it_does_not_join_the_progress_and_loading_dialog_go() throws Exception {
        View progress = tap(1);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // the network does not come up: the link drops after the app's reconnect (which follows
        // the enable at once) and before its check two seconds later
        Wifi_Shadows.wait_for(() -> shadowOf(wifi).getLastEnabledNetwork() != null, 10);
        Thread.sleep(500);
        Wifi_Shadows.set_connected(false);
        // The loading dialog closes once the app's check finds no connection.
        Wifi_Shadows.wait_for(() -> !loading.isShowing(), 10);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
