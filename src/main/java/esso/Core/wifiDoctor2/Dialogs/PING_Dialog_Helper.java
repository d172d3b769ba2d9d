/*
 * Builds the ping dialog, checks its inputs and shows ping output as it arrives. buildPing_Dialog
 * must run first because it looks up every view the other methods use. Pressing Start passes the
 * dialog and a PING_DIALOG_INPUTS snapshot to the Service_Interface. That interface can then feed
 * lines back through update_result and toggle the output area with setResultVisible. Cancel stops
 * the ping task through the same interface, hides the output and closes the dialog.
 */
package esso.Core.wifiDoctor2.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Discover_Devices.Services.Service_Interface;
import esso.Core.wifiDoctor2.Discover_Devices.WIFI_IP;

public class PING_Dialog_Helper
{

    Service_Interface service_interface;

    Context context;
    Dialog PING_Dialog;
    EditText in_ip, in_timeout, in_count, in_size;
    TextView result;
    ScrollView scrollView;

    public PING_Dialog_Helper(Context c, Service_Interface service_inter) {
        context = c;
        service_interface = service_inter;
    }

    public Dialog buildPing_Dialog(String host_ip) {
        PING_Dialog = new Dialog(context, R.style.DialogDo);
        PING_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PING_Dialog.setCancelable(false);
        PING_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        PING_Dialog.setContentView(R.layout.ping_dialog);
        in_ip = (EditText) PING_Dialog.findViewById(R.id.ip_input);
        in_timeout = (EditText) PING_Dialog.findViewById(R.id.time_out);
        in_size = (EditText) PING_Dialog.findViewById(R.id.size);
        in_count = (EditText) PING_Dialog.findViewById(R.id.count);
        result = (TextView) PING_Dialog.findViewById(R.id.ping_result);
        scrollView = (ScrollView) PING_Dialog.findViewById(R.id.scrollView);
        // The output area stays hidden until setResultVisible(true).
        scrollView.setVisibility(View.GONE);
        // Pre-fills the target address, which the user can still edit before starting.
        in_ip.setText(host_ip);
        setOnTouch(PING_Dialog);
        return PING_Dialog;
    }

    /**
     * Touches views, so it must be called on the UI thread. The scroll is posted rather than run
     * directly so that it executes after the appended line has been laid out, which keeps the
     * newest output in view.
     */
    public void update_result(String string) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        result.append(string + "\n");
    }

    public void setResultVisible(boolean state) {
        if (state) {
            // Clears the output of any earlier run each time the area is shown.
            result.setText("");
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
        }
    }

    // Numeric fields are parsed only to check that they hold an integer
    private PING_DIALOG_INPUTS GetInputValues() {
        // Each failing check overwrites state, so the result names the last failing field in the
        // order IP, timeout, count, size. For example, an invalid IP with an empty size field
        // gives STATE_SIZE_ERROR (4). When every check passes, state stays 0, which is STATE_OK.
        int state = 0;
        String ip = "", timeout = "", count = "", size = "";
        try {
            ip = in_ip.getText().toString();
            if (!WIFI_IP.validate(ip))
                state = PING_DIALOG_INPUTS.STATE_IP_ERROR;
        } catch (Exception e) {
            state = PING_DIALOG_INPUTS.STATE_IP_ERROR;
        }
        try {
            timeout = in_timeout.getText().toString();
            // An empty field makes parseInt throw, so it counts as an error.
            Integer.parseInt(timeout);
        } catch (Exception e) {
            state = PING_DIALOG_INPUTS.STATE_TIMEOUT_ERROR;
        }
        try {
            count = in_count.getText().toString();
            Integer.parseInt(count);
        } catch (Exception e) {
            state = PING_DIALOG_INPUTS.STATE_COUNT_ERROR;
        }
        try {
            size = in_size.getText().toString();
            Integer.parseInt(size);
        } catch (Exception e) {
            state = PING_DIALOG_INPUTS.STATE_SIZE_ERROR;
        }
        // The raw strings are returned even when a check failed, so callers must test STATE before
        // using them.
        return new PING_DIALOG_INPUTS(ip, timeout, count, size, state);
    }


    private void setOnTouch(Dialog dialog) {

        RelativeLayout PING = (RelativeLayout) dialog.findViewById(R.id.Start_ping);
        RelativeLayout END = (RelativeLayout) dialog.findViewById(R.id.cancel_action);

        PING.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    // Inputs are read at release time, so the values present when Start is
                    // released are the ones sent.
                    service_interface.PING(dialog, GetInputValues());
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                return true;
            }
        });
        END.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    service_interface.END_PING_TASK();
                    setResultVisible(false);
                    dialog.dismiss();
                    dialog.cancel();

                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                return true;

            }
        });
    }

    /**
     * A non-static inner class, so it is created through a helper instance. Its STATE_* fields are
     * compile-time constants, which Java allows inside inner classes.
     */
    public class PING_DIALOG_INPUTS
    {
        public String IP, TIMEOUT, COUNT, SIZE;
        public int STATE;
        public static final int STATE_OK = 0;
        public static final int STATE_IP_ERROR = 1;
        public static final int STATE_TIMEOUT_ERROR = 2;
        public static final int STATE_COUNT_ERROR = 3;
        public static final int STATE_SIZE_ERROR = 4;

        public PING_DIALOG_INPUTS(String ip, String timeout, String c, String s, int state) {
            COUNT = c;
            IP = ip;
            SIZE = s;
            TIMEOUT = timeout;
            STATE = state;
        }
    }
}
