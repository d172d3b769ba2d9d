package esso.Core.wifiDoctor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor2.firebase.FireBase_Main;
import esso.Core.wifiDoctor_methods.Get_ex_ip;
import esso.Core.wifiDoctor_methods.Get_ex_isp;
import esso.Core.wifiDoctor_methods.Info_interface;
import esso.Core.wifiDoctor_methods.Wifi_Doctor_Info;

import org.json.JSONObject;

/**
 * Checks the internet state, external IP, ISP and country in the background and stores them in
 * the "WifiDoctor_Setting" preferences, where Home and the widget read them. With the app_noti
 * setting on, it shows the network and its state in a notification.
 */
public class MainService extends Service implements Info_interface {
    static final int NOTIFICATION_ID = 1;

    private final IBinder binder = new MyBinder();
    SharedPreferences prefs;
    SharedPreferences api_prefs;
    Wifi_Doctor_Info wifiDoctor;
    String ssid;
    volatile boolean fixing = false;
    boolean checking = false;

    public class MyBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
        api_prefs = getSharedPreferences("firebase_api", Context.MODE_PRIVATE);
        wifiDoctor = new Wifi_Doctor_Info(this);
        set_Info_interface(wifiDoctor.Get_SSID());
    }

    /**
     * Settings restarts the service when app_noti changes, so the notification follows it here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        update_notification();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /**
     * While a fix runs the checker neither starts nor writes its results.
     */
    public void setFixState(boolean state) {
        fixing = state;
    }

    /**
     * Runs one check on its own thread; a call while one runs, or while fixing, does nothing.
     */
    public synchronized void start_isconnected_cheker_task() {
        if (checking || fixing)
            return;
        checking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                set_Info_interface(wifiDoctor.Get_SSID());
                String ip = new Get_ex_ip().get_Ex(api_prefs.getString("ip_api_p", FireBase_Main.DEFULT_IP_API));
                if (!fixing) {
                    Conw_state(ip != null);
                    if (ip != null) {
                        prefs.edit().putString("ip", ip).commit();
                        set_isp(new Get_ex_isp().get_Ex(api_prefs.getString("ISP_API_LINK_p", FireBase_Main.DEFULT_ISP_API) + ip));
                    }
                }
                synchronized (MainService.this) {
                    checking = false;
                }
            }
        }, "internet checker").start();
    }

    @Override
    public void set_Info_interface(String ssid) {
        this.ssid = ssid;
        update_notification();
    }

    @Override
    public void Conw_state(boolean w) {
        prefs.edit().putBoolean("c_state", w).commit();
        update_notification();
    }

    /**
     * A null object (the ISP API did not answer) leaves the stored values as they are.
     */
    @Override
    public void set_isp(JSONObject jsono) {
        if (jsono == null)
            return;
        prefs.edit()
                .putString("isp", jsono.optString(api_prefs.getString("ISP_TAG_p", FireBase_Main.DEFULT_ISP_TAG)))
                .putString("country", jsono.optString(api_prefs.getString("COUNTRY_TAG_p", FireBase_Main.DEFULT_ISP_COUNTRY)))
                .commit();
    }

    void update_notification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("app_noti", false)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        String state = getString(prefs.getBoolean("c_state", false) ? R.string.connected : R.string.disconnected);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(ssid)
                .setContentText(state)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Activity_MAIN.class), 0))
                .build());
    }
}
