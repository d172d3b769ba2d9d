package esso.Core.wifiDoctor2.Discover_Devices;

/**
 * One live host: its IP, MAC ("Unknown" without an ARP entry) and the MAC prefix's vendor.
 */
public class Host_info {
    public String IP;
    public String MAC;
    public String Vendor;

    public Host_info(String ip, String mac, String vendor) {
        IP = ip;
        MAC = mac;
        Vendor = vendor;
    }
}
