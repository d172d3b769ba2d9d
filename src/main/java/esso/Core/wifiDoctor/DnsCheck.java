package esso.Core.wifiDoctor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings through the system ping command. When the system property PING_HOST_PROPERTY is set,
 * every ping goes to that host instead of the one asked for (runs and tests set it to 127.0.0.1).
 */
public class DnsCheck {
    public static final String PING_HOST_PROPERTY = "wifidoctor.ping_host";

    /**
     * Public DNS services: {address, second address, name}. CheckBestDnsAsync holds at most 7.
     */
    public static String[][] DnsServers = {
            {"8.8.8.8", "8.8.4.4", "Google"},
            {"1.1.1.1", "1.0.0.1", "Cloudflare"},
            {"9.9.9.9", "149.112.112.112", "Quad9"},
            {"208.67.222.222", "208.67.220.220", "OpenDNS"},
            {"8.26.56.26", "8.20.247.20", "Comodo"},
            {"77.88.8.8", "77.88.8.1", "Yandex"},
            {"4.2.2.1", "4.2.2.2", "Level3"}
    };

    static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+)");

    /**
     * One echo request with a one-second wait. PingTime is the round trip as printed, e.g.
     * "0.045"; it stays null when no reply came.
     */
    public static PingResult ping(String host) {
        PingResult result = new PingResult();
        String target = System.getProperty(PING_HOST_PROPERTY, host);
        StringBuilder console = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "1", target});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                console.append(line).append('\n');
                Matcher time = TIME.matcher(line);
                if (result.PingTime == null && time.find())
                    result.PingTime = time.group(1);
            }
            result.isConected = process.waitFor() == 0 && result.PingTime != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.Console = console.toString();
        return result;
    }
}
