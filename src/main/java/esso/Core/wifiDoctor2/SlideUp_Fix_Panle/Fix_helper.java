/*
 * Links the sliding fix panel in the host activity's layout to the Home object. Sliding fades the
 * fix button. Expanding starts fixing and lifts and animates the button. Collapsing stops fixing
 * and returns the button, and dragging halts the button animation. The constructor takes views
 * from the host activity and the fix button and console from Home, so Home's fix_b and Consol must
 * be set before it is built.
 */
package esso.Core.wifiDoctor2.SlideUp_Fix_Panle;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import esso.Core.wifiDoctor.R;
import esso.Core.wifiDoctor2.Fix_Custom.Custom_fix_back;
import esso.Core.wifiDoctor2.Fix_Custom.Custom_fix_button;
import esso.Core.wifiDoctor2.Home;

public class Fix_helper extends Activity implements SlidingUpPanelLayout.PanelSlideListener {
   public SlidingUpPanelLayout slider;
    Activity home;
    Home home_class;
    Custom_fix_button fixButton ;
    Custom_fix_back back_button;
    WebView console;
    public Fix_helper(Activity home,Home home_class){
        this.home=home;
        this.home_class=home_class;
         slider = (SlidingUpPanelLayout)
                home.findViewById(R.id.mainFix2);
        // Registers this object, so the panel's slide and state callbacks below drive the button
        // and the fixing.
        slider.addPanelSlideListener(this);
        slider.setTouchEnabled(true);

        back_button=(Custom_fix_back) home.findViewById(R.id.back_button);

        back_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the back button's own touch
                // handling still runs.
                return false;
            }
        });

        fixButton = home_class.fix_b;
        console = home_class.Consol;


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to the back button's onTouchEvent before normal dispatch.
        back_button.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Example: an offset of 0.37 becomes 37 for FadeAnim.
        int percent = Math.round(slideOffset * 100);
        fixButton.FadeAnim(percent);

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if(newState== SlidingUpPanelLayout.PanelState.EXPANDED) {
            home_class.start_Fixing();
            // 12% of the button's height: a 250 px button moves to 30.
            fixButton.animate().y(((fixButton.getHeight()/100f)*12)).setDuration(400);
            fixButton.start_anim();
        }
        if(newState== SlidingUpPanelLayout.PanelState.COLLAPSED) {
            home_class.stop_Fixing();
            // Returns the button to y 0 over the same 400 ms.
            fixButton.animate().y(0).setDuration(400);
            fixButton.stop_anim();
        }
        // Dragging only stops the animation. Fixing starts or stops only when the panel settles in
        // EXPANDED or COLLAPSED.
        if(newState== SlidingUpPanelLayout.PanelState.DRAGGING)
            fixButton.stop_anim();

    }
    /**
     * The resulting EXPANDED state is handled in onPanelStateChanged, like a user's slide.
     */
    public void slideUp(){
        slider.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
    public void slideDown(){
        slider.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

}
