/*
 * Callbacks that receive an SSID string, a boolean connection state, and an ISP JSON object.
 */
package esso.Core.wifiDoctor_methods;

import org.json.JSONObject;

public interface Info_interface {
    public void set_Info_interface(String ssid);

    public void Conw_state(boolean w);

    public void set_isp(JSONObject jsono);
}
