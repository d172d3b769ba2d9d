/*
 * A plain TextView subclass; its two constructors let it be built in code or inflated from XML.
 */
package esso.Core.wifiDoctor2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Custom_TextView extends TextView {

    public Custom_TextView(Context context) {
        super(context);
    }

    public Custom_TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
