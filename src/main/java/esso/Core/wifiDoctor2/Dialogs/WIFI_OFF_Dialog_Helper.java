/*
 * Builds a dialog from the Wi-Fi off layout with no title, which the back button cannot close, and
 * wires its two buttons through touch listeners. Turn on passes the dialog itself to
 * Timer_interface.Dialog_TurnOn, so the receiver can change or close it. End cancels the dialog
 * first and then calls Dialog_End.
 */
package esso.Core.wifiDoctor2.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.TimerTick_Helper;

/**
 * Builds the Wi-Fi off dialog and routes its choices to the Timer_interface, like
 * Disconnected_Dialog_Helper.
 */
public class WIFI_OFF_Dialog_Helper
{

    TimerTick_Helper.Timer_interface activity_interface;
    Context context;

    public WIFI_OFF_Dialog_Helper(Context c, TimerTick_Helper.Timer_interface activity_int) {
        context = c;
        activity_interface = activity_int;
    }

    public Dialog buildError_Dialog() {
        Dialog wifi_off = new Dialog(context, R.style.DialogDo);
        wifi_off.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only Turn on or End closes it.
        wifi_off.setCancelable(false);
        // A colour of 0 is fully transparent, so only the layout's own background shows around the
        // content.
        wifi_off.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The content must be set before setOnTouch, which looks the buttons up in this layout.
        wifi_off.setContentView(R.layout.dialog_wifioff);
        setOnTouch(wifi_off, activity_interface);
        return wifi_off;
    }

    /**
     * Static so the layout can be wired again after Dialog_TurnOn has swapped it for the loading
     * one.
     */
    public static void setOnTouch(final Dialog dialog, final TimerTick_Helper.Timer_interface activity_interface) {
        dialog.findViewById(R.id.TurnOn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touch listeners do the work of click listeners here: a press tints the button,
                // and a release clears the tint and acts. Returning true keeps the rest of the
                // gesture coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    activity_interface.Dialog_TurnOn(dialog);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                return true;
            }
        });
        dialog.findViewById(R.id.END).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    // Cancel runs before Dialog_End, so the dialog is already closing when the
                    // receiver reacts.
                    dialog.cancel();
                    activity_interface.Dialog_End();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                return true;
            }
        });
    }
}
