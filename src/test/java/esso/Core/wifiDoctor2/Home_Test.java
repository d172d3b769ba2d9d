package esso.Core.wifiDoctor2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.MainService;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor2.Page_Viewer.Main_Screen;
import ipapi.IpApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The main page: Wi-Fi details (J2) and the internet state, external IP, ISP and country that
 * MainService checks (J3).
 */
@RunWith(RobolectricTestRunner.class)
public class Home_Test {

    @After
    public void tearDown() {
        Wifi_Shadows.stop_all();
    }

    static String text(Activity_MAIN main, int id) {
        // The text is trimmed before comparing, so spaces the layout adds around a value don't
        // count.
        return ((TextView) main.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void shows_the_wifi_details_and_a_new_ssid_refreshes_them() throws Exception {
        Wifi_Shadows.device();
        Activity_MAIN main = Main_Screen.start();

        assertEquals("\"HomeNet\"", text(main, R.id.ssid));
        // The expected text is the WifiManager level of -60 dBm on an 11-step scale with a zero
        // appended, which gives a percent in steps of ten.
        assertEquals(WifiManager.calculateSignalLevel(-60, 11) + "0 %", text(main, R.id.Signal_view));
        assertEquals("72 Mbps", text(main, R.id.LinkSpeed));
        assertEquals(Wifi_Shadows.IP, text(main, R.id.ip_view));
        // The gateway and both DNS servers come from the DhcpInfo that Wifi_Shadows.connect sets.
        assertEquals("127.0.0.1", text(main, R.id.getWay_view));
        assertEquals("8.8.8.8", text(main, R.id.Dns1));
        assertEquals("1.1.1.1", text(main, R.id.Dns2));
        // The vendor is looked up by BSSID prefix; the default BSSID begins with 14:cc:20.
        assertEquals("TP-Link", text(main, R.id.vendor));

        // another network, whose BSSID prefix ve.db does not hold
        Wifi_Shadows.connect("Cafe", "aa:bb:cc:00:00:01");
        // The details refresh by themselves after the network changes, so the test waits for the
        // new SSID before checking the vendor.
        Wifi_Shadows.wait_for(() -> text(main, R.id.ssid).equals("\"Cafe\""), 5);
        assertEquals("Unknown", text(main, R.id.vendor));
    }

    @Test
    public void shows_what_the_ip_and_isp_apis_answer() throws Exception {
        Wifi_Shadows.device();
        Activity_MAIN main = Main_Screen.start();

        // The test waits for the country to match, taking that as the sign the lookup has
        // finished; the IP and ISP are then checked without waiting.
        Wifi_Shadows.wait_for(() -> text(main, R.id.Country_name).equals(IpApiServer.LOCAL_COUNTRY), 10);
        assertEquals("127.0.0.1", text(main, R.id.ex_ip));
        assertEquals(IpApiServer.LOCAL_ISP, text(main, R.id.Isp_name));
        assertEquals(main.getString(R.string.connected), text(main, R.id.isConnected));
        // the JSON keys come from the prefs that the app's start seeds
        SharedPreferences api = main.getSharedPreferences("firebase_api", Context.MODE_PRIVATE);
        assertEquals("isp", api.getString("ISP_TAG_p", null));
        assertEquals("country", api.getString("COUNTRY_TAG_p", null));
    }

    @Test
    public void without_an_answer_it_shows_disconnected_and_keeps_the_placeholders() throws Exception {
        Wifi_Shadows.connect();
        Wifi_Shadows.point_api(false);
        Wifi_Shadows.bind_main_service();
        // c_state is first set to true, so the wait below can see the failed check turn it false.
        Wifi_Shadows.settings().edit().putBoolean("c_state", true).commit();
        Activity_MAIN main = Main_Screen.start();

        Wifi_Shadows.wait_for(() -> !Wifi_Shadows.settings().getBoolean("c_state", true), 10);
        Wifi_Shadows.wait_for(() -> text(main, R.id.isConnected).equals(main.getString(R.string.disconnected)), 5);
        // pls is the placeholder text, and it stays in place when no lookup answers.
        assertEquals(main.getString(R.string.pls), text(main, R.id.ex_ip));
        assertEquals(main.getString(R.string.pls), text(main, R.id.Isp_name));
    }

    @Test
    public void no_check_runs_while_fixing() throws Exception {
        Wifi_Shadows.connect();
        Wifi_Shadows.point_api(true);
        MainService service = Wifi_Shadows.bind_main_service();

        // With the fix state set, a started check must write nothing. The 1.5 s sleep gives it
        // time to have written ip if it had run.
        service.setFixState(true);
        service.start_isconnected_cheker_task();
        Thread.sleep(1500);
        assertFalse(Wifi_Shadows.settings().contains("ip"));

        // Once the fix state is cleared, the same start must reach the API and store country
        // within 10 s.
        service.setFixState(false);
        service.start_isconnected_cheker_task();
        Wifi_Shadows.wait_for(() -> Wifi_Shadows.settings().contains("country"), 10);
    }
}
