/*
 * Holds an SSID, a BSSID and a position, which default to empty strings and zero.
 */
package esso.Core.wifiDoctor2.SSID;

public class List_convertor {
    public String SSID = "";
    public String BSSID = "";
    public int pos=0;

    List_convertor() {
    }
}
