/*
 * Each of the three constructors, whether the view is built in code or inflated from XML with or
 * without a default style attribute, ends in init, which adds the strike-through flag to the text
 * paint.
 */
package io.selrivan.libs;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text is always struck through, e.g. a price before its discount.
 */
public class StrikeThroughTextView extends AppCompatTextView {

    public StrikeThroughTextView(Context context) {
        super(context);
        init();
    }

    public StrikeThroughTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrikeThroughTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The OR keeps whatever paint flags are already set and only adds the strike.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
