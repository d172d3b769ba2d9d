/*
 * Pings each DNS server listed in DnsCheck.DnsServers in the background, prints each result to the
 * Home console WebView through the JavaScript function Terminal_Print, and picks one server.
 * doInBackground waits two seconds, pings the servers in order and publishes one console line for
 * each. It then turns the ping times into floats, using a large value for failures, and takes the
 * row at the index DnsArray.getMin returns. onPostExecute hands the resulting PingResult to
 * ConsoleT and prints a summary line. TypeState and GetState share an isTyping flag under this
 * object's monitor.
 */
package esso.Core.wifiDoctor_methods;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import esso.Core.wifiDoctor.DnsArray;
import esso.Core.wifiDoctor.DnsCheck;
import esso.Core.wifiDoctor.PingResult;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Home;

public class CheckBestDnsAsync extends AsyncTask<Void, String[], PingResult> implements Typing {
    int i, best_index;
    Home home_class;
    Activity activity;
    ConsoleT consolT;
    /**
     * Console text fragments are read from string resources in the constructor, so the printed
     * words follow the app's resource language.
     */
    String server1, re, ms, time_out, lines, wifi_doctor, ping, best;
    PingResult result;
    Thread thread;
    boolean isTyping = false;
    /**
     * Latest progress row, read later by the runnable that onProgressUpdate posts to the UI
     * thread.
     */
    String[] update;

    CheckBestDnsAsync(Home home, ConsoleT c, Activity Activ) {
        activity = Activ;
        consolT = c;
        isTyping = true;
        home_class = home;
        result = new PingResult();
        server1 = activity.getBaseContext().getResources().getString(R.string.console_server);
        re = activity.getBaseContext().getResources().getString(R.string.console_re);
        ms = activity.getBaseContext().getResources().getString(R.string.console_ms);
        time_out = activity.getBaseContext().getResources().getString(R.string.console_time_out);
        best = activity.getBaseContext().getResources().getString(R.string.console_best_dns);
        wifi_doctor = activity.getBaseContext().getResources().getString(R.string.console_wifi_doctor);
        ping = activity.getBaseContext().getResources().getString(R.string.console_ping);
        lines = "";
    }

    @Override
    protected void onPreExecute() {
        Log.v("s", "pre");
        isTyping = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is placed between double quotes inside a JavaScript call string, so it
                // ends up inside a JavaScript string literal.
                home_class.Consol.loadUrl("javascript:Terminal_Print(\"" + ConsoleT.GET_RANDOME("ss1+") + "\",\"" + "<a style='color:white;'>- " + ping + " </a>\"," + ConsoleT.NOTNHING + ")");

            }
        });
    }

    @Override
    protected synchronized void onProgressUpdate(String[]... values) {
        super.onProgressUpdate(values);
        update = values[0];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The second progress element is appended to "dns0" to build the value passed to
                // GET_RANDOME; it holds the row index for answered pings and the server name for
                // timeouts.
                home_class.Consol.loadUrl("javascript:Terminal_Print(\"" + "Dns" + ConsoleT.GET_RANDOME("dns0" + update[1]) + "\",\"" + "<a style='color:white;'>" + update[0] + " </a>\"," + ConsoleT.NOTNHING + ")");
            }
        });
    }

    @Override
    protected PingResult doInBackground(Void... params) {
        thread = Thread.currentThread();
        Thread.currentThread().setName("Check Best Dns");

        try {
            // Waits two seconds before the first ping.
            Thread.sleep(2000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        String[][] server = DnsCheck.DnsServers;
        // Column 0 holds the ping time as text, or null when there was no answer, and column 1
        // holds the server address; rows follow the order of DnsCheck.DnsServers.
        String[][] GetTime = new String[7][2];

        for (int w = 0; w < DnsCheck.DnsServers.length; w++) {
            if (isCancelled()) {

                // A null result makes onPostExecute skip both storing and printing.
                return null;
            } else {
                PingResult pingresult = DnsCheck.ping(DnsCheck.DnsServers[w][0]);
                if (pingresult.isConected) {
                    String pingTime = pingresult.PingTime;
                    String serverName = "" + DnsCheck.DnsServers[w][0];
                    GetTime[w][0] = pingTime;
                    GetTime[w][1] = serverName;
                    lines = server1 + serverName + " " + re + " " + pingTime + " " + ms;
                    String[] s = {lines, "" + w};
                    publishProgress(s);

                } else {
                    String serverName = "" + server[w][0];
                    GetTime[w][0] = null;
                    GetTime[w][1] = serverName;
                    lines = server1 + " " + serverName + " " + re + " <span style='color:#F30;'> " + time_out + " </span><br>";

                    String[] s = {lines, serverName};
                    publishProgress(s);

                }
            }
        }

        // ------------------------------- min --------------------------------------//
        float[] Int_Array = new float[7];
        for (int e = 0; e < GetTime.length; e++) {
            if (isCancelled()) {

                return null;
            } else {
                // For example, " 23.4" loses its spaces and becomes 23.4f, "40" goes through the
                // integer branch and becomes 40.0f, and a null or empty time is given the
                // placeholder.
                if (GetTime[e][0] != null && !GetTime[e][0].isEmpty()) {
                    if (GetTime[e][0].contains(" ")) {
                        GetTime[e][0] = GetTime[e][0].replaceAll(" ", "");
                    }
                    if (GetTime[e][0].contains(".")) {
                        Int_Array[e] = Float.parseFloat(GetTime[e][0]);
                    } else {
                        if (Integer.parseInt(GetTime[e][0]) == Math.round(Integer.parseInt(GetTime[e][0]))) {
                            Int_Array[e] = Float.parseFloat(GetTime[e][0]);
                        } else {
                            Int_Array[e] = 100000000;

                        }
                    }
                } else {
                    // 100000000 is far above any measured time in milliseconds, so a server that
                    // gave no answer ranks behind every server that did.
                    Int_Array[e] = 100000000;
                }

            }
        }



        // The chosen index selects the address from GetTime, the second server from column 1 and
        // the display name from column 2 of the server table.
        best_index = new DnsArray().getMin(Int_Array);
        lines = best + GetTime[best_index][1] + " || "
                + server[best_index][2];

        result.Console = lines;
        result.server1 = GetTime[best_index][1];
        result.server2 = server[best_index][1];
        result.bes_server_name = server[best_index][2];
        result.best_dns_time = GetTime[best_index][0];
        return result;
    }

    @Override
    protected void onPostExecute(PingResult result) {
        if (result != null) {
            consolT.setPingResult(result);
            home_class.Consol.loadUrl("javascript:Terminal_Print(\"" + ConsoleT.GET_RANDOME("dns") + "\",\"" + "<a style='color:white;'> " + result.Console + " </a>\"" +
                    "," + ConsoleT.optimizing + ")");
            cancel(true);
        }
    }

    @Override
    public void TypeState(boolean state) {
        // The argument is ignored; the method clears the flag and wakes one thread waiting on this
        // object's monitor.
        isTyping = false;
        Log.v("continue", "continue");
        synchronized (this) {
            try {
                notify();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Synchronized so the flag is read under the same monitor that TypeState uses.
     */
    public synchronized boolean GetState() {
        return isTyping;
    }

}
