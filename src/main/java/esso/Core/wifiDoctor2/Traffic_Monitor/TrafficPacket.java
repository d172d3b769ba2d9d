/*
 * Carries one app's traffic reading: its names, its UID, a numeric download value used for
 * sorting, and ready-formatted download and upload text for the list.
 */
package esso.Core.wifiDoctor2.Traffic_Monitor;

public class TrafficPacket {
    public long download_long ;
    public String pkgName ;
    public String processName;
    public String Download;
    public String Upload;
    public int uid;

    public TrafficPacket(String pName, String pkgName, long download_long, int uid, String Download, String Upload) {
        this.processName = pName;
        this.pkgName = pkgName;
        this.download_long = download_long;
        this.uid=uid;
        this.Download=Download;
        this.Upload=Upload;
    }
}
