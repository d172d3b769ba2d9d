/*
 * A pager page that hands its work to a Home helper: lifecycle calls, back presses, the fix query
 * and per-second ticks are all passed to it. The helper is made once in onActivityCreated, and
 * onStart, onResume, onStop and onBackPressed call it without a null check. The visible flag is
 * raised by onStart, onResume and a true hint, and lowered by onPause and a false hint; it gates
 * Tic_sec.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import esso.Core.Analytics_Application.Analytics_helper;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Home;
import esso.Core.wifiDoctor2.SlideUp_Fix_Panle.Slider_Interface;

public class MainFragment extends Fragment implements Slider_Interface {


    Activity activity;
    /**
     * Made once and kept across repeated onActivityCreated calls, so Home keeps its state while
     * this fragment lives.
     */
    Home helper_home = null;
    Analytics_helper analytics;
    /**
     * Read only by Tic_sec to decide whether a tick reaches Home.
     */
    boolean visible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.slideup, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (helper_home == null) {
            helper_home = new Home(this, activity);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        helper_home.onStart();
        analytics = new Analytics_helper(activity);
        visible = true;
        super.onStart();

    }

    @Override
    public void onResume() {
        helper_home.onResume();
        visible = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        helper_home.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            visible = true;
            // Null until onStart has run, because the hint can arrive first.
            if (analytics != null) {
                analytics.setScreen("Main Fragment");
            }
        }
        else {
            visible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onBackPressed() {
        helper_home.onBackPressed();
    }

    @Override
    public boolean is_fixing() {
        boolean result = false;
        try {
            // Any exception from Home, including a NullPointerException while helper_home is still
            // unset, yields false.
            result = helper_home.is_fixing();
        }
        catch (Exception ex) {

        }
        return result;
    }

    @Override
    public void Tic_sec() {
        // Tic_sec may arrive off the UI thread, so Home.Tic_sec is posted to it. The pager marks
        // this page visible before its view, and activity, exist; a tick in between waits.
        if (visible && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    helper_home.Tic_sec();
                }
            });
        }
    }

    @Override
    public void start_discover() {

    }
}
