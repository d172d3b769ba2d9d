/*
 * Draws a vertical signal bar. change_signal stores a level and invalidates the view, and the next
 * onDraw paints a gray background, then a colored bar rising from the bottom edge in steps of ten
 * percent of the height. Levels 1 to 10 get a bar, with its color taken from sColors by level
 * band. Level 0, or any value outside 0 to 10, leaves only the background.
 */
package esso.Core.wifiDoctor2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Custom_Signal_View extends View {

	public Custom_Signal_View(Context context) {
		super(context);
		Constractor(context);
	}
	public Custom_Signal_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        Constractor(context);
    }

    public void Constractor(Context context) {

	}
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		draw_signal(canvas);
	}
    /**
     * Current bar level, read by draw_signal on every draw; only 0 to 10 produce a bar.
     */
    int level = 0;
	/**
	 * Repaints the whole canvas each time, so no earlier bar shows through. The bar covers level
	 * tenths of the height: with height 200, tenPercent is 20, and level 4 puts the top at 200 -
	 * 80 = 120, filling the bottom 80 pixels. Level 1 uses sColors[2], levels 2 to 5 use
	 * sColors[1], and 6 to 10 use sColors[0].
	 */
	public void draw_signal(Canvas canvas)
	{
		String[] sColors = new String[] { "#99cc99", "#ffcc33", "#ff3333"};	
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);	
		paint.setColor(Color.parseColor("#339933"));
		canvas.drawARGB(255, 204, 204, 204);
		float tenPercent = (canvas.getHeight() / 100.0F) * 10.0F;
	    switch (level) {
	    case 0:
	      // Top and bottom are both at the height, so this rectangle is empty and level 0 shows
	      // only the background.
	      Rect rect = new Rect(0, canvas.getHeight(), canvas.getWidth(), canvas.getHeight());
	      canvas.drawRect(rect, paint);	     
	      break;
	    case 1:
	      Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p1.setColor(Color.parseColor(sColors[2]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p1);
	      break;
	    case 2:
	      Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p2.setColor(Color.parseColor(sColors[1]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p2);
	      break;
	    case 3:
	      Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p3.setColor(Color.parseColor(sColors[1]));     
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p3);
	      break;
	    case 4:
	      Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p4.setColor(Color.parseColor(sColors[1]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p4);
	      break;
	    case 5:
	      Paint p5 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p5.setColor(Color.parseColor(sColors[1]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p5);
	      break;
	    case 6:
	      Paint p6 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p6.setColor(Color.parseColor(sColors[0]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p6);
	      break;
	    case 7:
	      Paint p7 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p7.setColor(Color.parseColor(sColors[0]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p7);
	      break;
	    case 8:
	      Paint p8 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p8.setColor(Color.parseColor(sColors[0]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p8);
	      break;
	    case 9:
	      Paint p9 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p9.setColor(Color.parseColor(sColors[0]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p9);
	      break;
	    case 10:
	      Paint p10 = new Paint(Paint.ANTI_ALIAS_FLAG);
	      p10.setColor(Color.parseColor(sColors[0]));
	      canvas.drawRect(0.0F, Math.round(getHeight() - level * tenPercent), canvas.getWidth(), canvas.getHeight(), p10);
	    }
	   
	}
	/**
	 * Stores the level and schedules a redraw with invalidate; the bar changes on the next onDraw
	 * pass, not during this call.
	 */
	public void change_signal(int level)
	{
		this.level = level;
		invalidate();
	}
}
