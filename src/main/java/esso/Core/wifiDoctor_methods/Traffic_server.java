/*
 * Measures network traffic as differences between successive TrafficStats byte counters. The
 * device-wide methods keep the last total in a field and return the bytes since the previous call
 * as formatted text. The per-app path snapshots each uid's counters into one of two maps, so two
 * callers can sample the same app without resetting each other's baseline. It wraps the upload and
 * download deltas in an AppTraffic_result, with formatted strings and a flag telling whether
 * anything moved.
 */
package esso.Core.wifiDoctor_methods;

import android.content.Context;
import android.icu.text.DecimalFormat;
import android.net.TrafficStats;

import esso.Core.wifiDoctor.R;

import java.util.HashMap;
import java.util.Map;

public class Traffic_server {
    Context context;
    /**
     * Device-wide totals at the previous read, first taken at construction.
     */
    long temp_d, temp_u;
    /**
     * Map from uid to {received, sent} at the previous read; the second map belongs to the
     * overloads that take the boolean.
     */
    Map<Integer, long[]> temp_hashMap, temp_hashMap_Thread;
    String megabyte, kilobyte, byte_s;

    public Traffic_server(Context c) {
        this.context = c;
        megabyte = context.getResources().getString(R.string.mega_s);
        kilobyte = context.getResources().getString(R.string.kb);
        byte_s = context.getResources().getString(R.string.byte_s);
        temp_d = TrafficStats.getTotalRxBytes();
        temp_u = TrafficStats.getTotalTxBytes();
        temp_hashMap = new HashMap<>();
        temp_hashMap_Thread = new HashMap<>();
    }

    public String GetDownloadTraffic() {
        long temp = TrafficStats.getTotalRxBytes();
        long result = temp - temp_d;
        // Moving the baseline forward makes each call report only the bytes since the prior call;
        // e.g. totals of 5000 then 6536 give 1536.
        temp_d = temp;
        return readableFileSize(result);
    }

    public String GetUploadTraffic() {
        long upload = TrafficStats.getTotalTxBytes();
        long result_u = (upload - temp_u);
        temp_u = upload;
        return readableFileSize(result_u);
    }

    /**
     * The array holds {download, upload}, so temp[1] feeds the upload delta and temp[0] the
     * download delta.
     */
    public AppTraffic_result get_traffic_for_app(int appID) {
        long[] temp = getTempTrafficForApp(appID);
        return new AppTraffic_result(GetUploadTraffic(appID, temp[1]), GetDownloadTraffic(appID, temp[0]));
    }

    /**
     * The boolean's value is not read; this overload only selects the second baseline map.
     */
    public AppTraffic_result get_traffic_for_app(int appID, boolean Thread) {
        long[] temp = getTempTrafficForApp(appID,Thread);
        return new AppTraffic_result(GetUploadTraffic(appID, temp[1]), GetDownloadTraffic(appID, temp[0]));
    }

    public long GetDownloadTraffic(int appID, long temp) {
        long download = TrafficStats.getUidRxBytes(appID);
        return download - temp;
    }

    public long GetUploadTraffic(int appID, long temp) {
        long upload = TrafficStats.getUidTxBytes(appID);
        return upload - temp;
    }

    /**
     * Returns the previous snapshot and stores a fresh one; on the first call for a uid, the
     * returned snapshot is the current reading, so the first delta is about zero.
     */
    public long[] getTempTrafficForApp(int appID) {
        long[] baseline = {0, 0};
        if (temp_hashMap.containsKey(appID)) {
            baseline = temp_hashMap.get(appID);
            temp_hashMap.put(appID, new long[]{download_forTemp(appID), upload_fortemp(appID)});
        } else {
            baseline = new long[]{download_forTemp(appID), upload_fortemp(appID)};
            temp_hashMap.put(appID, baseline);
        }
        return baseline;
    }

    public long[] getTempTrafficForApp(int appID, boolean Thread) {
        long[] baseline = {0, 0};
        if (temp_hashMap_Thread.containsKey(appID)) {
            baseline = temp_hashMap_Thread.get(appID);
            temp_hashMap_Thread.put(appID, new long[]{download_forTemp(appID), upload_fortemp(appID)});
        } else {
            baseline = new long[]{download_forTemp(appID), upload_fortemp(appID)};
            temp_hashMap_Thread.put(appID, baseline);
        }
        return baseline;
    }

    private long download_forTemp(int appID) {
        long download = TrafficStats.getUidRxBytes(appID);
        return download;
    }

    private long upload_fortemp(int appID) {
        long upload = TrafficStats.getUidTxBytes(appID);
        return upload;
    }

    /**
     * android.icu.text.DecimalFormat exists only from API 24, so on older devices method1 fails to
     * link and the decimal-unit method2 is used instead.
     */
    private String readableFileSize(long size) {
        String s;
        try {
            s = redablefilesize_method1(size);
        } catch (NoClassDefFoundError e) {
            s = redablefilesize_method2(size, true);
        }
        return s;
    }

    private String redablefilesize_method1(long size) {
        // Zero and negative deltas print as the bare string 0.
        if (size <= 0) return "0";
        final String[] units = new String[]{byte_s, kilobyte, megabyte, "GB", "TB"};
        // Counts whole 1024 steps: for 1536, log10(1536)/log10(1024) ≈ 1.06 gives group 1, and
        // 1536/1024 = 1.5 is shown with the kilobyte label.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String redablefilesize_method2(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // With si set the base is 1000: 1536 gives exp 1, prefix K and 1.536 printed as 1.5 KB;
        // values under the base print as plain bytes.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = "KMGTPE".charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public class AppTraffic_result {
        public Long upload, download;
        public String upload_string, download_string;
        public boolean state;

        public AppTraffic_result(Long up, Long dw) {
            upload = up;
            download = dw;
            upload_string = readableFileSize(upload);
            download_string = readableFileSize(download);
            // state is false only when neither counter grew.
            if (up <= 0 && dw <= 0) {
                state = false;
            } else {
                state = true;
            }
        }
    }
}
