/*
 * Checks the ping dialog's inputs, stops any ping still running, and starts the system ping with
 * the typed count, timeout, size and IP. The ping's error output is merged into its normal output.
 * A reader thread sends each output line to the UI thread, where the helper appends it to the
 * dialog. The single Process field lets END_PING_TASK, or the next PING, destroy the running ping,
 * which ends the reader's loop.
 */
package esso.Core.wifiDoctor2.Discover_Devices.Services;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Dialogs.PING_Dialog_Helper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the system ping for the ping dialog and shows its output there a line at a time.
 */
public class Ping_Service implements Service_Interface {
    /**
     * The message for each PING_DIALOG_INPUTS state, indexed by STATE.
     */
    static final int[] ERRORS = {0, R.string.bad_ip, R.string.bad_timeout, R.string.bad_count, R.string.bad_size};

    Activity activity;
    PING_Dialog_Helper helper;
    Process process;

    public Ping_Service(Activity activity) {
        this.activity = activity;
        helper = new PING_Dialog_Helper(activity, this);
    }

    public Dialog open(String host_ip) {
        Dialog dialog = helper.buildPing_Dialog(host_ip);
        dialog.show();
        return dialog;
    }

    /**
     * Inputs with an error are refused with a message naming the field, and nothing runs.
     */
    @Override
    public void PING(Dialog dialog, PING_Dialog_Helper.PING_DIALOG_INPUTS inputs) {
        if (inputs.STATE != PING_Dialog_Helper.PING_DIALOG_INPUTS.STATE_OK) {
            // STATE picks its message from ERRORS, so every state value must lie inside that
            // array.
            Toast.makeText(activity, ERRORS[inputs.STATE], Toast.LENGTH_SHORT).show();
            return;
        }
        // Destroying the earlier process first keeps only one ping writing into the result view.
        END_PING_TASK();
        helper.setResultVisible(true);
        try {
            final Process ping = new ProcessBuilder("ping", "-c", inputs.COUNT, "-W", inputs.TIMEOUT, "-s", inputs.SIZE, inputs.IP)
                    .redirectErrorStream(true).start();
            // The final local copy lets the reader thread keep its own process even after this
            // field is replaced or cleared.
            process = ping;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(ping.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            final String text = line;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    helper.update_result(text);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // the ping was stopped
                    }
                }
            }, "ping").start();
        } catch (Exception e) {
            // If the start fails, for example when no ping program is found, the error is shown in
            // the result view in place of ping output.
            helper.update_result(e.toString());
        }
    }

    @Override
    public void END_PING_TASK() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
