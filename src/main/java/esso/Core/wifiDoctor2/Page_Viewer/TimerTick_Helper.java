/*
 * Drives a once-per-second callback to a Timer_interface. setTimerState(true) starts a daemon
 * Timer that calls Tic_sec at once and then every TIMER_SEC milliseconds on the timer's own
 * thread, and setTimerState(false) cancels it. The dialog methods of Timer_interface are not
 * called here.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTick_Helper {
    /**
     * Tick period in milliseconds.
     */
    static final int TIMER_SEC = 1000;
    Timer timer;
    TimerTask timerTask;

    Timer_interface activity_main;

    TimerTick_Helper(Activity_MAIN activity) {
        this.activity_main = activity;
    }

    public void setTimerState(boolean is_visible) {

        if (is_visible) {
            if (timer == null) {
                // The true flag makes the timer a daemon thread, so it does not keep the process
                // alive.
                timer = new Timer("WifiDoctor_timer", true);
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity_main.Tic_sec();
                    }
                };
                timer.schedule(timerTask, 0, TIMER_SEC);
            }
            else if (timer != null) {
                timer.cancel();
                timer.purge();
                timerTask.cancel();
                timer = new Timer("WifiDoctor_timer", true);
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity_main.Tic_sec();
                    }
                };
                timer.schedule(timerTask, 0, TIMER_SEC);
            }
        }
        else {
            try {
                if (timer != null) {

                    timerTask.cancel();
                    timer.cancel();
                    timer.purge();
                }
            }
            catch (Exception ex) {

            }
        }
    }

    public interface Timer_interface {

        void Tic_sec();

        void Dialog_TurnOn(Dialog dialog);

        void Dialog_Retry(Dialog dialog);

        void Dialog_CANT_CONNECT();

        void Dialog_End();
    }
}
