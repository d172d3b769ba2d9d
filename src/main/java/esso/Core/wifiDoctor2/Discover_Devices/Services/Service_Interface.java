package esso.Core.wifiDoctor2.Discover_Devices.Services;

import android.app.Dialog;

import esso.Core.wifiDoctor2.Dialogs.PING_Dialog_Helper;

/**
 * What the ping dialog's buttons ask for: start a ping with the typed inputs, or stop it.
 */
public interface Service_Interface {
    void PING(Dialog dialog, PING_Dialog_Helper.PING_DIALOG_INPUTS inputs);

    void END_PING_TASK();
}
