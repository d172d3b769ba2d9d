/*
 * Home-screen widget provider that keeps two flags in the WifiDoctor_Setting preferences,
 * my_widget and widget_button, and drives Widget_server from widget lifecycle events and the
 * refresh button. onUpdate draws placeholder text on every instance and wires the button to the
 * ACTION_WIDGET_BUTTON broadcast. onReceive toggles widget_button on that broadcast and starts the
 * service with Timer 1 to run updates or Timer 0 to stop them. onDeleted stops the service and
 * clears both flags; onDisabled clears only my_widget.
 */
package esso.Core.wifiDoctor2.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor_methods.Wifi_Doctor_Info;

public class MyWidgetProvider extends AppWidgetProvider {

    /**
     * The same action string builds the button's broadcast here and in Widget_server and is what
     * onReceive tests, so all of them must stay equal.
     */
    public static final String ACTION_WIDGET_BUTTON = "MY_PACKAGE_NAME.WIDGET_BUTTON";
    PendingIntent button_intent;
    SharedPreferences prefes;
    SharedPreferences.Editor ed;
    Wifi_Doctor_Info wifiDoctor;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        wifiDoctor = new Wifi_Doctor_Info(context);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        button_intent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_WIDGET_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT);
        prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
        ed = prefes.edit();

        // Started without extras, so onStartCommand skips its Timer switch; only CustomStart acts,
        // starting updates if Wi-Fi is ready and widget_button is already true.
        context.startService(new Intent(context, Widget_server.class));

        for (int i = 0; i < appWidgetIds.length; i++) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.home_widget);

            remoteViews.setTextViewText(R.id.ssid, context.getResources().getString(R.string.unavailable));
            remoteViews.setTextViewText(R.id.ip_view, "0.0.0.0");
            remoteViews.setTextViewText(R.id.upload_view_text, 0 + " " + context.getResources().getString(R.string.kb));
            remoteViews.setTextViewText(R.id.download_view_text, 0 + " " + context.getResources().getString(R.string.kb));
            remoteViews.setTextViewText(R.id.Isp_name, context.getResources().getString(R.string.unavailable));
            remoteViews.setTextViewText(R.id.ex_ip, context.getResources().getString(R.string.unavailable));

            remoteViews.setImageViewResource(R.id.refresh, R.drawable.off);

            remoteViews.setOnClickPendingIntent(R.id.refresh, button_intent);

            // Written inside the loop, once per instance; an empty id array writes nothing.
            ed.putBoolean("my_widget", true);
            ed.commit();

            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
        ed = prefes.edit();

        try {
            // Runs on each deleted instance, even if others remain; the service's onDestroy also
            // clears widget_button.
            context.stopService(new Intent(context, Widget_server.class));

            ed.putBoolean("my_widget", false);
            ed.putBoolean("widget_button", false);

            ed.commit();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        button_intent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_WIDGET_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT);

        wifiDoctor = new Wifi_Doctor_Info(context);
        prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
        ed = prefes.edit();

        if (wifiDoctor.IsWIFIReady()) {
            // Timer 0 makes the service stop any running updates; the service is started here only
            // when Wi-Fi is ready.
            context.startService(new Intent(context, Widget_server.class).putExtra("Timer", 0));
        }

        ed.putBoolean("my_widget", true);
        ed.putBoolean("widget_button", false);
        ed.commit();
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
        ed = prefes.edit();

        ed.putBoolean("my_widget", false);
        ed.commit();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so the standard widget broadcasts still reach onUpdate,
        // onDeleted, onEnabled and onDisabled.
        super.onReceive(context, intent);

        if (ACTION_WIDGET_BUTTON.equals(intent.getAction())) {

            prefes = context.getSharedPreferences("WifiDoctor_Setting", Context.MODE_MULTI_PROCESS);
            ed = prefes.edit();

            // The toggle turns true into false with Timer 0, and false into true with Timer 1. The
            // flag is committed before startService so the service's CustomStart reads the new
            // value; after Timer 1 it finds no tick has run yet and calls startTimer again, which
            // only resets ticks.
            if (prefes.getBoolean("widget_button", false)) {

                ed.putBoolean("widget_button", false);
                ed.commit();

                context.startService(new Intent(context, Widget_server.class).putExtra("Timer", 0));

            } else {

                ed.putBoolean("widget_button", true);
                ed.commit();

                context.startService(new Intent(context, Widget_server.class).putExtra("Timer", 1));
            }
        }
    }
}
