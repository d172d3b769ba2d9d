/*
 * Connects to a saved Wi-Fi network in the background while a loading dialog shows, then opens
 * Activity_MAIN on success. The constructor first runs Change_DNS's rest_dhcp2 on the chosen
 * configuration and then a reconnect. execute must be given that configuration's SSID string.
 * doInBackground scans, waits, enables the matching saved network, waits again and compares the
 * connected SSID with the argument. onPostExecute then acts on the UI thread, using the dialog
 * made in onPreExecute and the activity's progressBar field.
 */
package esso.Core.wifiDoctor2.SSID;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.Activity_MAIN;
import esso.Core.wifiDoctor_methods.Change_DNS;

import java.util.List;

public class Connectoin_Process extends AsyncTask<String, Void, Boolean> {
    /**
     * Launching activity; it supplies the system services, the loading dialog and the row progress
     * bar that is hidden on failure.
     */
    SSID_connection connection;
    WifiManager wifi;
    Dialog dialog;

    public Connectoin_Process(SSID_connection activity, WifiConfiguration config) {
        super();
        connection = activity;
        wifi = (WifiManager) activity
                .getSystemService(Context.WIFI_SERVICE);

        // Both calls run on the caller's thread before execute. Any exception they throw is
        // swallowed, so the task is still created.
        try {
            new Change_DNS(activity)
                    .rest_dhcp2(config);
            new Change_DNS(activity)
                    .reconnect();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPreExecute() {
        dialog = connection.showLoading(connection.getResources().getString(R.string.SSID_connecting));
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // Boolean.TRUE if (SSID Name == "param(0)" &&  is Connected to the Network)
        //else false

        if (wifi.isWifiEnabled()) {
            wifi.startScan();
            try {
                // Fixed two-second pauses give the scan and then the association time to progress.
                // With Wi-Fi on, each call sleeps about four seconds unless an exception cuts it
                // short.
                Thread.sleep(2000);

                List<WifiConfiguration> list = wifi.getConfiguredNetworks();
                for (WifiConfiguration i : list) {
                    // params[0] is the SSID as stored, already in double quotes. Only the first
                    // matching entry is enabled.
                    if (i.SSID != null && i.SSID.equals(params[0])) {
                        // The order is disconnect, enableNetwork with true, then reconnect. The
                        // true flag makes the chosen network the one to attempt, so the device
                        // drops its current network and joins this one.
                        wifi.disconnect();
                        wifi.enableNetwork(i.networkId, true);
                        wifi.reconnect();
                        break;
                    }
                }
                Thread.sleep(2000);
                ConnectivityManager connManager = (ConnectivityManager) connection
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Success needs a connected Wi-Fi network whose reported SSID equals params[0]. A
                // connection to any other network still yields false.
                if (mWifi.isConnected()) {
                    wifi = (WifiManager) connection
                            .getSystemService(Context.WIFI_SERVICE);
                    return wifi.getConnectionInfo().getSSID().equals(params[0]);
                }
            } catch (Exception e) {
                // Any exception here, including an interrupted sleep, ends as false.
                return Boolean.FALSE;
            }
        }
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Both paths dismiss the dialog; only the failure path hides the row's progress bar.
        if (aBoolean) {
            dialog.dismiss();
            connection.startActivity(new Intent(connection, Activity_MAIN.class));
        } else {
            connection.progressBar.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
        super.onPostExecute(aBoolean);
    }


}
