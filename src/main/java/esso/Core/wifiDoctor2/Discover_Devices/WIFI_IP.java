package esso.Core.wifiDoctor2.Discover_Devices;

import java.util.regex.Pattern;

public class WIFI_IP {
    static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";
    static final Pattern IPV4 = Pattern.compile(OCTET + "(\\." + OCTET + "){3}");

    /**
     * true for a dotted IPv4 address such as 192.168.1.1.
     */
    public static boolean validate(String ip) {
        return IPV4.matcher(ip).matches();
    }
}
