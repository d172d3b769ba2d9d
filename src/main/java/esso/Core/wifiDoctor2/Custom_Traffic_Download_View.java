/*
 * Draws a round badge: a white three-pixel outline circle with the download_view bitmap centered
 * inside it. The bitmap is decoded once in init and scaled on the first draw, because the width is
 * not known until layout.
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

public class Custom_Traffic_Download_View extends View {
	Paint paint;
	Paint paint_arraw;
	Bitmap arraw;
	Bitmap bitmap;

	public Custom_Traffic_Download_View(Context context) {
		super(context);
		init();
	}

	public Custom_Traffic_Download_View(Context context, AttributeSet attrs) {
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
				R.drawable.download_view);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (arraw == null) {
			int arrow_size = getWidth() / 5;
			arrow_size = arrow_size * 3;
			// Uses integer steps, so width 100 gives 100 / 5 * 3 = 60 pixels; the bitmap keeps
			// this size even if the width later changes.
			arraw = Bitmap.createScaledBitmap(bitmap, arrow_size, arrow_size, false);
		}
		// The radius is half the width minus 3, so the three-pixel stroke stays inside the view.
		canvas.drawCircle(getWidth() / 2, getWidth() / 2, (getWidth() / 2) - 3,
				paint);
		canvas.drawBitmap(arraw, (getHeight() / 2) - (arraw.getHeight() / 2),
				(getWidth() / 2) - (arraw.getHeight() / 2), paint_arraw);
	}
}
