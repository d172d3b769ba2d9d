/*
 * Switches the connected WiFi network between static DNS servers and DHCP, using a different
 * method for each range of Android API levels. The constructor finds the saved configuration whose
 * SSID matches the connected network and keeps it in confg. set_dns and rest_dhcp2 both branch on
 * SDK_INT: level 21 and up goes through Change_Dns_v5 on a new thread, 17 to 20 through
 * Change_Dns_v4 followed by updateNetwork and saveConfiguration, and below 17 through
 * Settings.System keys. The current IP, prefix, netmask and gateway come from Wifi_Doctor_Info.
 */
package esso.Core.wifiDoctor_methods;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;

public class Change_DNS {
    WifiConfiguration confg = null;
    WifiManager manager;
    Wifi_Doctor_Info WifiDoctor;
    Context context;

    @SuppressWarnings("deprecation")
    public Change_DNS(Context con) {
        WifiDoctor = new Wifi_Doctor_Info(con);
        context = con;
        manager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
        // go through the configured WiFi networks; there are none to go through while WiFi is off
        for (int i = 0; manager.getConfiguredNetworks() != null && i < manager.getConfiguredNetworks().size(); i++) {

            // compare SSID with the connected WiFi
            // we want to change DNS for this WiFi, so save it
            if (manager.getConfiguredNetworks().get(i).SSID
                    .equals(manager.getConnectionInfo().getSSID())) {
                // A later match overwrites an earlier one; if no saved network matches the
                // connected SSID, confg stays null and is passed on as null.
                confg = manager.getConfiguredNetworks().get(i);
            }
        }

    }

    /**
     * Drops the WiFi connection and then asks the manager to connect again.
     */
    public void reconnect() {
        manager.disconnect();
        manager.reconnect();
    }

    public void changedns(final String[] dns) {
        Thread n = new Thread(new Runnable() {
            @Override
            public void run() {

                Log.v("dns", "run");
                try {
                    Change_Dns_v5.setStaticIpConfiguration(manager, confg, InetAddress.getByName(WifiDoctor.Get_IP()),
                            WifiDoctor.Get_Prefix(), InetAddress.getByName(WifiDoctor.Get_GateWay()),
                            new InetAddress[]{InetAddress.getByName(dns[0]), InetAddress.getByName(dns[1])});

                } catch (Exception e) {
                    Log.v("dns", e.toString());
                }

            }
        });
        n.start();

    }

    /**
     * Used below API 17: writes the static-IP settings keys with the current IP, netmask and
     * gateway plus both DNS entries, and leaves the saved network configuration unchanged.
     */
    private void change_dns_api17(String[] Dns) {

        String getway = WifiDoctor.Get_GateWay();
        String ip = WifiDoctor.Get_IP();
        String netmask = WifiDoctor.Get_NetMask();
        // STATIC
        Settings.System.putString(context.getContentResolver(), "wifi_use_static_ip", "1");

        Settings.System.putString(context.getContentResolver(), "wifi_static_ip", ip);

        Settings.System.putString(context.getContentResolver(), "wifi_static_netmask", netmask);

        Settings.System.putString(context.getContentResolver(), "wifi_static_dns1", Dns[0]);

        Settings.System.putString(context.getContentResolver(), "wifi_static_dns2", Dns[1]);

        Settings.System.putString(context.getContentResolver(), "wifi_static_gateway", getway);

    }


    /**
     * The three SDK_INT conditions do not overlap, so exactly one branch runs for any version.
     */
    public void set_dns(String[] s) {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        if (currentapiVersion >= 21) {
            changedns(s);
            Log.v("os", "LoliPop");
        }
        if (currentapiVersion >= 17 && currentapiVersion < 21) {
            Log.v("os", "kitkat ^ jelly bean");
            try {
                Change_Dns_v4.setIpAssignment("STATIC", confg);
                Change_Dns_v4.setIpAddress(InetAddress.getByName(WifiDoctor.Get_IP()), WifiDoctor.Get_Prefix(), confg);
                Change_Dns_v4.setGateway(InetAddress.getByName(WifiDoctor.Get_GateWay()), confg);
                // On this path only the first DNS entry is applied.
                Change_Dns_v4.setDNS(InetAddress.getByName(s[0]), confg);
                manager.updateNetwork(confg);
                manager.saveConfiguration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentapiVersion < 17) {
            Log.v("os", " ics");
            change_dns_api17(s);
        }

    }

    /**
     * Switches the connected network's saved configuration back to DHCP.
     */
    public void rest_dhcp() {
        rest_dhcp2(confg);
    }

    /**
     * Switches the configuration passed in back to DHCP, using the same split by API level as
     * set_dns.
     */
    public void rest_dhcp2(final WifiConfiguration co) {


        // Uses the same API ranges as set_dns; on 21 and up the reset runs on its own thread and
        // this method returns before it finishes.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= 21) {
            Thread n = new Thread(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {


                    try {
                        new Change_Dns_v5().rest_to_dhcp(manager, co);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                }
            });
            n.start();

        }

        if (currentapiVersion >= 17 && currentapiVersion < 21) {
            try {
                Change_Dns_v4.setIpAssignment("DHCP", co);
                manager.updateNetwork(co);
                manager.saveConfiguration();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // This else is reached both on 21 and up and below 17; the inner check limits the
            // settings write to below 17.
            if (currentapiVersion < 17) {
                Settings.System.putString(context.getContentResolver(), "wifi_use_static_ip", "0");
            }
        }


    }

}
