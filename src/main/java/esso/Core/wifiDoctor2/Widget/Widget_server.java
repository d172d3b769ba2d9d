/*
 * Background service that refreshes every instance of the home widget once a second while the
 * widget_button preference is on. Each tick reads SSID, IP and signal level from Wifi_Doctor_Info,
 * ISP and external IP from the isp and ip preferences, and the bytes sent and received since the
 * previous tick; after 300 ticks the flag is cleared and the timer stops. Commands arrive as a
 * Timer extra, and CustomStart then starts or stops the timer from Wi-Fi readiness and the flag.
 * Whenever the timer stops, wifi_off repaints placeholders. Timer-thread and main-thread calls
 * share remoteViews, the byte baselines and the timer fields; startTimer, StopTimer, update_widget
 * and wifi_off are synchronized.
 */
package esso.Core.wifiDoctor2.Widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor_methods.Wifi_Doctor_Info;

import java.util.Timer;
import java.util.TimerTask;

public class Widget_server extends Service {
    ComponentName thisWidget;
    RemoteViews remoteViews;
    AppWidgetManager appWidgetManager;
    Timer timer;
    /**
     * Set true only by the first timer tick, one second after scheduling, and false in StopTimer;
     * until that tick it reads false even though a timer exists.
     */
    Boolean timer_isRunning;
    int signal_level, ticks;
    SharedPreferences prefes;
    Context context;
    /**
     * Baseline transmit and receive totals; each tick shows the difference from them and then
     * replaces them.
     */
    Long temp_u, temp_g;
    Wifi_Doctor_Info wifiDoctor;
    Boolean wifi_state, screenStatue;
    NetworkInfo mWifi;
    PendingIntent button_intent;

    @Override
    public void onCreate() {
        super.onCreate();
        wifiDoctor = new Wifi_Doctor_Info(this);
        button_intent = PendingIntent.getBroadcast(this, 0, new Intent(MyWidgetProvider.ACTION_WIDGET_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT);
        screenStatue = true;
        timer_isRunning = false;
        wifi_state = false;
        context = this;
        appWidgetManager = AppWidgetManager.getInstance(context);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_widget);
        thisWidget = new ComponentName(context, MyWidgetProvider.class);

        // Runs after remoteViews, appWidgetManager, thisWidget and button_intent are assigned,
        // because wifi_off uses all of them.
        wifi_off();
        // Baselines start at the totals when the service is created, so the first tick counts
        // every byte since then.
        temp_g = TrafficStats.getTotalRxBytes();
        temp_u = TrafficStats.getTotalTxBytes();

        CustomStart(null, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Timer 1 restarts the countdown, 0 stops it, and 3 only repaints placeholders. Extras
        // without a Timer key read as 0 and stop the timer.
        if (intent != null && intent.getExtras() != null) {

            if (intent.getExtras().getInt("Timer", 0) == 1) {
                StopTimer();
                startTimer();
            } else if (intent.getExtras().getInt("Timer", 0) == 0)
                StopTimer();
            else if (intent.getExtras().getInt("Timer", 0) == 3) {
                wifi_off();
            }

        }

        CustomStart(intent, startId);
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so its Timer command applies again.
        return Service.START_REDELIVER_INTENT;
    }

    public synchronized void startTimer() {
        // Resetting ticks while a timer already runs restarts the 300-tick countdown without
        // scheduling a second task.
        ticks = 0;

        if (timer == null) {
            // A daemon thread, so it does not keep the process alive; the first tick comes after
            // one second, then one per second at a fixed rate.
            timer = new Timer("WifiDoctorWidget", true);
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    timer_isRunning = true;
                    ticks++;

                    // Exceptions are swallowed so one failing tick does not end the Timer thread,
                    // which an uncaught exception in a task would do.
                    try {
                        // switch the widget off after 300 ticks
                        if (ticks == 300) {
                            // The flag is cleared before StopTimer so the placeholder repaint
                            // shows the off icon; at one tick per second a run lasts about 300
                            // seconds.
                            SharedPreferences.Editor ed = prefes.edit();
                            ed.putBoolean("widget_button", false);
                            ed.commit();

                            StopTimer();
                            ticks = 0;
                        } else {
                            update_widget();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }, 1000, 1000);
        }

    }

    public synchronized void StopTimer() {
        timer_isRunning = false;

        // With no timer the call throws and is ignored, so StopTimer also works when nothing runs;
        // it always repaints placeholders.
        try {
            timer.cancel();
            timer.purge();
        } catch (Exception ignored) {
        }

        timer = null;
        wifi_off();
    }

    @Override
    public void onDestroy() {
        try {
            wifi_state = false;
            SharedPreferences.Editor ed = prefes.edit();
            // Cleared before StopTimer so wifi_off draws the off icon.
            ed.putBoolean("widget_button", false);
            ed.commit();

            StopTimer();
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reloads the preferences. With Wi-Fi ready it starts a timer only if none has ticked yet and
     * widget_button is on; without Wi-Fi it stops a timer that has ticked. The intent and start id
     * do not affect the result.
     */
    public void CustomStart(Intent intent, int Startid) {
        prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);

        if (wifiDoctor.IsWIFIReady()) {
            wifi_state = true;

            if (!timer_isRunning && prefes.getBoolean("widget_button", false)) {
                startTimer();
            }
        } else {
            wifi_state = false;

            if (timer_isRunning) {
                StopTimer();
            }
        }
    }

    public synchronized void update_widget() {
        prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
        // Each tick sets every view again, on new RemoteViews, so the actions don't pile up.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_widget);
        long rx = TrafficStats.getTotalRxBytes(), tx = TrafficStats.getTotalTxBytes();

        remoteViews.setTextViewText(R.id.ssid, wifiDoctor.Get_SSID());
        remoteViews.setTextViewText(R.id.ip_view, wifiDoctor.Get_IP());
        // Whole KB since the previous baseline: tx rising from 1,024,000 to 2,048,000 shows 1000
        // KB. After a restart the first tick counts everything since the last update, because
        // StopTimer leaves the baselines as they were.
        remoteViews.setTextViewText(R.id.upload_view_text, ((tx - temp_u) / 1024) + " " + getResources().getString(R.string.kb));
        remoteViews.setTextViewText(R.id.download_view_text, ((rx - temp_g) / 1024) + " " + getResources().getString(R.string.kb));
        remoteViews.setTextViewText(R.id.Isp_name, prefes.getString("isp", getResources().getString(R.string.unavailable)));
        remoteViews.setTextViewText(R.id.ex_ip, prefes.getString("ip", getResources().getString(R.string.unavailable)));

        if (prefes.getBoolean("widget_button", false))
            remoteViews.setImageViewResource(R.id.refresh, R.drawable.on);
        else
            remoteViews.setImageViewResource(R.id.refresh, R.drawable.off);

        if (wifi_state)
            remoteViews.setViewVisibility(R.id.refresh, View.VISIBLE);
        else
            remoteViews.setViewVisibility(R.id.refresh, View.INVISIBLE);

        // A literal 0 is appended to the level, so level 7 shows 70 % and level 10 shows 100 %.
        remoteViews.setTextViewText(R.id.Signal_view, ShowSignal() + "0 %");
        Intent intent = new Intent(context, Activity_MAIN.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.relativeLayout1, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.refresh, button_intent);
        change_signal();

        // Pushes to all instances of the provider at once.
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);

        // The counters shown become the baseline, so the next tick counts every byte after them.
        temp_g = rx;
        temp_u = tx;
    }

    public void change_signal() {

        // Levels without a case, including 0, keep the layout's s0 icon.
        signal_level = ShowSignal();

        switch (signal_level) {
            case 1:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s1);
                break;
            case 2:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s2);
                break;

            case 3:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s3);
                break;

