/*
 * Robolectric tests for the home-screen widget. setUp builds the device, stores an ISP name and
 * external IP in settings, and creates one widget for the provider. press_button sends the
 * provider's button broadcast and runs the service it starts. The tests check placeholders before
 * a press, live values after a tick and placeholders again after a second press. They also check
 * that the payload size stays steady and the refresh stops itself at 300 ticks. The last test
 * checks that a tap opens the main screen and deleting the widget stops the service and clears its
 * flags.
 */
package esso.Core.wifiDoctor2.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget (J14), with its provider and service driven as Android drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class Widget_Test {
    Context app;
    AppWidgetManager widgets;
    int id;
    String unavailable;

    @Before
    public void setUp() throws Exception {
        Wifi_Shadows.device();
        // The live widget shows these as its ISP and external IP; commit writes them before the
        // widget reads them.
        Wifi_Shadows.settings().edit().putString("isp", "Local network").putString("ip", "127.0.0.1").commit();
        app = Wifi_Shadows.app();
        unavailable = app.getString(R.string.unavailable);
        widgets = AppWidgetManager.getInstance(app);
        // The new widget uses the home_widget layout; its id is kept for the delete broadcast.
        id = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.home_widget);
    }

    @After
    public void tearDown() {
        Wifi_Shadows.stop_all();
    }

    static String text(View widget, int view) {
        return ((TextView) widget.findViewById(view)).getText().toString();
    }

    /** Presses the widget's button; the provider then starts the service with the new state. */
    Widget_server press_button() throws Exception {
        // setPackage makes the broadcast explicit, so it reaches the app's own receiver.
        app.sendBroadcast(new Intent(MyWidgetProvider.ACTION_WIDGET_BUTTON).setPackage(app.getPackageName()));
        Wifi_Shadows.wait_for(() -> true, 1);
        // Runs the service the provider started and returns it.
        return Wifi_Shadows.drive_services(Widget_server.class);
    }

    @Test
    public void the_button_toggles_a_live_refresh_over_the_placeholders() throws Exception {
        View placeholders = shadowOf(widgets).getViewFor(id);
        assertEquals(unavailable, text(placeholders, R.id.ssid));
        assertEquals("0.0.0.0", text(placeholders, R.id.ip_view));
        assertEquals(unavailable, text(placeholders, R.id.Isp_name));

        View live = Widget_Host.after_tick(press_button());
        assertEquals("\"HomeNet\"", text(live, R.id.ssid));
        assertEquals(Wifi_Shadows.IP, text(live, R.id.ip_view));
        assertEquals("Local network", text(live, R.id.Isp_name));
        assertEquals("127.0.0.1", text(live, R.id.ex_ip));
        // The expected icon is worked out like the widget's: an RSSI of -60 mapped onto 11 levels
        // gives n, and the drawable is named s plus n.
        int level = WifiManager.calculateSignalLevel(-60, 11);
        int icon = app.getResources().getIdentifier("s" + level, "drawable", app.getPackageName());
        assertEquals(icon, shadowOf(((ImageView) live.findViewById(R.id.Signal_Vector)).getDrawable()).getCreatedFromResId());

        // A second press turns the refresh off; the view is read at once, without waiting for a
        // tick.
        View off = Widget_Host.view(press_button());
        assertEquals(unavailable, text(off, R.id.ssid));
        assertEquals("0.0.0.0", text(off, R.id.ip_view));
        assertFalse(Wifi_Shadows.settings().getBoolean("widget_button", true));
    }

    /**
     * Size of the RemoteViews once written to a Parcel, which is what is sent to the home screen;
     * if actions piled up on each tick, this would grow.
     */
    static int size(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        views.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    @Test
    public void the_live_refresh_keeps_its_size_and_turns_itself_off_after_300_ticks() throws Exception {
        Widget_server service = press_button();
        Widget_Host.after_tick(service);
        // what each tick sends the home screen stays the same size
        int first = size(service.remoteViews);
        Widget_Host.after_tick(service);
        Widget_Host.after_tick(service);
        // A delta of 16 bytes allows small differences between ticks.
        assertEquals(first, size(service.remoteViews), 16);
        // Jumps the counter close to the limit, so two more ticks reach 300 instead of waiting for
        // all 300.
        service.ticks = 298;
        Wifi_Shadows.wait_for(() -> !Wifi_Shadows.settings().getBoolean("widget_button", true)
                && service.timer == null, 5);
        // Once off, the widget falls back to its placeholders.
        assertEquals(unavailable, text(Widget_Host.view(service), R.id.ssid));
    }

    @Test
    public void a_tap_opens_the_main_screen_and_deleting_stops_the_service() throws Exception {
        View live = Widget_Host.after_tick(press_button());
        // relativeLayout1 carries the tap action that opens the main screen.
        live.findViewById(R.id.relativeLayout1).performClick();
        // The start is read from the application's shadow, where this started activity is
        // recorded.
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_MAIN.class.getName(), opened.getComponent().getClassName());

        // Android sends this to the provider by name
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setClass(app, MyWidgetProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        Wifi_Shadows.wait_for(() -> true, 1);
        // After the delete, no service is running and both stored flags read false.
        assertNull(Wifi_Shadows.drive_services(Widget_server.class));
        assertFalse(Wifi_Shadows.settings().getBoolean("widget_button", true));
        assertFalse(Wifi_Shadows.settings().getBoolean("my_widget", true));
    }
}
