package esso.Core.wifiDoctor2.Page_Viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import esso.Core.Wifi_Shadows;
import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Home;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the main screen in tests as a user would.
 */
public class Main_Screen {

    public static Activity_MAIN start() throws Exception {
        Activity_MAIN main = Wifi_Shadows.start(Activity_MAIN.class);
        Wifi_Shadows.wait_for(() -> home(main) != null, 5);
        return main;
    }

    public static Home home(Activity_MAIN main) {
        return ((MainFragment) main.customadapter.mainFrament).helper_home;
    }

    public static SlidingUpPanelLayout panel(Activity_MAIN main) {
        return (SlidingUpPanelLayout) main.findViewById(R.id.mainFix2);
    }

    /** Draws a view once, as the screen would before anyone can touch it. */
    public static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
    }

    /** A click on a dialog button reaches its listener through the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Robolectric never draws the window, so a sliding view's computeScroll is pumped here. */
    public static void settle(View view, Callable<Boolean> until) throws Exception {
        Wifi_Shadows.wait_for(() -> {
            view.computeScroll();
            return until.call();
        }, 5);
    }

    /** Presses the fix button; the panel slides up and the fix starts. */
    public static void press_fix(Activity_MAIN main) throws Exception {
        Home home = home(main);
        draw(home.fix_b);
        touch(home.fix_b);
        settle(panel(main), () -> panel(main).getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
