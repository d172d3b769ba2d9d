/*
 * Creates AlertDialog builders for the update prompt and the exit confirmation, using the shared
 * dialog style and string resources. Each call returns a new builder, and callers add their own
 * buttons and show the dialog.
 */
package esso.Core.wifiDoctor2.Dialogs;

import android.app.AlertDialog;
import android.content.Context;

import esso.Core.wifiDoctor.R;

public class DialogsHelper {


    Context context;

    public DialogsHelper(Context c) {
        context = c;
    }

    public AlertDialog.Builder update_app() {
        return new AlertDialog.Builder(context, R.style.DialogDo)
                .setTitle(context.getResources().getString(R.string.new_update))
                .setMessage(context.getResources().getString(R.string.update_msg))
                .setIcon(R.drawable.ic_system_update_black_24dp);
    }
    public AlertDialog.Builder exit_app() {
        return new AlertDialog.Builder(context, R.style.DialogDo)
                .setMessage(context.getResources().getString(R.string.exit_msg));
    }


}
