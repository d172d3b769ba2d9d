/*
 * A pager page that lists the devices a host scan finds. onCreateView makes a Hosts_Scanner_Task
 * with this fragment as its OnDone callback, and onActivityCreated binds the widgets and an
 * adapter over Temp_list. Each OneHost callback then appends one host and rewrites the found-count
 * text. start_discover launches the first scan, and the refresh button cancels a running scan and
 * starts a new one. The scanner, Temp_list and the adapter are shared by these paths, so the
 * widgets must be bound before a scan reports hosts.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import esso.Core.Analytics_Application.Analytics_helper;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Custom_TextView;
import esso.Core.wifiDoctor2.Discover_Devices.Host_info;
import esso.Core.wifiDoctor2.Discover_Devices.Hosts_Adapter_base;
import esso.Core.wifiDoctor2.Discover_Devices.Hosts_Scanner_Task;
import esso.Core.wifiDoctor2.Discover_Devices.OnDone;
import esso.Core.wifiDoctor2.SlideUp_Fix_Panle.Slider_Interface;

import java.util.ArrayList;
import java.util.List;

public class DescoverFragment extends Fragment implements  OnDone, Slider_Interface {
    /**
     * Null means the widgets are not bound yet. onActivityCreated binds only while this is null,
     * so a repeated call keeps the existing widgets, list and count.
     */
    View view = null;
    Activity activity;
    public ProgressBar loading_bar;
    public ProgressBar progressBar;
    public TextView scanning;

    public Custom_TextView result;
    String text_nav;

    public Hosts_Adapter_base hosts_adapter_list;
    /**
     * Backing list the adapter reads. It is changed only by clear_listview and update_listview,
     * and each change is followed by notifyDataSetChanged so the ListView redraws.
     */
    List<Host_info> Temp_list;
    ListView hosts_list_view;
    public ImageButton refresh_button;
    public Hosts_Scanner_Task scanner;
    Analytics_helper analytics;
    ImageButton back_button;
    /**
     * Set by each onActivityCreated and cleared by start_discover once it has posted a scan, so
     * start_discover starts at most one scan per onActivityCreated.
     */
    boolean first_run_interface=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first task is built here from getContext(); later tasks, built in start_scan, use
        // activity instead.
        scanner = new Hosts_Scanner_Task(getContext(), this);
        activity = getActivity();
        return inflater.inflate(R.layout.devices_activity, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = getView();

            text_nav = getResources().getString(R.string.devices_found);
            result = (Custom_TextView) view.findViewById(R.id.result);

            result.setText("0 " + text_nav);

            loading_bar = (ProgressBar) view.findViewById(R.id.loading);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
            progressBar.setVisibility(View.INVISIBLE);
            scanning = (TextView) view.findViewById(R.id.scanning_text);
            scanning.setVisibility(View.INVISIBLE);

            hosts_list_view = (ListView) view.findViewById(R.id.devices_list_view);
            hosts_list_view.setOverScrollMode(View.OVER_SCROLL_NEVER);

            //adapter devices
            Temp_list = new ArrayList<>();
            hosts_adapter_list = new Hosts_Adapter_base(activity, Temp_list);
            hosts_list_view.setAdapter(hosts_adapter_list);

            refresh_button = (ImageButton) view.findViewById(R.id.refresh);
            refresh_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Refrish();
                }
            });
        }
        // Set outside the null check, so every onActivityCreated re-arms start_discover, even when
        // the widgets were already bound.
        first_run_interface = true;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics = new Analytics_helper(activity);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * The finished list is ignored; hosts reach the screen one at a time through OneHost.
     */
    @Override
    public void loaded(List<Host_info> list) {

    }

    @Override
    public void OneHost(Host_info host_info) {
        update_listview(host_info);
    }

    /**
     * An AsyncTask can be executed only once. A PENDING task is run as is, and a FINISHED or
     * cancelled one is replaced by a fresh task. A RUNNING task is left alone.
     */
    public void start_scan() {
        if (scanner != null) {
            if (scanner.getStatus().equals(AsyncTask.Status.PENDING)) {
                scanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // A PENDING task executed just above now reports RUNNING, so this check does not also
            // replace it.
            if (scanner.getStatus().equals(AsyncTask.Status.FINISHED) || scanner.isCancelled()) {
                // A new scan starts from an empty list, so the count starts again too.
                clear_listview();
                scanner = new Hosts_Scanner_Task(activity, this);
                scanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Only a RUNNING task is cancelled; cancel(true) also asks the worker thread to stop by
     * interrupting it.
     */
    public void stop_scan() {
        if (scanner != null) {
            if (scanner.getStatus().equals(AsyncTask.Status.RUNNING)) {
                scanner.cancel(true);
            }
        }
    }

    /**
     * A running scan is cancelled. A cancelled task reports RUNNING until it has wound down, so
     * the second check starts a new scan for it too.
     */
    private void Refrish() {

        // scanner is assigned in onCreateView, before the refresh button exists, so it is set
        // whenever this runs from a click.
        if (scanner.getStatus().equals(AsyncTask.Status.RUNNING)) {
            stop_scan();
        }
        if (!scanner.getStatus().equals(AsyncTask.Status.RUNNING) || scanner.isCancelled()) {
            start_scan();
        }
    }

    public void clear_listview() {
        Temp_list.clear();

        hosts_adapter_list.notifyDataSetChanged();
    }

    private void update_listview(Host_info host) {

        // The count is taken before the host is added, hence the + 1. With 3 rows, 3 + 1 is summed
        // before the string join, giving "4 …", and the list then grows to 4. An empty adapter
        // gives "1 …".
        if (!hosts_adapter_list.isEmpty()) {
            result.setText(hosts_adapter_list.getCount() + 1 + " " + text_nav);
        }
        else {
            result.setText("1 " + text_nav);
        }
        Temp_list.add(host);

        hosts_adapter_list.notifyDataSetChanged();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // analytics is built in onStart, and the pager can send the hint before that happens, so
        // it may still be null here.
        if (isVisibleToUser && analytics != null) {
           analytics.setScreen("Discover Fragment");
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean is_fixing() {
        // This page never reports a fix in progress.
        return false;
    }

    @Override
    public void Tic_sec() {

    }

    @Override
    public void start_discover() {
        // activity is set in onCreateView. start_scan is posted to the UI thread because it
        // changes the list views and executes an AsyncTask.
        if(scanner!=null&&first_run_interface&&activity!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    start_scan();
                }
            });
            // Cleared right away rather than inside the Runnable, so a second call arriving before
            // the posted scan runs does not post another.
            first_run_interface =false;
        }

    }
}
