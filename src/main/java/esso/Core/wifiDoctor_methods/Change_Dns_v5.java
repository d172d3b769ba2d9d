/*
 * Builds the platform's hidden StaticIpConfiguration by reflection from the given address, prefix
 * length, gateway and DNS servers, and attaches it to the saved configuration. save then sets the
 * IP assignment and writes the network back through the WifiManager. rest_to_dhcp reuses save with
 * DHCP and changes nothing else in the configuration. Each reflective lookup throws if the running
 * platform lacks that class, field or method.
 */
package esso.Core.wifiDoctor_methods;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.List;

/**
 * API 21 and later: switches a saved configuration to a static IP or back to DHCP through the
 * platform's hidden WifiConfiguration members, then updates and saves it through the WifiManager.
 */
public class Change_Dns_v5 {

    @SuppressWarnings("unchecked")
    public static void setStaticIpConfiguration(WifiManager manager, WifiConfiguration config, InetAddress ip,
                                                int prefix, InetAddress gateway, InetAddress[] dns) throws Exception {
        Class<?> staticClass = Class.forName("android.net.StaticIpConfiguration");
        Object staticConfig = staticClass.newInstance();
        // The prefix is the netmask's bit count, for example 24 for 255.255.255.0.
        staticClass.getField("ipAddress").set(staticConfig, Class.forName("android.net.LinkAddress")
                .getConstructor(InetAddress.class, int.class).newInstance(ip, prefix));
        staticClass.getField("gateway").set(staticConfig, gateway);
        // The servers are added, in the order given, to the list the new object already holds.
        List<InetAddress> servers = (List<InetAddress>) staticClass.getField("dnsServers").get(staticConfig);
        for (InetAddress server : dns)
            servers.add(server);
        WifiConfiguration.class.getMethod("setStaticIpConfiguration", staticClass).invoke(config, staticConfig);
        save(manager, config, "STATIC");
    }

    /**
     * A null configuration (no saved network matched) is left alone.
     */
    public void rest_to_dhcp(WifiManager manager, WifiConfiguration config)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (config != null)
            save(manager, config, "DHCP");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void save(WifiManager manager, WifiConfiguration config, String assignment)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class assignments = Class.forName("android.net.IpConfiguration$IpAssignment");
        WifiConfiguration.class.getMethod("setIpAssignment", assignments).invoke(config, Enum.valueOf(assignments, assignment));
        // updateNetwork pushes the edited configuration, and saveConfiguration writes the saved
        // networks to storage.
        manager.updateNetwork(config);
        manager.saveConfiguration();
    }
}
