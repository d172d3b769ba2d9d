/*
 * Reads the current Wi-Fi connection from WifiManager, ConnectivityManager and the network
 * interfaces and turns the raw values into display strings and numbers. Most getters query the
 * connection afresh on each call, and integer addresses go through intToIp. The prefix length
 * comes from matching the IP reported by WifiManager against the interface's own addresses. The
 * readiness checks fetch the system services and Wi-Fi network info again on every call, so they
 * reflect the state at call time rather than at construction. A vendor name comes from a database
 * lookup keyed by the access point's BSSID.
 */
package esso.Core.wifiDoctor_methods;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Database.DatabaseHelper;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Wifi_Doctor_Info {


    Context context;
    public WifiManager wifiManager;
    ConnectivityManager connManager;
    /**
     * Snapshot taken in the constructor; IsWIFIReady and WifiStatue refresh it before use.
     */
    NetworkInfo mWifi;
    DatabaseHelper databaseAccess;

    public Wifi_Doctor_Info(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        connManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        databaseAccess = DatabaseHelper.getInstance(context);
    }

    public String Get_SSID() {
        return wifiManager.getConnectionInfo().getSSID().toString();
    }

    public String Get_BSSID() {
        return wifiManager.getConnectionInfo().getBSSID();
    }

    public int Get_Signal_livel() {
        int numberOfLevels = 11;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With 11 levels, the result runs from 0 to 10.
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
        return level;
    }

    public int Get_Prefix() {
        // Stays 24 when the address lookup fails, no interface holds the IP (as when disconnected)
        // or no interface address matches it.
        int subnetLength = 24;
        try {
            // Get_IP yields a dotted literal, so this parses it without a DNS query.
            InetAddress localAddress = InetAddress.getByName(Get_IP());
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(localAddress);

            // A null interface becomes an empty loop, leaving the default.
            for (InterfaceAddress interfaceAddress : networkInterface == null ? Collections.<InterfaceAddress>emptyList()
                    : networkInterface.getInterfaceAddresses()) {
                if (interfaceAddress.getAddress().equals(localAddress)) {
                    subnetLength = interfaceAddress.getNetworkPrefixLength();
                    break;
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return subnetLength;
    }

    public String Get_Link_Speed() {
        return wifiManager.getConnectionInfo().getLinkSpeed() + " " + context.getResources().getString(R.string.Mbps);
    }

    public String Get_Mac() {
        String Mac = "UNKNOWN";
        // From API 23, WifiInfo no longer gives the real MAC, so the address is read from the
        // wlan0 interface instead.
        if (Build.VERSION.SDK_INT >= 23) {
            Mac = getMacAddrV6().toUpperCase();
        } else {
            wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            try {
                // Any failure here, such as a null address, leaves UNKNOWN.
                Mac = wifiManager.getConnectionInfo().getMacAddress().toUpperCase();
            } catch (Exception e) {
            }
        }
        return Mac;
    }

    public static String getMacAddrV6() {
        String wifiMAC = "02:00:00:00:00:00";

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the wlan0 interface is read; if none exists, the placeholder default is
                // returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // An interface without a hardware address yields an empty string rather than
                    // the default.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Bytes are written as unpadded hex, so {0x02, 0x1A} becomes 2:1a before the
                    // trailing colon is removed below.
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                wifiMAC = res1.toString();
                break;
            }
        } catch (Exception ex) {
        }

        return wifiMAC;
    }

    public String Get_IP() {

        return intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    public String Get_GateWay() {
        return intToIp(wifiManager.getDhcpInfo().gateway);
    }

    public String Get_NetMask() {
        return intToIp(wifiManager.getDhcpInfo().netmask);
    }

    public String Get_Vendor() {
        String str;
        // The database is opened only for this one query and closed right after it.
        databaseAccess.open();
        str = databaseAccess.query(wifiManager.getConnectionInfo().getBSSID());
        databaseAccess.close();
        return str;
    }

    public String Get_Dns1() {
        return intToIp(wifiManager.getDhcpInfo().dns1);
    }

    public String Get_Dns2() {
        return intToIp(wifiManager.getDhcpInfo().dns2);
    }

    public boolean IsWIFIReady() {
        // Services and Wi-Fi info are fetched again so the result is current; true only when Wi-Fi
        // is enabled and the Wi-Fi network is connected.
        wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        connManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiManager.isWifiEnabled()) {
            if (mWifi.isConnected()) {
                return true;
            } else
                return false;
        } else return false;
    }

    /**
     * Makes the same checks as IsWIFIReady but returns a Statue code that separates Wi-Fi switched
     * off from enabled but disconnected.
     */
    public int WifiStatue() {
        wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        connManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiManager.isWifiEnabled()) {
            if (mWifi.isConnected()) {
                return Statue.OK;
            } else
                return Statue.DISCONNECTED;
        } else return Statue.OFF;
    }

    public static String intToIp(int ip_adress) {
        return String.format(Locale.US,
                "%d.%d.%d.%d",
                (ip_adress & 0xff),
                (ip_adress >> 8 & 0xff),
                (ip_adress >> 16 & 0xff),
                (ip_adress >> 24 & 0xff));
    }

    /**
     * Status codes returned by WifiStatue.
     */
    public class Statue {
        public static final int OK = 14;
        public static final int OFF = 15;
        public static final int DISCONNECTED = 16;
    }
}
