/*
 * Builds a non-cancelable dialog from the error_fix layout whose REFIX and END areas call ReFix
 * and EndFix on the ConsoleT_interface given at construction. Both areas highlight on press. On
 * release each first notifies the interface and then closes the dialog, so the callback runs while
 * the dialog is still showing.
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

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor_methods.ConsoleT_interface;

public class Fixed_Error_Dialog_Helper
{


    Context context;
    Dialog error_fixed;
    ConsoleT_interface consoleT_interface;

    public Fixed_Error_Dialog_Helper(Context c, ConsoleT_interface con) {
        context = c;
        consoleT_interface = con;
    }

    public Dialog buildError_Dialog() {
        error_fixed = new Dialog(context, R.style.DialogDo);
        error_fixed.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither back nor a touch outside closes it; only REFIX or END does.
        error_fixed.setCancelable(false);
        // A transparent window background, so only the layout's own drawing shows.
        error_fixed.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        error_fixed.setContentView(R.layout.error_fix);
        setOnTouch(error_fixed);
        return error_fixed;
    }


    private void setOnTouch(Dialog dialog) {

        RelativeLayout REFIX = (RelativeLayout) dialog.findViewById(R.id.REFIX);
        RelativeLayout END = (RelativeLayout) dialog.findViewById(R.id.END);

        REFIX.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    consoleT_interface.ReFix();
                    dialog.cancel();

                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                // Returning true is needed to keep receiving the ACTION_UP that triggers the
                // action.
                return true;
            }
        });
        END.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    consoleT_interface.EndFix();
                    dialog.cancel();

                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.parseColor("#D9F7F9"));
                }
                return true;

            }
        });
    }
}
