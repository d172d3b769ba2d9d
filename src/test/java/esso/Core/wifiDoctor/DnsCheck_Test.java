package esso.Core.wifiDoctor;

import org.junit.Test;

import esso.Core.wifiDoctor2.Discover_Devices.WIFI_IP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the fix and the ping tool rest on: the ping and its parse, the best-DNS pick, the DNS
 * table, and what counts as an IP address.
 */
public class DnsCheck_Test {

    @Test
    public void a_reply_gives_its_time_and_no_reply_gives_none() {
        PingResult reply = DnsCheck.ping("8.8.8.8");
        assertTrue(reply.isConected);
        assertTrue(reply.PingTime, reply.PingTime.matches("\\d+(\\.\\d+)?"));
        assertTrue(reply.Console.contains("127.0.0.1"));

        // A broadcast address gets no reply, so isConected stays false and no time is parsed.
        System.setProperty(DnsCheck.PING_HOST_PROPERTY, "255.255.255.255");
        try {
            PingResult none = DnsCheck.ping("8.8.8.8");
            assertFalse(none.isConected);
            assertNull(none.PingTime);
        } finally {
            System.setProperty(DnsCheck.PING_HOST_PROPERTY, "127.0.0.1");
        }
    }

    @Test
    public void the_best_server_is_the_first_fastest_and_the_table_fits_the_check() {
        // A tie goes to the lower index: 0.2 is at both index 2 and index 3, and 2 is expected.
        // When every entry is equal, index 0 wins.
        assertEquals(2, new DnsArray().getMin(new float[]{3f, 1.5f, 0.2f, 0.2f, 100000000f}));
        assertEquals(0, new DnsArray().getMin(new float[]{100000000f, 100000000f}));
        // The table may have at most seven rows. Each row needs two valid IPv4 addresses and a
        // non-empty name in column 2.
        assertTrue(DnsCheck.DnsServers.length <= 7);
        for (String[] row : DnsCheck.DnsServers)
            assertTrue(WIFI_IP.validate(row[0]) && WIFI_IP.validate(row[1]) && !row[2].isEmpty());
    }

    @Test
    public void only_a_dotted_ipv4_address_is_an_ip() {
        assertTrue(WIFI_IP.validate("192.168.1.1"));
        assertTrue(WIFI_IP.validate("255.255.255.0"));
        // Each of these must fail: an octet above 255, too few or too many octets, letters, a
        // trailing space, and the empty string.
        for (String bad : new String[]{"256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", "1.2.3.4 ", ""})
            assertFalse(bad, WIFI_IP.validate(bad));
    }
}
