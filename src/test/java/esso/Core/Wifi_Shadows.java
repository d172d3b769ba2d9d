package esso.Core;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import esso.Core.wifiDoctor.MainService;
import esso.Core.wifiDoctor_methods.ConsoleT;
import ipapi.IpApiServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The device around the app in tests: Wi-Fi through Robolectric's shadows, the IP/ISP API
 * replacement on 127.0.0.1, and waiting for the app's background threads.
 */
public class Wifi_Shadows {
    public static final String SSID = "HomeNet";
    public static final String BSSID = "14:cc:20:01:02:03";
    public static final String IP = "127.0.0.2";
    public static IpApiServer api;
    static final List<ActivityController<?>> started = new ArrayList<>();

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Wi-Fi on and connected to SSID / BSSID. Its subnet, 127.0.0.0/29, lies on loopback so that a
     * scan reaches no other machine; the gateway is 127.0.0.1, the DNS servers 8.8.8.8 and 1.1.1.1
     * (shown only: pings go to 127.0.0.1).
     */
    public static void connect() throws Exception {
        connect(SSID, BSSID);
    }

    public static void connect(String ssid, String bssid) throws Exception {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setInetAddress(InetAddress.getByName(IP));
        shadowOf(info).setRssi(-60);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = little_endian("127.0.0.1");
        dhcp.dns1 = little_endian("8.8.8.8");
        dhcp.dns2 = little_endian("1.1.1.1");
        dhcp.netmask = little_endian("255.255.255.248");
        shadowOf(wifi).setDhcpInfo(dhcp);
        set_connected(true);
    }

    public static void set_connected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static int little_endian(String ip) throws Exception {
        byte[] b = InetAddress.getByName(ip).getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    /**
     * Lets the app's start seed "firebase_api" (FireBase_Main), then points its API links at the
     * local replacement, or at a closed port when reachable is false.
     */
    public static void point_api(boolean reachable) throws Exception {
        shadowOf(getMainLooper()).idle();
        if (api == null)
            api = new IpApiServer(0);
        String base = reachable ? api.base() : "http://127.0.0.1:9/";
        app().getSharedPreferences("firebase_api", Context.MODE_PRIVATE).edit()
                .putString("ip_api_p", base + "ip")
                .putString("ISP_API_LINK_p", base + "isp/")
                .commit();
    }

    /** Wi-Fi connected and the APIs on 127.0.0.1: what most tests start from. */
    public static void device() throws Exception {
        connect();
        point_api(true);
        bind_main_service();
    }

    /** Hands Home's bindService the binder of a real MainService, as Android would. */
    public static MainService bind_main_service() {
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        services.put(MainService.class.getName(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app(), MainService.class), new ComponentName(app(), MainService.class), service.get().onBind(null));
        return service.get();
    }

    static final Map<String, ServiceController<?>> services = new HashMap<>();
    static int start_id = 0;

    /**
     * Robolectric only records startService and stopService: this delivers them to real services,
     * as Android would, and returns the running instance of the given class, if any.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Service> T drive_services(Class<T> type) throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = application.getNextStoppedService()) != null) {
            ServiceController<?> stopped = services.remove(intent.getComponent().getClassName());
            if (stopped != null)
                stopped.destroy();
        }
        while ((intent = application.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name))
                services.put(name, Robolectric.buildService((Class) Class.forName(name)).create());
            services.get(name).withIntent(intent).startCommand(0, ++start_id);
        }
        ServiceController<?> running = services.get(type.getName());
        return running == null ? null : (T) running.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /** Pauses and destroys what start() and drive_services() started, so no timer ticks into the next test. */
    public static void stop_all() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        started.clear();
        for (ServiceController<?> service : services.values())
            service.destroy();
        services.clear();
    }

    /** Runs the main looper until the condition holds, for up to the given seconds. */
    public static void wait_for(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out after " + seconds + " s");
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static final Pattern NEXT = Pattern.compile("^javascript:(?:Type|Terminal_Print)\\(.*,(\\d+)\\)$", Pattern.DOTALL);

    /**
     * Plays the console page's part until done holds: each new Type or Terminal_Print line hands
     * its next step to the page's Java object, wifidoctor.esso1(next).
     */
    public static void play_console(WebView console, Callable<Boolean> done, int seconds) throws Exception {
        ConsoleT page = (ConsoleT) shadowOf(console).getJavascriptInterface("wifidoctor");
        String[] shown = {null};
        wait_for(() -> {
            String url = shadowOf(console).getLastLoadedUrl();
            if (url != null && !url.equals(shown[0])) {
                shown[0] = url;
                Matcher next = NEXT.matcher(url);
                if (next.find())
                    page.esso1(Integer.parseInt(next.group(1)));
            }
            return done.call();
        }, seconds);
    }

    public static SharedPreferences settings() {
        return app().getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
    }
}
