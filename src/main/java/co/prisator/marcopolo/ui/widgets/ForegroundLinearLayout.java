package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout whose android:foreground (a ripple or a pressed overlay) is drawn over its
 * children. The platform View draws a layout's foreground itself, so the layout only has to draw.
 */
public class ForegroundLinearLayout extends LinearLayout {
    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }
}
