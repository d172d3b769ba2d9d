/*
 * Holds the six paints the fix button draws with. The fields start null, so preparePaints must run
 * before any paint is used; FixAnim_Helper's constructor calls it first.
 */
package esso.Core.wifiDoctor2.Fix_Custom;

import android.graphics.Color;
import android.graphics.Paint;

public class Paints_Helper {
    Paint CirclePaint;
    Paint SmallCirclePaint;
    Paint FixPaint;
    Paint WifiIconPaint;
    Paint ArrowPaint;
    Paint SimiCircle;

    public void preparePaints() {

        CirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CirclePaint.setColor(Color.rgb(150, 205, 150));

        CirclePaint.setStyle(Paint.Style.FILL);

        SmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SmallCirclePaint.setColor(Color.parseColor("#40efefef"));
        // This replaces the colour's own alpha with 0, so the pulsing circle stays hidden until
        // FadeAnim raises it.
        SmallCirclePaint.setAlpha(0);
        SmallCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        SmallCirclePaint.setStrokeWidth(10f);

        FixPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

        SimiCircle= new Paint(Paint.ANTI_ALIAS_FLAG);

        WifiIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The wifi icon likewise starts fully transparent and is faded in by FadeAnim.
        WifiIconPaint.setAlpha(0);

    }
}
