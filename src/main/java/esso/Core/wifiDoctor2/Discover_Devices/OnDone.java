package esso.Core.wifiDoctor2.Discover_Devices;

import java.util.List;

/**
 * Hosts_Scanner_Task reports each live host as it is found, then the whole list, on the UI
 * thread.
 */
public interface OnDone {
    void loaded(List<Host_info> list);

    void OneHost(Host_info host_info);
}
