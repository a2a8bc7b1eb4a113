/*
 * A LinearLayout that draws its content scaled by one factor in both directions about its centre;
 * carousel cells use it to shrink the pages beside the current one.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GroupNameAndIconCarouselCellLayout extends LinearLayout {
    private float _scale = 1f;

    public GroupNameAndIconCarouselCellLayout(Context context) {
        super(context);
    }

    public GroupNameAndIconCarouselCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        _scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        // The pivot uses integer division, so a 201 by 100 view scales about (100, 50).
        canvas.scale(_scale, _scale, w / 2, h / 2);
        super.onDraw(canvas);
    }
}
