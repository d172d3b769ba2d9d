package esso.Core.wifiDoctor2.Page_Viewer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import esso.Core.License.MultiVersions;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Settings.Settings_activity;

/**
 * The drawer's actions: share, the maker's other apps, rating, settings and the upgrade to the
 * donate app. Store pages open in the store app, or on the web where no store app answers.
 */
public class ActivityMain_Helper {
    static final String STORE_APP = "market://details?id=";
    static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";
    static final String OTHER_APPS = "market://search?q=esso.Core";

    Context context;

    /** The main screen is the context itself; every action starts from it. */
    public ActivityMain_Helper(Context context, Activity_MAIN activity_main) {
        this(context);
    }

    public ActivityMain_Helper(Context context) {
        this.context = context;
    }

    public void share_menu() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text) + STORE_WEB + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.n_share)));
    }

    public void other_apps() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(OTHER_APPS)));
    }

    public void rate_app() {
        open_store_page(context.getPackageName());
    }

    public void goto_settings() {
        context.startActivity(new Intent(context, Settings_activity.class));
    }

    public void Upgrade_version() {
        open_store_page(MultiVersions.DONATE_PACKAGE);
    }

    private void open_store_page(String package_name) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP + package_name)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + package_name)));
        }
    }
}