            case 4:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s4);
                break;

            case 5:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s5);
                break;

            case 6:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s6);
                break;

            case 7:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s7);
                break;

            case 8:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s8);
                break;

            case 9:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s9);
                break;

            case 10:
                remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s10);
                break;

        }
    }

    public int ShowSignal() {

        int level = wifiDoctor.Get_Signal_livel();

        return level;
    }

    /**
     * Unlike update_widget, it reuses the current remoteViews, adding placeholder values to it,
     * and then pushes it to all instances.
     */
    public synchronized void wifi_off() {

        prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);

        remoteViews.setImageViewResource(R.id.Signal_Vector, R.drawable.s0);
        remoteViews.setTextViewText(R.id.ssid, getResources().getString(R.string.unavailable));
        remoteViews.setTextViewText(R.id.ip_view, "0.0.0.0");
        remoteViews.setTextViewText(R.id.upload_view_text, 0 + " " + getResources().getString(R.string.kb));
        remoteViews.setTextViewText(R.id.download_view_text, 0 + " " + getResources().getString(R.string.kb));
        remoteViews.setTextViewText(R.id.Isp_name, getResources().getString(R.string.unavailable));
        remoteViews.setTextViewText(R.id.ex_ip, getResources().getString(R.string.unavailable));
        remoteViews.setTextViewText(R.id.Signal_view, 0 + " %");

        remoteViews.setOnClickPendingIntent(R.id.refresh, button_intent);

        // wifi_state is false on the first call from onCreate, so the refresh button starts
        // hidden.
        if (wifi_state)
            remoteViews.setViewVisibility(R.id.refresh, View.VISIBLE);
        else
            remoteViews.setViewVisibility(R.id.refresh, View.INVISIBLE);

        if (prefes.getBoolean("widget_button", false))
            remoteViews.setImageViewResource(R.id.refresh, R.drawable.on);
        else
            remoteViews.setImageViewResource(R.id.refresh, R.drawable.off);

        remoteViews.setOnClickPendingIntent(R.id.refresh, button_intent);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }
}
