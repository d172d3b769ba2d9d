/*
 * Builds the list of running apps handed to the inherited get_traffic_for_task, and resolves app
 * icons and labels by package. Whether isLollipop() held at construction picks the source: the
 * inherited Running_Tsks_List map, or ActivityManager's running processes. Each source yields one
 * TrafficPacket per entry, starting with 0 traffic and null for the last two fields, and the list
 * goes to get_traffic_for_task with false. setTimer stores its flag in the inherited timer field
 * and calls getTrafficRunning only on the Lollipop path.
 */
package esso.Core.wifiDoctor2.Traffic_Monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import esso.Core.wifiDoctor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Traffic_app_helper extends RunningTasks_Helper {



    Context c;

    /**
     * Fixed once in the constructor; main_getList and setTimer branch on it.
     */
    boolean Lollipop;

    public Traffic_app_helper(Context context) {
        c = context;
        super.setContext(c);
        Lollipop = isLollipop();
    }

    public static Drawable get_app_icon(Context c, String package_name) {
        Drawable icon;
        try {
            icon = c.getPackageManager().getApplicationIcon(package_name);
        } catch (Exception e) {
            // Any failure in the lookup, such as a package that is not installed, falls back to
            // the bundled unknown_app drawable.
            icon = c.getResources().getDrawable(R.drawable.unknown_app);
        }

        return icon;
    }

    public static String AppName(Context c,String pkg) {
        final PackageManager pm = c.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // A missing package leaves ai null, so the label becomes the literal (unknown).
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
        return applicationName;
    }

    private List<ActivityManager.RunningAppProcessInfo> getlist_method() {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningProInfo : procInfos) {

            list.add(runningProInfo);

        }
        return list;
    }

    public void setTimer(boolean b) {
        timer = b;
        if (Lollipop)
            getTrafficRunning();
    }

    public synchronized List<TrafficPacket> main_getList() {
        List<TrafficPacket> returnList = new ArrayList<TrafficPacket>();
        if (Lollipop) {
            int size = Running_Tsks_List.values().size();
            // The size is taken before iterating, and the loop calls next() exactly that many
            // times. The refresh loop changes the map only in the synchronized ReBuildTasksList.
            Iterator<PackageInfo> currentIterator = Running_Tsks_List.values().iterator();
            for (int i = 0; i < size; i++) {
                PackageInfo info = currentIterator.next();
                String pack_name = info.pkg_name;
                String app_name = info.app_name;
                int uid = info.UID;
                TrafficPacket temp = new TrafficPacket(app_name, pack_name, 0, uid, null, null);
                returnList.add(temp);
            }
            return get_traffic_for_task(returnList, false);
        } else {

            List<ActivityManager.RunningAppProcessInfo> list = getlist_method();

            for (int d = 0; d < list.size(); d++) {
                // The process name stands in as the app name and the first entry of pkgList as the
                // package, so a process hosting two packages gives one packet under the first.
                TrafficPacket temp = new TrafficPacket(list.get(d).processName, list.get(d).pkgList[0], 0, list.get(d).uid, null, null);
                returnList.add(temp);
            }
            return get_traffic_for_task(returnList, false);
        }

    }

    /**
     * The console flag is ignored; the result equals the no-argument call, taken under the same
     * lock.
     */
    public List<TrafficPacket> main_getList(boolean console) {
        return main_getList();
    }

}
