/*
 * Paints a fixed dark background and one filled grey circle, centred across the view and lifted
 * above the middle by 8% of the height, sized from the fix_height styled attribute.
 */
package esso.Core.wifiDoctor2.Widget;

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

    Paint paint;

    float fix_size, fix_border, view_size, ratio;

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

        // The border is 20% larger than fix_size: 50 px gives 60, drawn as radius 30.
        fix_border = fix_size + (fix_size * 0.2f);

        Log.v("ff", "" + fix_border);

        // cons runs from the constructor before layout, so both sizes are 0 here and view_size and
        // ratio end up 0.
        view_size = (this.getHeight() + this.getWidth()) * 2;

        ratio = view_size * .25f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawARGB(255, 50, 55, 70);

        // A height of 200 gives an offset of 16 and a circle centre at y 84.
        float n_do = (this.getHeight() / 100.0f) * 8.0f;

        float n_width = this.getWidth() / 2;

        float n_height = (this.getHeight() / 2) - n_do;

        canvas.drawCircle(n_width, n_height, (fix_border) / 2, paint);

    }

}
