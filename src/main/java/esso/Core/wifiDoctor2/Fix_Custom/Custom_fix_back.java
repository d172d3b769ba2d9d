/*
 * Draws a dark circle on a blue-grey background, with the circle centred horizontally and raised
 * above the vertical middle. Its diameter is 1.2 times the fix_height attribute read in the
 * constructor. onSizeChanged sets the starting offset at 8% of the height, and FadeAnime later
 * lowers the circle toward the middle.
 */
package esso.Core.wifiDoctor2.Fix_Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import esso.Core.wifiDoctor.R;

public class Custom_fix_back extends View {

    float fix_border;
    float view_size;
    float ratio;
    float fix_size;
    Paint paint;

    float n_do;
    float n_width;
    float n_height;

    public Custom_fix_back(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fix_button_back, 0, 0);
        try {
            fix_size = ta.getDimension(R.styleable.fix_button_back_fix_height, 0);

        } finally {
            ta.recycle();
        }

        cons(context);
    }

    private void cons(Context context) {

        // The border is 20% larger than the attribute size; for example, fix_height 100 gives 120,
        // which onDraw halves to a radius of 60.
        fix_border = fix_size + (fix_size * 0.20f);

        Log.v("ff", "" + fix_border);
        view_size = (this.getHeight() + this.getWidth()) * 2;

        ratio = (view_size * 0.25f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The centre sits 8% of the height above the middle; for example, height 500 gives n_do 40
        // and a centre y of 250 - 40 = 210.
        n_do = ((h / 100f) * 8f);
        n_width = w / 2;
        n_height = (h / 2) - n_do;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The whole view is filled opaque before the circle is drawn, so nothing behind the view
        // shows through.
        canvas.drawARGB(255,50,55,70);
        canvas.drawCircle(n_width, n_height, fix_border / 2, paint);

    }

    public void FadeAnime(int r) {
        // r runs 0 to 100, shrinking the offset from 8% to 0%. For example, height 500 and r = 50
        // give _s 4, n_do 20 and a centre at 230.
        float _s = 8f - (r * 0.08f);
        n_do = ((this.getHeight() / 100f) * _s);
        n_height = (this.getHeight() / 2) - n_do;
        invalidate();
    }
}
