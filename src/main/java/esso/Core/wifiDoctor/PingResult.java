package esso.Core.wifiDoctor;

/**
 * One ping's outcome (isConected, PingTime in ms as printed), or the best DNS server that
 * CheckBestDnsAsync picked (Console, server1, server2, bes_server_name, best_dns_time).
 */
public class PingResult {
    public boolean isConected = false;
    public String PingTime;
    public String Console;
    public String server1;
    public String server2;
    public String bes_server_name;
    public String best_dns_time;
}
