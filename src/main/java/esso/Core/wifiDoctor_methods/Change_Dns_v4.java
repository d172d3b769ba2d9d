package esso.Core.wifiDoctor_methods;

import android.net.wifi.WifiConfiguration;

import java.net.InetAddress;
import java.util.List;

/**
 * API 17 to 20: edits a saved configuration's hidden ipAssignment and linkProperties fields. The
 * caller then updates and saves the configuration through the WifiManager.
 */
public class Change_Dns_v4 {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setIpAssignment(String assignment, WifiConfiguration config) throws Exception {
        java.lang.reflect.Field field = config.getClass().getField("ipAssignment");
        field.set(config, Enum.valueOf((Class<Enum>) field.getType(), assignment));
    }

    public static void setIpAddress(InetAddress address, int prefix, WifiConfiguration config) throws Exception {
        replace(config, "mLinkAddresses", Class.forName("android.net.LinkAddress")
                .getConstructor(InetAddress.class, int.class).newInstance(address, prefix));
    }

    public static void setGateway(InetAddress gateway, WifiConfiguration config) throws Exception {
        replace(config, "mRoutes", Class.forName("android.net.RouteInfo")
                .getConstructor(InetAddress.class).newInstance(gateway));
    }

    public static void setDNS(InetAddress dns, WifiConfiguration config) throws Exception {
        replace(config, "mDnses", dns);
    }

    /**
     * Makes value the only item of the named list in the configuration's link properties.
     */
    @SuppressWarnings("unchecked")
    static void replace(WifiConfiguration config, String list_name, Object value) throws Exception {
        Object linkProperties = config.getClass().getField("linkProperties").get(config);
        java.lang.reflect.Field field = linkProperties.getClass().getDeclaredField(list_name);
        field.setAccessible(true);
        List<Object> list = (List<Object>) field.get(linkProperties);
        list.clear();
        list.add(value);
    }
}
