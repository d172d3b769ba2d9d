/*
 * Draws the same round badge as the download view, using the upload_view drawable: a white
 * outlined circle whose radius leaves room for the three-pixel stroke, with the bitmap scaled once
 * to three fifths of the width.
 */
package esso.Core.wifiDoctor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import esso.Core.wifiDoctor.R;

public class Custom_Traffic_Upload_View extends View {
	Paint paint;
	Paint paint_arraw;
	Bitmap arraw;
	Bitmap bitmap;

	public Custom_Traffic_Upload_View(Context context) {
		super(context);
		init();
	}

	public Custom_Traffic_Upload_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		arraw = null;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		paint_arraw = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.upload_view);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (arraw == null) {
			int arrow_size = getWidth() / 5;
			arrow_size = arrow_size * 3;
			arraw = Bitmap.createScaledBitmap(bitmap, arrow_size, arrow_size, false);
		}
		canvas.drawCircle(getWidth() / 2, getWidth() / 2, (getWidth() / 2) - 3,
				paint);
		// Left uses half the height and top uses half the width, which centers the square bitmap
		// when the view is square; with 100 by 100 and a 60-pixel bitmap, both offsets are 20.
		canvas.drawBitmap(arraw, (getHeight() / 2) - (arraw.getHeight() / 2),
				(getWidth() / 2) - (arraw.getHeight() / 2), paint_arraw);
	}
}
