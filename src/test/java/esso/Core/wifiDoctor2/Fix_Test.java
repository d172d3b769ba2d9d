/*
 * Robolectric tests of fixing Wi-Fi from the main page, run on the device that Wifi_Shadows fakes.
 * Most tests press fix and then act as the console WebView's JavaScript: play_console hands each
 * step number back to the page object until a dialog shows. The tests cover the fixed dialog's
 * fields and Tracker hits, the error dialog when every ping fails, a timeout call that arrives off
 * the UI thread, and back cancelling a fix. tearDown restores the ping host and stops every
 * started activity and service, so no timer ticks into the next test.
 */
package esso.Core.wifiDoctor2;

import android.app.Dialog;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.DnsCheck;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor2.Page_Viewer.Main_Screen;
import esso.Core.wifiDoctor_methods.ConsoleT;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixing Wi-Fi from the main page (J4), the console page's part played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class Fix_Test {
    Activity_MAIN main;
    Home home;

    @Before
    public void setUp() throws Exception {
        Wifi_Shadows.device();
        main = Main_Screen.start();
        home = Main_Screen.home(main);
    }

    @After
    public void tearDown() {
        System.setProperty(DnsCheck.PING_HOST_PROPERTY, "127.0.0.1");
        Wifi_Shadows.stop_all();
    }

    static boolean showing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void a_fix_runs_every_step_and_ends_in_the_fixed_dialog() throws Exception {
        Main_Screen.press_fix(main);
        // The fix state turns true as soon as fix is pressed, before any console step has run.
        assertTrue(home.is_fixing());
        Wifi_Shadows.play_console(home.Consol, () -> showing(ShadowDialog.getLatestDialog()), 60);

        Dialog fixed = ShadowDialog.getLatestDialog();
        // The SSID appears in quotes, as WifiInfo gives it. The signal reads as a leading space,
        // then a multiple of ten, then a percent sign.
        assertEquals("\"HomeNet\"", text(fixed, R.id.ssid));
        assertTrue(text(fixed, R.id.Signal_view).matches(" \\d+0%"));
        assertTrue(text(fixed, R.id.Ping_view), text(fixed, R.id.Ping_view).matches("\\d+(\\.\\d+)? ms"));
        // The DNS shown must be one of the names in column 2 of DnsServers.
        assertTrue(Arrays.stream(DnsCheck.DnsServers).anyMatch(row -> row[2].equals(text(fixed, R.id.DNS_view))));
        String hits = ShadowLog.getLogsForTag("Tracker").toString();
        // Tracker hits are read back from the log under the tag Tracker, and both labels must
        // appear.
        assertTrue(hits.contains("label=INTERNET_CONNECTED") && hits.contains("label=FIXED"));

        // OK closes the dialog at once, but the fix state clears later, so that change is awaited
        // on the main looper.
        Main_Screen.touch(fixed.findViewById(R.id.OK_LAYOUT));
        assertFalse(fixed.isShowing());
        Wifi_Shadows.wait_for(() -> !home.is_fixing(), 5);
    }

    @Test
    public void with_pings_failing_it_ends_in_the_error_dialog_that_refixes_or_ends() throws Exception {
        // a broadcast address: ping refuses it at once and sends nothing
        System.setProperty(DnsCheck.PING_HOST_PROPERTY, "255.255.255.255");
        // The property is set before fix is pressed, so every ping in this fix fails.
        Main_Screen.press_fix(main);
        Wifi_Shadows.play_console(home.Consol, () -> showing(ShadowDialog.getLatestDialog()), 60);
        Dialog error = ShadowDialog.getLatestDialog();
        // By the time the error dialog shows, the fix has already ended.
        assertFalse(home.is_fixing());
        assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains("label=FIXED_ERROR"));

        // REFIX starts the fix again, and the first console line it loads is a Type call whose
        // last argument is the step number 44.
        Main_Screen.touch(error.findViewById(R.id.REFIX));
        Wifi_Shadows.wait_for(() -> home.is_fixing(), 5);
        assertFalse(error.isShowing());
        assertTrue(shadowOf(home.Consol).getLastLoadedUrl().matches("(?s)javascript:Type\\(.*,44\\)"));

        // The second run also fails, so the wait is for a dialog other than the first error
        // dialog. END on that dialog then closes it without starting again.
        Wifi_Shadows.play_console(home.Consol, () -> showing(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != error, 60);
        Main_Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.END));
        Wifi_Shadows.wait_for(() -> !home.is_fixing() && !showing(ShadowDialog.getLatestDialog()), 5);
    }

    @Test
    public void a_timeout_from_the_page_prints_on_the_ui_thread_and_retries_from_the_dns_step() throws Exception {
        // This is the object the app registered on the WebView under the name wifidoctor, which
        // play_console also uses.
        ConsoleT page = (ConsoleT) shadowOf(home.Consol).getJavascriptInterface("wifidoctor");
        String before = shadowOf(home.Consol).getLastLoadedUrl();
        // the page's calls come on the WebView's bridge thread
        Thread bridge = new Thread(() -> page.esso1(11));
        bridge.start();
        bridge.join();
        // A call made on a thread other than main loads nothing by itself; its output appears only
        // once the main looper runs.
        assertEquals(before, shadowOf(home.Consol).getLastLoadedUrl());
        shadowOf(getMainLooper()).idle();
        // Step 11 prints a Type line containing Time out whose next step is 0.
        assertTrue(shadowOf(home.Consol).getLastLoadedUrl().matches("(?s)javascript:Type\\(.*Time out.*,0\\)"));
    }

    @Test
    public void back_while_fixing_stops_the_fix() throws Exception {
        Main_Screen.press_fix(main);
        assertTrue(home.is_fixing());

        // Back during a fix ends it at once and collapses the sliding panel, which settle waits
        // for, and no dialog is left showing.
        main.onBackPressed();
        assertFalse(home.is_fixing());
        SlidingUpPanelLayout panel = Main_Screen.panel(main);
        Main_Screen.settle(panel, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertFalse(showing(ShadowDialog.getLatestDialog()));
    }
}
