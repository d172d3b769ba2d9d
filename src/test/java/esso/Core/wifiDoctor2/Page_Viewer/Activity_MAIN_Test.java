/*
 * Robolectric tests of the launcher activity Activity_MAIN: its title, its three pages and banner,
 * recreation, each navigation-drawer item, the update, Wi-Fi-off and disconnected dialogs, and how
 * back is handled. setUp fakes a connected device through Wifi_Shadows before any activity starts.
 * Most tests start the activity with Main_Screen.start; the two that build it directly drive and
 * destroy their own ActivityController. Launched activities are taken in order from
 * shadowOf(main).getNextStartedActivity, and analytics hits are read back from the log tag
 * Tracker.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.About;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.SSID.SSID_connection;
import esso.Core.wifiDoctor2.Settings.Settings_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_MAIN_Test {

    @Before
    public void setUp() throws Exception {
        Wifi_Shadows.device();
    }

    @After
    public void tearDown() {
        Wifi_Shadows.stop_all();
    }

    @Test
    public void start_shows_title_three_pages_main_first_and_the_banner() throws Exception {
        Activity_MAIN main = Main_Screen.start();

        // The page order is fixed as Main, Network discovery, Traffic, and the pager opens on
        // Main.
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertEquals(3, main.customadapter.getCount());
        assertEquals(main.getString(R.string.Main), main.customadapter.getPageTitle(0));
        assertEquals(main.getString(R.string.Network_discovery), main.customadapter.getPageTitle(1));
        assertEquals(main.getString(R.string.n_traffic), main.customadapter.getPageTitle(2));
        assertEquals(0, main.viewPager.getCurrentItem());
        // the free build requests the banner, which shows once loaded
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void a_recreated_main_screen_ticks_the_pages_it_shows() throws Exception {
        // The activity is built directly, not through Main_Screen.start, because recreate needs
        // the controller; stop_all won't see it, so it is destroyed at the end.
        org.robolectric.android.controller.ActivityController<Activity_MAIN> controller =
                org.robolectric.Robolectric.buildActivity(Activity_MAIN.class).setup();
        // a rotation: the pager gets back the fragments the manager restored
        Activity_MAIN main = controller.recreate().get();
        // home(main) can be null until the restored fragments are attached again, so the test
        // waits for it.
        Wifi_Shadows.wait_for(() -> Main_Screen.home(main) != null, 5);

        // A network change must still reach the recreated page's ssid view, which shows that the
        // pages keep ticking after a rotation.
        Wifi_Shadows.connect("Cafe", "aa:bb:cc:00:00:01");
        Wifi_Shadows.wait_for(() -> ((TextView) main.findViewById(R.id.ssid)).getText().toString().contains("Cafe"), 5);
        controller.pause().stop().destroy();
    }

    @Test
    public void drawer_items_do_their_actions_and_reach_the_tracker() throws Exception {
        Activity_MAIN main = Main_Screen.start();
        NavigationView drawer = main.findViewById(R.id.nav_view);

        // performIdentifierAction runs each item's handler as a tap would, and each intent it
        // starts is taken off the shadow's queue in order.
        drawer.getMenu().performIdentifierAction(R.id.n_about, 0);
        assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Share goes through a chooser that wraps a send intent, and the text of that intent ends
        // with the package name.
        drawer.getMenu().performIdentifierAction(R.id.n_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

        drawer.getMenu().performIdentifierAction(R.id.n_others, 0);
        // Other apps opens a market search, and rate opens this package's market details page.
        assertEquals("market://search?q=esso.Core", shadowOf(main).getNextStartedActivity().getDataString());

        drawer.getMenu().performIdentifierAction(R.id.n_rate, 0);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        drawer.getMenu().performIdentifierAction(R.id.n_upgrade, 0);
        // Upgrade first asks in an alert, and only the alert's positive button opens the donate
        // package's market page.
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.isShowing());
        Main_Screen.click(upgrade.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=esso.Core.wifiDoctor.donate", shadowOf(main).getNextStartedActivity().getDataString());

        // Settings starts Settings_activity and also finishes this activity.
        drawer.getMenu().performIdentifierAction(R.id.n_settings, 0);
        assertEquals(Settings_activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Each item logs its own label to Tracker, and all six labels are checked once at the end.
        String hits = ShadowLog.getLogsForTag("Tracker").toString();
        for (String label : new String[]{"n_about", "share_menu", "other_apps", "rate_app", "removeads", "settings"})
            assertTrue(label, hits.contains("label=" + label));
    }

    @Test
    public void a_newer_version_prompts_until_skipped() throws Exception {
        Context app = Wifi_Shadows.app();
        // This reads the installed versionCode; storing one more than it in current_version_p
        // makes the app see a newer version when it starts.
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        app.getSharedPreferences("firebase_api", Context.MODE_PRIVATE).edit().putInt("current_version_p", installed + 1).commit();
        org.robolectric.android.controller.ActivityController<Activity_MAIN> controller =
                org.robolectric.Robolectric.buildActivity(Activity_MAIN.class).setup();
        Activity_MAIN main = controller.get();

        assertTrue(main.updateDialog.isShowing());
        // Choosing update opens the market but doesn't stop the prompt, so the dialog shows again
        // after a restart.
        Main_Screen.click(main.updateDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        controller.pause().stop().restart().start().resume();
        assertTrue(main.updateDialog.isShowing());
        // The negative button skips this version, so the next resume shows no dialog.
        Main_Screen.click(main.updateDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        controller.pause().stop().restart().start().resume();
        assertFalse(main.updateDialog.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void wifi_off_on_a_tick_shows_the_off_dialog_until_turned_on() throws Exception {
        Activity_MAIN main = Main_Screen.start();
        WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi being turned off is only noticed on a later tick of the app's timer, hence the
        // wait.
        wifi.setWifiEnabled(false);
        Wifi_Shadows.wait_for(() -> main.WIFI_OFF.isShowing(), 5);

        // TurnOn enables Wi-Fi, and the dialog closes on a later tick.
        Main_Screen.touch(main.WIFI_OFF.findViewById(R.id.TurnOn));
        Wifi_Shadows.wait_for(() -> !main.WIFI_OFF.isShowing(), 5);
        assertTrue(wifi.isWifiEnabled());

        wifi.setWifiEnabled(false);
        Wifi_Shadows.wait_for(() -> main.WIFI_OFF.isShowing(), 5);
        // END closes the dialog at once and launches the home screen.
        Main_Screen.touch(main.WIFI_OFF.findViewById(R.id.END));
        assertFalse(main.WIFI_OFF.isShowing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void disconnected_on_a_tick_offers_retry_and_the_network_list() throws Exception {
        Activity_MAIN main = Main_Screen.start();
        // With Wi-Fi still on but disconnected, the disconnected dialog shows instead of the off
        // dialog.
        Wifi_Shadows.set_connected(false);
        Wifi_Shadows.wait_for(() -> main.WIFI_Disconnected.isShowing(), 5);

        // cant_connect opens SSID_connection so the user can pick a network.
        main.WIFI_Disconnected.findViewById(R.id.cant_connect).performClick();
        assertEquals(SSID_connection.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The connection is restored before Retry is touched, so the dialog can close afterwards.
        Wifi_Shadows.set_connected(true);
        Main_Screen.touch(main.WIFI_Disconnected.findViewById(R.id.Retry));
        Wifi_Shadows.wait_for(() -> !main.WIFI_Disconnected.isShowing(), 5);
    }

    @Test
    public void back_asks_to_exit_on_the_main_page_and_returns_to_it_from_another() throws Exception {
        Activity_MAIN main = Main_Screen.start();
        main.viewPager.setCurrentItem(1);
        // The Discover Fragment screen hit in Tracker confirms the page switch before back is
        // pressed.
        Wifi_Shadows.wait_for(() -> ShadowLog.getLogsForTag("Tracker").toString().contains("screen=Discover Fragment"), 5);

        // Back from any page other than Main returns to Main instead of asking to exit.
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());

        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        // Confirming exit launches the home screen through a HOME intent.
        Main_Screen.click(main.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
