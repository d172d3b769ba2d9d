/*
 * A pager page that shows network traffic. While it is both resumed and user-visible, each Tic_sec
 * writes RX/TX totals from Traffic_server, adds one download and one upload point from
 * Traffic_Helper to a two-line chart, refreshes the per-app list adapter and shows or hides the
 * empty-list text. onCreateView resets view, so onActivityCreated builds widgets, adapter and
 * chart again for each new layout. setUserVisibleHint keeps run_timer and the adapter's own timer
 * in step with visibility. onStop and becoming visible set first_entry so the next tick builds a
 * new Traffic_Helper. All view work in Tic_sec is posted to the UI thread.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import esso.Core.Analytics_Application.Analytics_helper;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.SlideUp_Fix_Panle.Slider_Interface;
import esso.Core.wifiDoctor2.Traffic_Monitor.App_Monitor_Adapter;
import esso.Core.wifiDoctor2.Traffic_Monitor.TrafficPacket;
import esso.Core.wifiDoctor2.Traffic_Monitor.Traffic_Helper;
import esso.Core.wifiDoctor_methods.Traffic_server;

import java.util.List;

public class TrafficFragment extends Fragment implements Slider_Interface {

    View view = null;
    Activity activity;
    TextView traffic_both, empty_text;
    App_Monitor_Adapter adapter;
    ListView appListView;
    Traffic_server traffic_server;
    Analytics_helper analytics;
    /**
     * True between onResume and onPause; Tic_sec needs this and run_timer together.
     */
    boolean visible = false;
    RelativeLayout usageAccessView;
    Button allwButton;

    List<TrafficPacket> list_data;
    Traffic_Helper helper;

    LineChart chart;
    XAxis xAxis;
    YAxis leftAxis;
    LineData data;
    /**
     * Follows the user-visible hint and is passed to the adapter's setTimer.
     */
    boolean run_timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Cleared so the onActivityCreated that follows binds the layout inflated here, not
        // widgets from an earlier view.
        view = null;
        activity = getActivity();
        traffic_server = new Traffic_server(activity);
        return inflater.inflate(R.layout.traffic_activity, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        if (view == null) {

            view = getView();
            traffic_both = (TextView) view.findViewById(R.id.traffic_e);

            appListView = (ListView) view.findViewById(R.id.app_list);
            appListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            appListView.setOnItemClickListener(itemClickListener);
            appListView.setFastScrollEnabled(true);

            adapter = new App_Monitor_Adapter(activity);
            appListView.setAdapter(adapter);

            empty_text = (TextView) view.findViewById(R.id.empty_list_text);
            empty_text.setVisibility(View.GONE);

            helper = new Traffic_Helper(getActivity());

            //chart config
            chart = (LineChart) view.findViewById(R.id.chart);
            chart.setTouchEnabled(false);

            // Starts with no data sets; addEntry gets it back through chart.getData() and adds the
            // download and upload sets on first use.
            LineData data = new LineData();
            data.setValueTextColor(Color.WHITE);
            chart.setData(data);
            chart.setDescription("");
            String error_data = getResources().getString(R.string.chart_error);
            chart.setNoDataTextDescription(error_data);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(false);
            chart.setDrawGridBackground(false);

            chart.setPinchZoom(true);

            chart.setBackgroundColor(Color.BLACK);
            chart.setData(data);

            Legend l = chart.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setTextColor(Color.WHITE);

            xAxis = chart.getXAxis();
            xAxis.setTextColor(Color.WHITE);
            xAxis.setDrawGridLines(false);
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setEnabled(true);

            leftAxis = chart.getAxisLeft();
            leftAxis.setTextColor(Color.WHITE);
            // The Y axis starts at 0 to 20, and setMaximumY only ever raises the top.
            leftAxis.setAxisMaxValue(20f);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setDrawGridLines(true);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);
            run_timer = false;
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics = new Analytics_helper(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next tick after a restart builds a new Traffic_Helper.
        first_entry = true;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // The package name is read from the row's p_name text and used to open the system's
            // app details screen for that package.
            TextView p_name = (TextView) view.findViewById(R.id.p_name);
            Uri packageURI = Uri.parse("package:" + p_name.getText());
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(packageURI);
            startActivity(intent);
        }
    };
    /**
     * A click listener with an empty body that the shown code never attaches to a view.
     */
    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    Float downloadTx = 0.0f;
    Float uploadTx = 0.0f;
    boolean first_entry = true;

    private void addEntry() {
        // Each call adds one point per line, taken from the current helper's download and upload
        // values.
        downloadTx = (float) helper.getDownloadTx();
        uploadTx = (float) helper.getUploadTx();
        data = chart.getData();
        if (data != null) {

            ILineDataSet download = data.getDataSetByIndex(0);
            ILineDataSet upload = data.getDataSetByIndex(1);

            // addDataSet appends, and download is checked first, so it lands at index 0 and upload
            // at index 1, matching the indexes read above and the ones passed to addEntry.
            if (download == null) {
                download = DownloadSet();
                data.addDataSet(download);
            }
            if (upload == null) {
                upload = UploadSet();
                data.addDataSet(upload);
            }
            // The x value is the set's current size, so points fall at x = 0, 1, 2 … in tick
            // order.
            data.addEntry(new Entry(download.getEntryCount(), downloadTx), 0);
            data.addEntry(new Entry(upload.getEntryCount(), uploadTx), 1);

            // getEntryCount counts the points of both lines, so 30 is reached after 15 ticks. From
            // then on the view shows at most 12 x units at a time.
            if (data.getEntryCount() >= 30) {
                chart.setVisibleXRange(0, 12);
            }

            // let the chart know it's data has changed
            chart.notifyDataSetChanged();
            // The axis top is raised after the chart has been notified of the new points, and
            // before the view scrolls toward the newest point.
            setMaximumY(downloadTx, uploadTx);
            chart.moveViewToX(data.getEntryCount());
        }
    }

    /**
     * Raises the axis top to 125% of a value that exceeds it. With a top of 20, a download of 40
     * gives (40 / 4) * 5 = 50. Values under the current top, once download has raised it, leave it
     * unchanged.
     */
    private void setMaximumY(Float downloadTx, Float uploadTx) {

        float current_maximum = leftAxis.getAxisMaximum();
        if (current_maximum < downloadTx) {
            leftAxis.setAxisMaxValue((downloadTx / 4) * 5);
        }
        // Upload is compared against the top as download may have just raised it. With a top of
        // 20, download 10 and upload 24, download changes nothing and upload sets (24 / 4) * 5 =
        // 30.
        if (leftAxis.getAxisMaximum() < uploadTx) {
            leftAxis.setAxisMaxValue((uploadTx / 4) * 5);
        }
    }

    private LineDataSet DownloadSet() {

        String receive = getResources().getString(R.string.chart_receive);
        // The set starts empty; points arrive only through data.addEntry. It hangs on the left
        // axis, whose top setMaximumY adjusts.
        LineDataSet set = new LineDataSet(null, receive);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ColorTemplate.getHoloBlue());
        set.setCircleColor(Color.parseColor("#76A0DD"));
        set.setLineWidth(2f);
        set.setCircleRadius(2f);
        set.setFillAlpha(80);
        set.setFillColor(Color.parseColor("#76A0DD"));
        set.setHighLightColor(Color.parseColor("#76A0DD"));
        set.setDrawFilled(true);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setDrawValues(false);
        return set;
    }

    private LineDataSet UploadSet() {

        String send = getResources().getString(R.string.chart_send);
        // Built the same way as the download set, in red and on the same left axis, so both lines
        // share one scale.
        LineDataSet set = new LineDataSet(null, send);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.parseColor("#FF7171"));
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(2f);
        set.setCircleRadius(2f);
        set.setFillAlpha(80);
        set.setFillColor(Color.parseColor("#FF7171"));
        set.setHighLightColor(Color.parseColor("#FF7171"));
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setDrawFilled(true);
        set.setDrawValues(false);


        return set;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (analytics != null) {
                analytics.setScreen("Traffic Fragment");
            }
            run_timer = true;
            // Becoming visible re-arms first_entry, so the first tick after it builds a new
            // Traffic_Helper, and it also starts the adapter's timer.
            first_entry = true;
            if (adapter != null) {
                adapter.setTimer(run_timer);
            }
        }
        else {
            run_timer = false;
            if (adapter != null) {
                adapter.setTimer(run_timer);
            }

        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean is_fixing() {
        return false;
    }

    @Override
    public void Tic_sec() {
        // Both flags are needed: run_timer follows the pager's hint and visible follows onResume
        // and onPause.
        if (run_timer && visible) {
            if (first_entry) {
                // Replaced only on the first tick after onStop or after becoming visible; later
                // ticks keep reading this helper.
                helper = new Traffic_Helper(getActivity());
                first_entry = false;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    traffic_both.setText("RX = " + (traffic_server.GetDownloadTraffic()) + "\nTX = "
                            + (traffic_server.GetUploadTraffic()));
                }
            });
            // The chart's and the list's data change on the UI thread, where they are drawn.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addEntry();
                    adapter.updateData();
                }
            });
            // Runnables posted here run on the UI thread in the order posted, so this count check
            // sees the list after updateData has run in the Runnable before.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getCount() == 0) {
                        // Visibility is changed only when it differs, so each tick does not reset
                        // a view that is already in the right state.
                        if (empty_text.getVisibility() != View.VISIBLE) {
                            empty_text.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if (empty_text.getVisibility() != View.GONE) {
                            empty_text.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void start_discover() {

    }
}
