/*
 * Robolectric tests for the settings screen. The first sets the language to Arabic and expects
 * settings to restart. It then starts the main screen and checks its right-to-left layout,
 * reversed page titles, selected page and Arabic home page. The second toggles the notification
 * checkbox and drives MainService to check that the notification appears and is removed. It then
 * checks that back opens the main screen.
 */
package esso.Core.wifiDoctor2.Settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.MainService;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor2.Page_Viewer.Main_Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (J9): the language, the notification switch and back.
 */
@RunWith(RobolectricTestRunner.class)
public class Settings_Test {

    @After
    public void tearDown() {
        Wifi_Shadows.stop_all();
    }

    @Test
    public void arabic_restarts_settings_and_the_main_screen_opens_right_to_left() throws Exception {
        Wifi_Shadows.device();
        Settings_activity settings = Wifi_Shadows.start(Settings_activity.class);
        ((ListPreference) settings.findPreference("app_lang")).setValue(Language_Helper.ARABIC_TAG);

        // Changing the language restarts settings: a new instance is started and this one
        // finishes.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings_activity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());

        Activity_MAIN main = Main_Screen.start();
        // 1 is View.LAYOUT_DIRECTION_RTL.
        assertEquals(1, main.getResources().getConfiguration().getLayoutDirection());
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewPager);
        // In right-to-left order the pages are reversed, so Main sits at index 2 and traffic at 0,
        // and the pager opens on Main.
        assertEquals(main.getString(R.string.Main), pager.getAdapter().getPageTitle(2));
        assertEquals(main.getString(R.string.n_traffic), pager.getAdapter().getPageTitle(0));
        assertEquals(2, pager.getCurrentItem());
        // The home web view loads the Arabic page from the assets.
        assertEquals("file:///android_asset/fixing2/ar_index.html",
                shadowOf(Main_Screen.home(main).Consol).getLastLoadedUrl());
    }

    @Test
    public void the_notification_switch_restarts_main_service_which_follows_it() throws Exception {
        Wifi_Shadows.device();
        Settings_activity settings = Wifi_Shadows.start(Settings_activity.class);
        CheckBoxPreference notification = (CheckBoxPreference) settings.findPreference("app_noti");
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);

        notification.setChecked(true);
        // Turning the switch on restarts MainService; drive_services runs it and must return it
        // here.
        assertNotNull(Wifi_Shadows.drive_services(MainService.class));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The notification title is the SSID of the shadow device's network, quotes included.
        assertEquals("\"HomeNet\"", shadowOf(shown).getContentTitle().toString());

        notification.setChecked(false);
        Wifi_Shadows.drive_services(MainService.class);
        // After the switch is turned off and the service runs again, no notification is left.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        settings.onBackPressed();
        assertEquals(Activity_MAIN.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
