package esso.Core.wifiDoctor2.SSID;

import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import esso.Core.wifiDoctor.R;

import java.util.List;

/**
 * One row per saved network: its name and a hidden progress bar that SSID_connection shows while
 * it joins that network.
 */
public class Adabtr_base extends BaseAdapter {
    List<WifiConfiguration> networks;
    SSID_connection activity;

    public Adabtr_base(List<WifiConfiguration> networks, SSID_connection activity) {
        this.networks = networks;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return networks.size();
    }

    @Override
    public Object getItem(int i) {
        return networks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return networks.get(i).networkId;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.ssid_item, parent, false);
        // Saved SSIDs are stored in double quotes.
        ((TextView) view.findViewById(R.id.ssid)).setText(networks.get(i).SSID.replace("\"", ""));
        return view;
    }
}
