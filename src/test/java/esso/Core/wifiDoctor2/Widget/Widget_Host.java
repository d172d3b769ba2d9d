package esso.Core.wifiDoctor2.Widget;

import android.view.View;

import esso.Core.Wifi_Shadows;

/**
 * The home screen's part. Widget_server updates its widgets through AppWidgetManager by provider
 * name, which Robolectric's AppWidgetManager does not hand on to the widget views; so this applies
 * the service's RemoteViews to a view, as the launcher would.
 */
public class Widget_Host {

    /** The widget as it stands after the service's next timer tick. */
    public static View after_tick(Widget_server service) throws Exception {
        int tick = service.ticks;
        Wifi_Shadows.wait_for(() -> service.ticks != tick, 5);
        Thread.sleep(200);
        return view(service);
    }

    public static View view(Widget_server service) {
        return service.remoteViews.apply(service, null);
    }
}
