package esso.Core.License;

import android.content.Context;

/**
 * Tells the two apps built from this code apart by their package: the donate app (0) or the free
 * app (1), which shows ads. Any package other than the donate one is the free app.
 */
public class MultiVersions {
    public static final String DONATE_PACKAGE = "esso.Core.wifiDoctor.donate";
    public static final int DONATE = 0;
    public static final int FREE = 1;

    public int APP_VERSION;

    public MultiVersions(Context context) {
        APP_VERSION = DONATE_PACKAGE.equals(context.getPackageName()) ? DONATE : FREE;
    }
}
