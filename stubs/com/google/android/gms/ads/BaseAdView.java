// Stand-in for the Google Mobile Ads SDK (not served here). No network: loadAd shows a plain
// labelled box and tells the listener it loaded, so the app's show/hide code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {
    private AdListener listener;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    TextView box = new TextView(getContext());
                    box.setText("Ad");
                    box.setGravity(Gravity.CENTER);
                    box.setTextColor(Color.BLACK);
                    box.setBackgroundColor(Color.parseColor("#FFE082"));
                    addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }
}
