/*
 * Adapts the list of Host_info it was given to list rows, and reads that same list on each call.
 * So entries added to it show once the adapter is told the data changed. Each row's click builds a
 * new Ping_Service for the activity and opens its dialog for that row's IP.
 */
package esso.Core.wifiDoctor2.Discover_Devices;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Discover_Devices.Services.Ping_Service;

import java.util.List;

/**
 * One row per host (IP, MAC, vendor). A tap on a row opens the ping dialog for that host.
 */
public class Hosts_Adapter_base extends BaseAdapter {
    Activity activity;
    List<Host_info> hosts;

    public Hosts_Adapter_base(Activity activity, List<Host_info> hosts) {
        this.activity = activity;
        this.hosts = hosts;
    }

    @Override
    public int getCount() {
        return hosts.size();
    }

    @Override
    public Object getItem(int i) {
        return hosts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not stay with a host when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled row is reused, so every text and the click listener must be set again each
        // time.
        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.host_item, parent, false);
        final Host_info host = hosts.get(i);
        ((TextView) view.findViewById(R.id.ip_view)).setText(host.IP);
        ((TextView) view.findViewById(R.id.Mac_view)).setText(host.MAC);
        ((TextView) view.findViewById(R.id.vendor)).setText(host.Vendor);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Ping_Service(activity).open(host.IP);
            }
        });
        return view;
    }
}
