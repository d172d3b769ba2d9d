/*
 * Shows the fix button by handing every draw to a FixAnim_Helper, which is built on the first
 * onDraw and dropped when the view is detached. start_anim runs a background thread that calls
 * DrawEffect about every 15 ms, and stop_anim ends it. FadeAnim maps a 0 to 100 progress value to
 * layer alphas, the circle position and the colour animator's play time. FadeAnim, the touch
 * methods and DrawEffect use the helper, so they need at least one onDraw to have happened first.
 */
package esso.Core.wifiDoctor2.Fix_Custom;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class Custom_fix_button extends View implements Runnable {


    float view_size;
    float ratio;
    FixAnim_Helper animation_helper;
    float size_anmi;
    float n_width;
    Thread th2;
    boolean Animation_state;
    /**
     * Runs from green to blue, but it is never started; FixUp scrubs it with setCurrentPlayTime,
     * and each update recolours the helper's background circle.
     */
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.rgb(150, 205, 150), Color.rgb(100, 155, 220));

    Matrix rotator;
    int ro = 0;
    int frame = 50;
    Context context;

    public Custom_fix_button(Context context, AttributeSet att) {
        super(context, att);

        Constractor(context);
    }

    private void Constractor(Context context) {
        this.context = context;
        size_anmi = 0;
        th2 = new Thread(this);
        ratio = 80f;
        // A 100 ms duration matches FadeAnim's 0 to 100 range, so setCurrentPlayTime(100) reaches
        // the blue end colour.
        colorAnimation.setDuration(100);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (animation_helper != null) {
                    animation_helper.animationUpdate(animator);
                }

            }
        });
        Animation_state = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        view_size = (h + w) * 2;

        n_width = w / 2;
        invalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next onDraw builds a new helper, with fresh paints and newly decoded bitmaps.
        animation_helper = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animation_helper == null) {
            // The helper reads the canvas size in its constructor, so it is created here, where a
            // sized canvas is available.
            animation_helper = new FixAnim_Helper(canvas, context);
        }
        animation_helper.Draw(canvas);
        super.onDraw(canvas);


    }

    private void Rotate() {
        ro++;
        if (ro == 360) {
            ro = 0;
        }

    }

    public void DrawEffect() {
        try {

            animation_helper.DrawEffect(frame);
            // This runs on the animation thread, so postInvalidate is needed to request a redraw;
            // the empty catch also swallows the failure when no helper exists yet.
            this.postInvalidate();
            frame++;
            // frame cycles through 50 to 89, which the helper turns into an inner radius of 50% to
            // 89% of the half-width before wrapping back.
            if (frame == 90) {
                frame = 50;
            }
        } catch (Exception e) {

        }
    }

    public void Toutch_Up() {

        animation_helper.Toutch_Up();
        invalidate();

    }

    public void Toutch_Down() {
        animation_helper.Toutch_Down();
        invalidate();
    }


    public void FadeAnim(int value) {
        // For example, value 50 gives getFloat 0.5, so ratio is 40, small alpha 30, wifi alpha 128
        // and fix alpha 128; at 100 the wifi icon is opaque and the fix word is hidden.
        ratio = Math.round(FixAnim_Helper.getFloat(value) * 80f);
        int small_alpha = Math.round((FixAnim_Helper.getFloat(value) * 60f));
        animation_helper.setAlpha_Paints(small_alpha, FixAnim_Helper.SMALL_PAINT);
        int wifi_alpha = Math.round(255 * FixAnim_Helper.getFloat(value));
        animation_helper.setAlpha_Paints(wifi_alpha, FixAnim_Helper.WIFI_PAINT);
        int fix_alpha = Math.round(255 - (2.55f * value));
        animation_helper.setAlpha_Paints(fix_alpha, FixAnim_Helper.FIX_PAINT);
        FixUp(value);

        invalidate();

    }

    private void FixUp(int v) {
        animation_helper.FixUp(v);
        colorAnimation.setCurrentPlayTime(v);
        invalidate();
    }

    public void start_anim() {
        Animation_state = true;
        if (th2 != null) {

            // A finished or waiting thread is replaced with a new one, and an unstarted thread is
            // started. A thread in any other state, such as the timed sleep in run, is left alone,
            // so repeated calls don't start a second loop.
            if (th2.getState() == Thread.State.TERMINATED) {
                th2 = new Thread(this);
                th2.start();
            } else if (th2.getState() == Thread.State.WAITING) {
                th2 = new Thread(this);
                th2.start();
            } else if (th2.getState() == Thread.State.NEW) {
                th2.start();
            }
        }
    }

    public void stop_anim() {
        Animation_state = false;
        if (th2 != null) {
            try {
                // The interrupt cuts the sleep short. With the flag already false, the loop draws
                // at most one more frame and exits, and join blocks the caller until it does.
                th2.interrupt();
                th2.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while (Animation_state) {
            try {
                // One frame about every 15 ms.
                Thread.sleep(15);
            } catch (Exception e) {
            }
            DrawEffect();
        }
    }
}
