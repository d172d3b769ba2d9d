/*
 * Looks up the application's single APP_TRACKER through Analytics once, when built, and then sends
 * one screen-view hit per setScreen call.
 */
package esso.Core.Analytics_Application;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends page views through the application's tracker.
 */
public class Analytics_helper {
    Tracker tracker;

    public Analytics_helper(Activity activity) {
        // The activity's application must be an Analytics instance, or this cast throws.
        tracker = ((Analytics) activity.getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
    }

    public void setScreen(String name) {
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
