/*
 * Feeds a ListView with per-app traffic rows. Each row shows an app's label, package name, icon,
 * and download and upload text taken from a TrafficPacket. The list comes from
 * Traffic_app_helper's main_getList, both at construction and on each updateData. updateData may
 * be called off the UI thread, because it posts notifyDataSetChanged to the activity's UI thread.
 * setTimer passes its flag straight to the same helper.
 */
package esso.Core.wifiDoctor2.Traffic_Monitor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import esso.Core.wifiDoctor.R;

import java.util.ArrayList;
import java.util.List;

public class App_Monitor_Adapter extends BaseAdapter {
    List<TrafficPacket> listMain = new ArrayList<TrafficPacket>();
    LayoutInflater inFlater;
    Context con;
    /**
     * The packet for the row being bound, set at the start of each getView.
     */
    TrafficPacket current;
    Traffic_app_helper app;
    Activity act;

    public App_Monitor_Adapter(Activity activity) {
        con = activity;
        act =activity;
        inFlater = (LayoutInflater) con.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        app = new Traffic_app_helper(activity);
        listMain = app.main_getList();
    }


    @Override
    public int getCount() {
        return listMain.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = null;
        // The holder caches a row's views, so a recycled view skips the findViewById lookups.
        App_Holder holder;


        try {
            current = listMain.get(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (current != null) {
            if (view == null) {
                // A new row is built only when the list offers no view to reuse.
                vi = inFlater.inflate(R.layout.traffic_item_app, null);
                holder = new App_Holder();
                holder.appname = (TextView) vi.findViewById(R.id.appname);
                holder.pkgName = (TextView) vi.findViewById(R.id.p_name);
                holder.icon = (ImageView) vi.findViewById(R.id.app_icon);
                holder.download = (TextView) vi.findViewById(R.id.download_);
                holder.upload = (TextView) vi.findViewById(R.id.upload_);
                // position records the index at inflation only; it is not updated when the view is
                // reused.
                holder.position = i;

                vi.setTag(holder);
            } else {
                vi = view;
                holder = (App_Holder) vi.getTag();
            }
            // The label and icon are looked up from the package name on every bind.
            holder.appname.setText(Traffic_app_helper.AppName(con, current.pkgName));
            holder.pkgName.setText(current.pkgName);
            holder.icon.setImageDrawable(Traffic_app_helper.get_app_icon(con, current.pkgName));
            holder.download.setText(current.Download);
            holder.upload.setText(current.Upload);
        }

        return vi;
    }

    public void updateData() {
        // The list reference is replaced before the UI update is posted, so getCount then reports
        // the new size.
        listMain = app.main_getList();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }
    public void setTimer(boolean b){
        app.setTimer(b);
    }
    static class App_Holder {
        TextView appname, pkgName,download,upload;

        ImageView icon;

        int position;

    }
}
