/*
 * Draws the fix button in layers: a large background circle, a pulsing inner circle, then the fix
 * word and wifi icon once their bitmaps are ready. All geometry comes from the canvas size taken
 * in the constructor. FixUp moves the circles and the word from 12% below the middle up toward it,
 * DrawEffect sets the pulse radius, and setAlpha_Paints fades single layers. Bitmaps are decoded
 * on a separate thread, and the volatile flag keeps Draw away from them until decoding finishes.
 * getFloat turns an int into a fraction by its digit count.
 */
package esso.Core.wifiDoctor2.Fix_Custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import esso.Core.wifiDoctor.R;

public class FixAnim_Helper extends Paints_Helper {

    public static final int SMALL_PAINT = 1;
    public static final int FIX_PAINT = 2;
    public static final int CIRCLE_PAINT = 0;
    public static final int WIFI_PAINT = 3;
    public static final int ARROW_PAINT = 4;
    public static final int SIMI_PAINT = 5;
    float canvas_width;
    float canvas_height;
    float scroll_ratio;
    float fix_Posation;

    final int FIX_BITMAP_RES = 0;
    final int WIFI_ICON_BITMAP_RES = 1;

    Bitmap[] bitmaps;
    Context context;

    final int METER_SIMICIRCEL_BITMAP_RES = 2;
    final int METER_ARROW_BITMAP_RES = 3;
    volatile boolean bitmaps_decoded;
    /**
     * Each entry pairs a drawable with a size relative to canvas height, and its index matches the
     * *_BITMAP_RES constants; bitmaps come out square, so height 400 gives 400x400 and 200x200.
     */
    final MyArray[] ids = new MyArray[]{new MyArray(R.drawable.fix_word, 1),new MyArray(R.drawable.wifi, 0.5f)};
    Canvas canvas;
    int ratio1 = 0;

    public FixAnim_Helper(Canvas canvas, Context context) {
        super.preparePaints();
        bitmaps_decoded = false;
        this.canvas = canvas;
        canvas_width = canvas.getWidth();
        canvas_height = canvas.getHeight();
        this.context = context;
        createBitmaps();
        // The offset starts at 12% of the height; for example, height 400 gives scroll_ratio 48
        // and a circle centre at 200 + 48 = 248.
        scroll_ratio = (canvas_height / 100f) * 12f;
        fix_Posation = (canvas_height / 2) + (scroll_ratio);
    }

    public void animationUpdate(ValueAnimator animator) {
        CirclePaint.setColor((Integer) animator.getAnimatedValue());

    }


    public void Draw(Canvas canvas) {
        draw_BackgroundCircel(canvas);
        drawAnimatedCercile(canvas);
        if (bitmaps_decoded) {
            drwaFixWord(canvas);
            drawWifiIcon(canvas);
        }
    }

    private void drawWifiIcon(Canvas canvas) {
        // Layers at alpha 5 or below are skipped rather than drawn almost invisible.
        if (WifiIconPaint.getAlpha() > 5) {
            canvas.drawBitmap(bitmaps[WIFI_ICON_BITMAP_RES], (canvas_width / 2f) - (bitmaps[WIFI_ICON_BITMAP_RES].getWidth() / 2), (canvas_height / 2f) - (bitmaps[WIFI_ICON_BITMAP_RES].getHeight() / 2), WifiIconPaint);
        }

    }

    private void drawAnimatedCercile(Canvas canvas) {
        if (SmallCirclePaint.getAlpha() > 5) {
            // The radius is ratio1 percent of the half-width; for example, width 300 and ratio1 70
            // give 150 * 70 / 100 = 105.
            canvas.drawCircle(canvas_width / 2f, fix_Posation, (((canvas_width / 2f) * ratio1) / 100f), SmallCirclePaint);
        }
    }

    private void drwaFixWord(Canvas canvas) {
        if (FixPaint.getAlpha() > 5) {
            // The word's top edge follows scroll_ratio, so FixUp slides it up along with the
            // circles.
            canvas.drawBitmap(bitmaps[FIX_BITMAP_RES], 0, scroll_ratio, FixPaint);
        }
    }

    private void draw_BackgroundCircel(Canvas canvas) {

        canvas.drawCircle(canvas_width / 2f, fix_Posation, canvas_width / 2f, CirclePaint);


    }


    public void Toutch_Up() {
        CirclePaint.setColor(Color.rgb(150, 205, 150));
    }

    public void Toutch_Down() {
        CirclePaint.setColor(Color.parseColor("#dcd6b3"));
    }


    public void FixUp(int v) {
        // v from 0 to 100 shrinks the offset from 12% to 0%; for example, height 400 and v 50 give
        // 24 and a centre at 224.
        float _s = 12f - (v * 0.12f);
        scroll_ratio = ((canvas_height / 100f) * _s);
        fix_Posation = (canvas_height / 2) + (scroll_ratio);
    }

    private void createBitmaps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                bitmaps_decoded = false;
                // The array is assigned while the flag is false, and the flag turns true only
                // after every slot is filled, so Draw never reads an empty slot.
                bitmaps = new Bitmap[ids.length];
                for (int i = 0; i < bitmaps.length; i++) {
                    Bitmap temp = BitmapFactory.decodeResource(context.getResources(), ids[i].id);
                    // The size is canvas height times the entry's scale, so width and height are
                    // equal even if the drawable is not square.
                    int scalled = Math.round(canvas_height * (ids[i].scaleRatio));
                    temp = Bitmap.createScaledBitmap(temp, scalled, scalled, false);
                    bitmaps[i] = temp;
                }
                bitmaps_decoded = true;
            }
        }).start();

    }

    public void setAlpha_Paints(int value, int paint) {
        // Each constant selects one paint, and an unknown selector changes nothing.
        if (paint == CIRCLE_PAINT) {
            CirclePaint.setAlpha(value);
        }
        if (paint == SMALL_PAINT) {
            SmallCirclePaint.setAlpha(value);
        }
        if (paint == FIX_PAINT) {
            FixPaint.setAlpha(value);
        }
        if (paint == WIFI_PAINT) {
            WifiIconPaint.setAlpha(value);
        }
        if (paint == ARROW_PAINT) {
            ArrowPaint.setAlpha(value);
        }
        if (paint == SIMI_PAINT) {
            SimiCircle.setAlpha(value);
        }
    }

    public void DrawEffect(int frame) {
        // For example, frame 70 gives getFloat 0.70 and ratio1 70.
        ratio1 = Math.round((getFloat(frame) * 100f));


    }

    // One digit -> 0.0x, two digits -> 0.xx, three digits -> 1.0, otherwise 0
    public static float getFloat(int is) {
        float parseFloat;
        String buld;
        if (String.valueOf(is).length() == 1) {
            buld = "0.0" + is;
            parseFloat = Float.parseFloat(buld);
        } else if (String.valueOf(is).length() == 2) {
            buld = "0." + is;
            parseFloat = Float.parseFloat(buld);
        } else if (String.valueOf(is).length() == 3) {
            // Any three-digit value returns 1.0, not only 100; so 150 gives 1.0, while 1000 falls
            // to 0.
            buld = "1.0f";
            parseFloat = Float.parseFloat(buld);
        } else {
            parseFloat = 0f;
        }
        return parseFloat;
    }

    /**
     * Pairs a drawable id with its scale factor for createBitmaps.
     */
    private class MyArray {
        public MyArray(int id,float scaleRatio){
            this.id=id;
            this.scaleRatio=scaleRatio;
        }
        int id;
        float scaleRatio;
    }


}
