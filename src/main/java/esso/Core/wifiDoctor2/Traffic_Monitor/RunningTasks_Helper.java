/*
 * Tracks which apps use network traffic. setContext must be called first: it creates the
 * Traffic_server, gets the PackageManager and seeds Running_Tsks_List with a fixed set of package
 * names, where installed. getTrafficRunning starts a background loop unless one is marked running.
 * While timer is true, that loop measures every installed app's traffic every two seconds, keeps
 * the top 31 by download and merges them into Running_Tsks_List. Calling get_traffic_for_task with
 * thread false returns the top five instead.
 */
package esso.Core.wifiDoctor2.Traffic_Monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import esso.Core.wifiDoctor_methods.Traffic_server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RunningTasks_Helper {
    /**
     * Keyed by package name, so a repeated package replaces its earlier entry. The whole map is
     * cleared on a rebuild once it holds more than 60 entries.
     */
    public HashMap<String, PackageInfo> Running_Tsks_List= new HashMap<String, PackageInfo>();

    /**
     * Holds the last list built by sort; each non-empty sort replaces it.
     */
    List<TrafficPacket> top5SortedList;
    public Traffic_server traffic_server;

    Context context;
    PackageManager pm;
    /**
     * Marks that the loop thread is alive. It is set before the thread starts and cleared when its
     * loop ends.
     */
    Boolean taskRunning;
    boolean timer;

    public void setContext(Context context) {
        this.context = context;
        taskRunning=false;
        timer=false;

       traffic_server = new Traffic_server(context);
        pm = context.getPackageManager();
        putPreTasks(Running_Tsks_List);
    }


    private void putPreTasks(HashMap<String, PackageInfo> running_tsks_list) {

        // The first entry is this app's own package. Any package that is not installed throws
        // NameNotFoundException, which is logged, and the package is skipped.
        String[] pkgs={
                context.getPackageName(),
                "com.google.android.gms",
                "com.google.android.youtube",
                "com.android.vending",
                "com.facebook.katana",
                "com.facebook.orca",
                "com.whatsapp",
                "com.soundcloud.android",
        };
        for (int i = 0; i < pkgs.length; i++) {
            ApplicationInfo appInfo;
            try {
                appInfo=pm.getApplicationInfo(pkgs[i],0);
                running_tsks_list.put(pkgs[i],new PackageInfo(appInfo.packageName, appInfo.name,appInfo.uid));


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    public synchronized void ReBuildTasksList(List<TrafficPacket> top5List) {
        // Clearing happens before the merge, so after a reset the map holds only this round's
        // packages. For example, 61 entries plus 31 new ones become 31.
        if (Running_Tsks_List.size()>60)
            Running_Tsks_List.clear();
        for (TrafficPacket packageInfo:top5List){
            // The packet's processName is stored as the app name field.
            PackageInfo p = new PackageInfo(packageInfo.pkgName,packageInfo.processName,packageInfo.uid);
            Running_Tsks_List.put(packageInfo.pkgName,p );

        }
    }

    public static boolean isLollipop() {

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

    }

    public List<PackageInfo> getPackagesList() {

        // Every installed app is listed, whether or not it uses the network.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        List<PackageInfo> result = new ArrayList<PackageInfo>();
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo pac = packages.get(i);
            String pkg_name=pac.packageName;
            String AppName = pac.name;
            int UID = pac.uid;
            result.add(new PackageInfo(pkg_name, AppName, UID));

        }

        return result;
    }



    private List<TrafficPacket> Pi_TO_TP_LOOP(List<PackageInfo> list_packetinfo) {
        List<TrafficPacket> returnList = new ArrayList<TrafficPacket>();
        for (PackageInfo packageInfo : list_packetinfo) {
            String pkgName = packageInfo.pkg_name;
            String appName = packageInfo.app_name;
            int UID = packageInfo.UID;
            // Download 0 and null text: these entries only carry names and the UID for measuring.
            TrafficPacket temp = new TrafficPacket(appName, pkgName, 0, UID, null, null);
            returnList.add(temp);
        }

        return returnList;
    }


    public void getTrafficRunning() { // loop...


        if (!taskRunning) {
            taskRunning = true;
            Thread loopThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The app list is built once per loop thread, so apps installed while the loop
                    // runs are not measured until a new loop starts.
                    List<PackageInfo> packageInfos = getPackagesList();
                    List<TrafficPacket> packetList = Pi_TO_TP_LOOP(packageInfos);
                    while (timer) {
                        List<TrafficPacket> Top4List = get_traffic_for_task(packetList, true);
                        ReBuildTasksList(Top4List);
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                        }

                    }
                    // Cleared only after timer turns false and the current round finishes, so a
                    // call made in that window starts no new loop.
                    taskRunning = false;
                }
            });
            loopThread.start();
        }

    }


    public List<TrafficPacket> sort(List<TrafficPacket> input,boolean thread) {
        if (!input.isEmpty()) {

            Collections.sort(input, new Comparator<TrafficPacket>() {
                @Override
                public int compare(TrafficPacket p1, TrafficPacket p2) {
                    // The arguments are reversed to give descending download order, so 900 sorts
                    // before 300.
                    return Long.compare(p2.download_long,p1.download_long);
                }
            });

            top5SortedList = new ArrayList<TrafficPacket>();
            for (int i = 0; i < input.size(); i++) {
                top5SortedList.add(input.get(i));
                // The break comes after adding index i. So thread true keeps indices 0 to 30,
                // which is 31 items, and false keeps 0 to 4, which is five. From 50 apps, that
                // leaves 31 or 5.
                if((thread)? i >=30: i>=4 )//set size of list here
                    break;

            }
            // The input list itself is sorted in place; the returned list is a new list holding
            // its first entries.
            input=top5SortedList;
        }
        return input;
    }

    public List<TrafficPacket> get_traffic_for_task(List<TrafficPacket> in, boolean thread) {
        Traffic_server.AppTraffic_result ts;
        List<TrafficPacket> list = new ArrayList<TrafficPacket>();
        for (int i = 0; i < in.size(); i++) {
            // The two-argument Traffic_server overload is used for the loop, and the one-argument
            // form otherwise.
            if(thread)
            ts = traffic_server.get_traffic_for_app(in.get(i).uid,thread);
            else
            ts = traffic_server.get_traffic_for_app(in.get(i).uid);
            // Apps with neither download nor upload are dropped, so the result can be empty; sort
            // then returns that empty list unchanged.
            if (ts.download > 0 || ts.upload > 0)
                list.add(new TrafficPacket(in.get(i).processName, in.get(i).pkgName, ts.download, in.get(i).uid, ts.download_string, ts.upload_string));

        }

        return sort(list,thread);
    }

    public static class PackageInfo {

        public String pkg_name;
        public String app_name;
        public int UID;

        public PackageInfo(String pkg_name, String app_name, int UID) {
            this.app_name = app_name;
            this.pkg_name = pkg_name;
            this.UID = UID;
        }
    }
}
