package esso.Core.Analytics_Application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import esso.Core.wifiDoctor2.firebase.FireBase_Main;

import java.util.HashMap;

/**
 * The application: it seeds the "firebase_api" preferences once at start through FireBase_Main,
 * and holds one analytics tracker per TrackerName.
 */
public class Analytics extends Application {
    static final String TRACKING_ID = "wifi-doctor-app";

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        new FireBase_Main(this);
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID));
        }
        return mTrackers.get(trackerId);
    }
}
