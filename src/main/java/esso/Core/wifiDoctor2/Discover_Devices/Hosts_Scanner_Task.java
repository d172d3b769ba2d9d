package esso.Core.wifiDoctor2.Discover_Devices;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;

import esso.Core.wifiDoctor2.Database.DatabaseHelper;
import esso.Core.wifiDoctor2.Database.db_open;
import esso.Core.wifiDoctor2.Page_Viewer.DescoverFragment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Tries every address of the Wi-Fi subnet (IP and netmask from the WifiManager) and reports each
 * live host through OneHost as it is found, then the list through loaded. While it runs, the
 * fragment's progress views show how far it got.
 */
public class Hosts_Scanner_Task extends AsyncTask<Void, Host_info, List<Host_info>> {
    static final int TIMEOUT_MS = 500;
    static final int THREADS = 32;
    /**
     * Used when the WifiManager reports no netmask.
     */
    static final int DEFAULT_NETMASK = 0xFFFFFF00;

    Context context;
    OnDone onDone;
    DescoverFragment fragment;
    int network, count, scanned = 0;
    List<Host_info> hosts = new ArrayList<>();

    public Hosts_Scanner_Task(Context context, OnDone onDone) {
        this.context = context;
        this.onDone = onDone;
        if (onDone instanceof DescoverFragment)
            fragment = (DescoverFragment) onDone;
    }

    @Override
    protected void onPreExecute() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiManager gives addresses with the first octet in the lowest byte.
        int ip = Integer.reverseBytes(wifi.getConnectionInfo().getIpAddress());
        int mask = wifi.getDhcpInfo().netmask != 0 ? Integer.reverseBytes(wifi.getDhcpInfo().netmask) : DEFAULT_NETMASK;
        network = ip & mask;
        count = ~mask - 1;
        if (fragment != null) {
            fragment.loading_bar.setMax(count);
            fragment.loading_bar.setProgress(0);
        }
        show_progress(true);
    }

    @Override
    protected List<Host_info> doInBackground(Void... params) {
        SQLiteDatabase database = new db_open(context).getReadableDatabase();
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        List<InetAddress> addresses = new ArrayList<>();
        List<Future<Boolean>> replies = new ArrayList<>();
        try {
            for (int i = 1; i <= count; i++) {
                final InetAddress address = InetAddress.getByAddress(new byte[]{
                        (byte) ((network + i) >> 24), (byte) ((network + i) >> 16), (byte) ((network + i) >> 8), (byte) (network + i)});
                addresses.add(address);
                replies.add(pool.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return address.isReachable(TIMEOUT_MS);
                    }
                }));
            }
            for (int i = 0; i < count && !isCancelled(); i++) {
                Host_info host = null;
                if (replies.get(i).get()) {
                    String address = addresses.get(i).getHostAddress();
                    String mac = arp_mac(address);
                    host = new Host_info(address, mac, DatabaseHelper.getInstance(context).Multi_query(database, mac));
                    hosts.add(host);
                }
                scanned = i + 1;
                publishProgress(host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pool.shutdownNow();
            database.close();
        }
        return hosts;
    }

    @Override
    protected void onProgressUpdate(Host_info... values) {
        // A host posted before a cancel belongs to the old scan, not to the list the next one fills.
        if (isCancelled())
            return;
        if (fragment != null)
            fragment.loading_bar.setProgress(scanned);
        if (values[0] != null)
            onDone.OneHost(values[0]);
    }

    @Override
    protected void onPostExecute(List<Host_info> list) {
        show_progress(false);
        onDone.loaded(list);
    }

    @Override
    protected void onCancelled() {
        // A refresh may already have started the next scan, whose progress stays.
        if (fragment == null || fragment.scanner == this)
            show_progress(false);
    }

    void show_progress(boolean scanning) {
        if (fragment != null) {
            int visibility = scanning ? View.VISIBLE : View.INVISIBLE;
            fragment.progressBar.setVisibility(visibility);
            fragment.scanning.setVisibility(visibility);
        }
    }

    /**
     * The MAC the ARP table holds for the address, or "Unknown".
     */
    static String arp_mac(String address) {
        try (BufferedReader arp = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = arp.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length > 3 && columns[0].equals(address) && !columns[3].equals("00:00:00:00:00:00"))
                    return columns[3].toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Unknown";
    }
}
