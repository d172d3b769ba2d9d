/*
 * Collects, on a background thread, the packages seen in traffic data and hands them to a console
 * callback. Analyzing starts a Task, replacing it first if one is running or finished. The task
 * samples Traffic_app_helper three times, one second apart, drops entries for this app's own
 * package, and onPostExecute passes the combined list to ConsoleT_interface.Analyzed on the main
 * thread. Activity_Pause cancels the current task.
 */
package esso.Core.wifiDoctor_methods;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import esso.Core.wifiDoctor2.Traffic_Monitor.RunningTasks_Helper;
import esso.Core.wifiDoctor2.Traffic_Monitor.TrafficPacket;
import esso.Core.wifiDoctor2.Traffic_Monitor.Traffic_app_helper;

import java.util.ArrayList;
import java.util.List;

public class Analyzing_Task {
    Context c;
    Task task;
    Traffic_app_helper traffic_helper;
    ConsoleT_interface c_interface;

    Analyzing_Task(Context c, ConsoleT_interface c_interface) {
        this.c = c;
        this.c_interface = c_interface;
        task = new Task();

    }

    public void Activity_Pause() {
        try {
            // Any error from cancelling is swallowed, so pausing never throws.
            task.cancel(true);
        } catch (Exception e) {

        }
    }

    /**
     * An AsyncTask instance can run only once, so a running or finished task is replaced by a new
     * one. After the running branch the new task is already RUNNING, so the finished check below
     * does not start a second one.
     */
    public void Analyzing() {
        if (task.getStatus().equals(AsyncTask.Status.PENDING)) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (task.getStatus().equals(AsyncTask.Status.RUNNING)) {
            task.cancel(true);
            task = new Task();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (task.getStatus().equals(AsyncTask.Status.FINISHED)) {
            task = new Task();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    class Task extends AsyncTask<Void, Void, List<RunningTasks_Helper.PackageInfo>> {

        @Override
        protected List<RunningTasks_Helper.PackageInfo> doInBackground(Void... strings) {
            traffic_helper = new Traffic_app_helper(c);
            List<RunningTasks_Helper.PackageInfo> result = new ArrayList<>();
            // Three passes with a one-second pause between them; a package seen in several passes
            // is added once per pass, so the list can contain repeats.
            for (int i = 0; i < 3; i++) {
                // Cancellation is checked for each pass and each packet; a cancelled task stops
                // adding entries but still returns what it has collected.
                if (!isCancelled()) {
                    List<TrafficPacket> temp_list = traffic_helper.main_getList();
                    Log.v("an", temp_list.size() + "");
                    for (TrafficPacket trafficPacket : temp_list) {
                        if (!isCancelled()) {
                            RunningTasks_Helper.PackageInfo pi = new RunningTasks_Helper.PackageInfo(trafficPacket.pkgName, trafficPacket.processName, trafficPacket.uid);
                            if (!trafficPacket.pkgName.equals(c.getPackageName())) {
                                result.add(pi);
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception o) {
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<RunningTasks_Helper.PackageInfo> result) {
            Log.v("analyzing", result.size() + "");

            for (RunningTasks_Helper.PackageInfo info : result) {
                Log.v("analyzing", info.pkg_name);
            }
            // onPostExecute runs on the main thread, so the callback receives the list there.
            c_interface.Analyzed(result);
            super.onPostExecute(result);
        }
    }

}
