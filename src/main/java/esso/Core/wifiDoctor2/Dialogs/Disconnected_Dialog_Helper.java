/*
 * Builds the non-cancelable dialog from the dialog_disconnected layout and routes its three
 * controls to a Timer_interface supplied by the caller. The cant_connect text reports on click.
 * The Retry area hands the dialog itself to the callback. The End area closes the dialog before
 * signalling the end. Both touch areas highlight on press, clear on release and act only on
 * release.
 */
package esso.Core.wifiDoctor2.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Page_Viewer.TimerTick_Helper;

public class Disconnected_Dialog_Helper
{

    TimerTick_Helper.Timer_interface activity_interface;
    Context context;
    Dialog disconnected;

    public Disconnected_Dialog_Helper(Context c, TimerTick_Helper.Timer_interface activity_int) {
        context = c;
        activity_interface = activity_int;
    }

    public Dialog buildError_Dialog() {
        disconnected = new Dialog(context, R.style.DialogDo);
        disconnected.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disconnected.setCancelable(false);
        // A ColorDrawable of color 0 is fully transparent, so only the layout's own background is
        // visible.
        disconnected.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        disconnected.setContentView(R.layout.dialog_disconnected);
        setOnTouch(disconnected, activity_interface);
        return disconnected;
    }


    /**
     * Static, so any dialog whose layout has the cant_connect, Retry and END views can be wired to
     * a callback object.
     */
    public static void setOnTouch(Dialog dialog, TimerTick_Helper.Timer_interface activity_interface) {
        TextView te = (TextView) dialog.findViewById(R.id.cant_connect);
        te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity_interface.Dialog_CANT_CONNECT();
            }
        });
        RelativeLayout RETRY = (RelativeLayout) dialog.findViewById(R.id.Retry);
        RelativeLayout END = (RelativeLayout) dialog.findViewById(R.id.END);
        RETRY.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    // The dialog is passed on and not closed here, so the callback decides whether
                    // it stays open.
                    activity_interface.Dialog_Retry(dialog);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                // Returning true consumes ACTION_DOWN, which Android requires before it delivers
                // the later ACTION_UP of the same gesture to this listener.
                return true;
            }
        });
        END.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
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
