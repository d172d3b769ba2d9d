package esso.Core;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiManager;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor2.Page_Viewer.Main_Screen;
import esso.Core.wifiDoctor2.Page_Viewer.Traffic_Test;
import esso.Core.wifiDoctor2.Widget.MyWidgetProvider;
import esso.Core.wifiDoctor2.Widget.Widget_Host;
import esso.Core.wifiDoctor2.Widget.Widget_server;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app from its launcher activity under Robolectric, with
 * Wi-Fi connected to "HomeNet" (BSSID prefix 14:CC:20, TP-Link in ve.db) and the IP/ISP API
 * replacement and every ping on 127.0.0.1, and writes screenshots to target/screens/. On the
 * Traffic page it plays the device's part: the byte counters, and this app's own, rise each second.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = Traffic_Test.Uid_Traffic.class)
public class Start_App {
    static final File SCREENS = new File("target/screens");

    @After
    public void tearDown() {
        Traffic_Test.Uid_Traffic.received.clear();
        Wifi_Shadows.stop_all();
    }

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        Wifi_Shadows.device();
        // Android gives -60 dBm level 8 of 0..10 (-100 to -55 dBm); Robolectric's WifiManager
        // gives the top level unless told.
        ShadowWifiManager.setSignalLevelInPercent(0.8f);
        Activity_MAIN main = Main_Screen.start();
        tick(4);
        // On a device the fix button's first draw is on a canvas of its own size, which sizes its
        // drawing; the window's screenshot would be the first draw here.
        Main_Screen.draw(Main_Screen.home(main).fix_b);
        tick(1);
        shot(main, "1-main");

        pager(main, 1);
        tick(4);
        shot(main, "2-network-discovery");

        pager(main, 2);
        int rx = 0, tx = 0;
        for (int second = 1; second <= 5; second++) {
            rx += second * 24 * 1024;
            tx += second * 6 * 1024;
            ShadowTrafficStats.setTotalRxBytes(rx);
            ShadowTrafficStats.setTotalTxBytes(tx);
            Traffic_Test.Uid_Traffic.received.put(Process.myUid(), rx / 2L);
            tick(1);
        }
        shot(main, "3-traffic");

        pager(main, 0);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        Main_Screen.settle(drawer, () -> drawer.isDrawerOpen(GravityCompat.START));
        tick(1);
        shot(main, "4-drawer");
        drawer.closeDrawer(GravityCompat.START);
        Main_Screen.settle(drawer, () -> !drawer.isDrawerOpen(GravityCompat.START));

        Main_Screen.press_fix(main);
        Wifi_Shadows.play_console(Main_Screen.home(main).Consol,
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 60);
        tick(1);
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5-fixed-dialog");

        AppWidgetManager widgets = AppWidgetManager.getInstance(main);
        shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.home_widget);
        Wifi_Shadows.drive_services(Widget_server.class);
        main.sendBroadcast(new Intent(MyWidgetProvider.ACTION_WIDGET_BUTTON).setPackage(main.getPackageName()));
        Wifi_Shadows.wait_for(() -> Wifi_Shadows.settings().getBoolean("widget_button", false), 5);
        View widget = Widget_Host.after_tick(Wifi_Shadows.drive_services(Widget_server.class));
        widget.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 600, 300);
        save(widget, "6-widget");
    }

    static void pager(Activity_MAIN main, int page) {
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page, false);
    }

    /** Lets the app's timer tick for the given seconds. */
    static void tick(int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        Wifi_Shadows.wait_for(() -> System.currentTimeMillis() > end, seconds + 5);
    }

    static void shot(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
