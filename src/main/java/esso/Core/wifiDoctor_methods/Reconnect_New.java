/*
 * Runs a background reconnect check on an AsyncTask and reports the outcome by calling done() on
 * the supplied console callback with one of two ids chosen by the caller. Reconnect() stores those
 * ids and the internet-check flag in fields that the task reads, then starts or restarts the task.
 * The task captures the BSSID when it is created, waits for Wi-Fi to come up, and reassociates
 * until that same access point is in use. It can also ping a public DNS server, then hands the
 * boolean to Connect_state() on the UI thread. Activity_Pause() cancels the run, and a cancelled
 * run reports no id.
 */
package esso.Core.wifiDoctor_methods;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import esso.Core.wifiDoctor.DnsCheck;
import esso.Core.wifiDoctor.PingResult;

public class Reconnect_New {
    ConsoleT_interface consoleT_interface;
    /**
     * Set by each Reconnect() call and read in Connect_state() when the task finishes.
     */
    int ConnectedMethod, DisconnectedMethod;
    Context context;

    Wifi_Doctor_Info wifiDoctor;
    ReconnectTask reconnectTask;
    /**
     * Read on the background thread in doInBackground; when false, a matching BSSID alone counts
     * as success.
     */
    boolean Internet_check = false;

    Reconnect_New(Context c, ConsoleT_interface console) {
        context = c;
        consoleT_interface = console;
        wifiDoctor = new Wifi_Doctor_Info(context);
        // The task is built here but not started; its BSSID is the access point at construction
        // time, or null if the connection reports none.
        reconnectTask = new ReconnectTask(wifiDoctor.Get_BSSID());
    }

    /**
     * Runs on the UI thread from onPostExecute and maps the result to the stored success or
     * failure id.
     */
    public void Connect_state(boolean state) {
        if (state)
            consoleT_interface.done(ConnectedMethod);
        else
            consoleT_interface.done(DisconnectedMethod);
    }

    /*
     ConnectedMethod is the id passed to done() when the reconnect succeeds
     DisconnectedMethod is the id passed to done() when it fails
      */
    public void Reconnect(int ConnectedMethod, int DisconnectedMethod, boolean Internet_check) {
        this.ConnectedMethod = ConnectedMethod;
        this.DisconnectedMethod = DisconnectedMethod;
        this.Internet_check = Internet_check;
        // An AsyncTask instance can execute only once, so a running or finished task is replaced
        // by a new one that re-reads the current BSSID instead of being executed again.
        if (reconnectTask.getStatus().equals(android.os.AsyncTask.Status.PENDING))
            reconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else if (reconnectTask.getStatus().equals(android.os.AsyncTask.Status.RUNNING)) {
            // cancel(true) interrupts the old worker and stops its onPostExecute, so only the new
            // task reports.
            reconnectTask.cancel(true);
            reconnectTask = new ReconnectTask(wifiDoctor.Get_BSSID());
            reconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // This is a separate check rather than an else: right after either start above the status
        // is RUNNING, so it fires only when the task had already finished.
        if (reconnectTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            reconnectTask = new ReconnectTask(wifiDoctor.Get_BSSID());
            reconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void Activity_Pause() {
        try {
            // A cancelled AsyncTask skips onPostExecute, so done() is not called for this run; any
            // exception is ignored.
            reconnectTask.cancel(true);
        } catch (Exception e) {
        }
    }

    class ReconnectTask extends AsyncTask<String, Void, Boolean> {
        String BSSID;
        WifiManager wifiManager;

        public ReconnectTask(String bssid) {
            this.BSSID = bssid;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            for (int i = 0; i < 4; i++) {
                if (!isCancelled()) {
                    if (BSSID != null) {
                        // Fails when Wi-Fi is not connected within about six seconds; after that,
                        // the BSSID check can add up to five more waits.
                        if (waitForConnect()) {
                            if (connectToHotspot(BSSID, this)) {
                                // With the check on, success also needs a ping reply within four
                                // tries.
                                if (Internet_check) {
                                    if (InternetState())
                                        return true;
                                    else
                                        return false;
                                } else
                                    return true;
                            } else
                                return false;
                        } else
                            return false;
                    } else
                        return false;
                } else
                    return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            cancel(true);
            Connect_state(aBoolean);
        }
    }

    //Method to reassociate until the connection is on the given BSSID
    public Boolean connectToHotspot(String bssid, ReconnectTask reconnect) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        for (int i = 0; i < 5; i++) {
            // Checked each round, so a cancel stops the loop between waits.
            if (!reconnect.isCancelled()) {
                if (waitForConnect()) {
                    // Success needs the current access point to match the one captured when the
                    // task was created; otherwise disconnect and reassociate make the device join
                    // again, and the next round waits once more.
                    if (wifiDoctor.Get_BSSID().equals(bssid)) {
                        return true;
                    } else {
                        wifiManager.disconnect();
                        wifiManager.reassociate();
                    }
                } else
                    return false;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean waitForConnect() {
        boolean waiting = true;
        int while_counter = 0;
        // Sleeps before each check, so even a ready connection takes one second; counter values 0
        // to 5 give six checks, about six seconds, before false.
        while (waiting) {
            Log.e("thread", waiting + "");
            try {
                // An interrupt, as from cancel(true), only ends the sleep early, and the loop
                // keeps going.
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
            }

            if (wifiDoctor.IsWIFIReady()) {
                {
                    Log.e("thread", "connected");
                    return true;
                }
            } else if (while_counter == 5) {
                return false;
            }
            while_counter++;
        }
        return false;
    }

    //Method to check internet access by pinging a public DNS server

    public boolean InternetState() {
        boolean waiting = true;
        int while_counter = 0;
        // Makes four attempts (counter 0 to 3), one second apart, to get a ping reply from
        // 8.8.8.8.
        while (waiting) {
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
            }
            PingResult pingResult = DnsCheck.ping("8.8.8.8");
            if (pingResult.isConected)
                return true;
            else {
                if (while_counter == 3) {
                    return false;
                }
            }
            while_counter++;
        }
        return false;
    }
}
