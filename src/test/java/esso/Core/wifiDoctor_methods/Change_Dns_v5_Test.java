/*
 * Robolectric tests of Change_Dns_v5 against the shadow WifiManager. A saved network is set to a
 * static address with prefix, gateway and DNS, read back, then reset to DHCP. A null config is
 * then passed to check it is ignored. A second test checks the prefix that is returned while
 * disconnected.
 */
package esso.Core.wifiDoctor_methods;

import android.content.Context;
import android.net.IpConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switching a saved network between a static IP and DHCP (the fix's DHCP reset, API 21 and later).
 */
@RunWith(RobolectricTestRunner.class)
public class Change_Dns_v5_Test {

    @Test
    public void a_saved_network_switches_to_static_and_back_to_dhcp() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"HomeNet\"";
        // The id from addNetwork is stored in the config so every later read finds the same saved
        // network.
        config.networkId = wifi.addNetwork(config);

        Change_Dns_v5.setStaticIpConfiguration(wifi, config, InetAddress.getByName("192.168.1.23"), 24,
                InetAddress.getByName("192.168.1.1"), new InetAddress[]{InetAddress.getByName("1.1.1.1")});
        WifiConfiguration saved = shadowOf(wifi).getWifiConfiguration(config.networkId);
        assertEquals(IpConfiguration.IpAssignment.STATIC, saved.getIpAssignment());
        assertEquals("192.168.1.23/24", saved.getStaticIpConfiguration().getIpAddress().toString());
        assertEquals("/192.168.1.1", saved.getStaticIpConfiguration().getGateway().toString());
        assertEquals("[/1.1.1.1]", saved.getStaticIpConfiguration().getDnsServers().toString());

        new Change_Dns_v5().rest_to_dhcp(wifi, config);
        assertEquals(IpConfiguration.IpAssignment.DHCP, shadowOf(wifi).getWifiConfiguration(config.networkId).getIpAssignment());
        // no saved network matched: nothing to change
        new Change_Dns_v5().rest_to_dhcp(wifi, null);
    }

    @Test
    public void while_disconnected_the_prefix_stays_24() {
        // no IP: no interface holds 0.0.0.0
        assertEquals(24, new Wifi_Doctor_Info(RuntimeEnvironment.getApplication()).Get_Prefix());
    }
}
