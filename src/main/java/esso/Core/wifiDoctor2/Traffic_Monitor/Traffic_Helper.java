/*
 * Reports device-wide bytes received and sent since the previous call, using TrafficStats totals
 * divided by 1024.
 */
package esso.Core.wifiDoctor2.Traffic_Monitor;

import android.content.Context;
import android.net.TrafficStats;

public class Traffic_Helper {
    double temp_u;
    double temp_g;
    Context context;
    public Traffic_Helper(Context context)
    {
       this.context=context;

        // Baselines are taken at construction, so the first call reports traffic since then.
        temp_g=TrafficStats.getTotalRxBytes();
        temp_u=TrafficStats.getTotalTxBytes();


    }
    public  double getDownloadTx()
    {
        double total=TrafficStats.getTotalRxBytes();
        // Example: totals of 5,000,000 and then 5,204,800 bytes give 204,800 / 1024 = 200. The new
        // total then becomes the next baseline.
        double now=(total- temp_g);
        double download_kbps=  (now)/(1024);
        temp_g=total;
        return download_kbps;
    }

    public double getUploadTx()
    {
        double total=TrafficStats.getTotalTxBytes();
        double now=(total- temp_u);
        double upload_kbps=  (now)/(1024);
        temp_u=total;
        return upload_kbps;
    }
}
