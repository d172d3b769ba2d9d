/*
 * Lists the device's saved Wi-Fi configurations. When a row is tapped, it shows that row's
 * progress bar and starts Connectoin_Process for the tapped configuration, passing its SSID.
 * showLoading builds the non-cancelable dialog that the task shows and later dismisses. The tapped
 * row's bar is kept in the progressBar field, which the task reads on failure, so only the latest
 * tap's bar is tracked.
 */
package esso.Core.wifiDoctor2.SSID;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import esso.Core.wifiDoctor.R;

import java.util.List;

public class SSID_connection extends Activity {
    WifiManager manager;
    List<WifiConfiguration> networks;
    Adabtr_base adapter;
    ProgressBar progressBar;
    Dialog dialog;
    List<ScanResult> AvailableNetworksList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssid_connection);
        ListView list = (ListView) findViewById(R.id.listView);

        manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Read once in onCreate; onResume does not reload it, so the positions in the click
        // handler index this snapshot.
        networks = manager.getConfiguredNetworks();


        adapter = new Adabtr_base(networks, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Stored in the field, replacing any earlier row's bar; Connectoin_Process reads
                // it back from this activity.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                new Connectoin_Process(SSID_connection.this, networks.get(pos))
                        .execute(networks.get(pos).SSID);
            }
        });


    }


    public Dialog showLoading(String Message) {
        // A new dialog is built on each call and stored in the field. The caller gets it back and
        // must dismiss it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog stays until code dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading);
        TextView text_l = (TextView) dialog.findViewById(R.id.textView1);
        if (dialog.isShowing())
            text_l.setText(Message);
        else {
            text_l.setText(Message);
            dialog.show();
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ssid_connection, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
