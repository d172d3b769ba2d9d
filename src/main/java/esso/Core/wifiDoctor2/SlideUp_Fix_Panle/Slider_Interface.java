/*
 * Declares back handling, a per-tick callback, a fixing query and a discovery start for
 * implementers.
 */
package esso.Core.wifiDoctor2.SlideUp_Fix_Panle;

public interface Slider_Interface {
    void onBackPressed();
    void Tic_sec();
    boolean is_fixing();
    void start_discover();
}
