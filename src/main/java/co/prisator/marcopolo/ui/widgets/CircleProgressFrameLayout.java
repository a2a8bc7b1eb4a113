package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A frame layout that draws a progress ring over the edge of its content: a full turn at progress
 * 1, starting from the top and running clockwise. Progress outside 0..1 is clamped.
 */
public class CircleProgressFrameLayout extends FrameLayout {
    private static final float STROKE_WIDTH_DP = 4f;

    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _oval = new RectF();
    private float _progress;

    public CircleProgressFrameLayout(Context context) {
        this(context, null);
    }

    public CircleProgressFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeCap(Paint.Cap.ROUND);
        _paint.setColor(Color.WHITE);
        _paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics()));
    }

    public float getProgress() {
        return _progress;
    }

    public void setProgress(float progress) {
        final float clamped = Math.max(0f, Math.min(1f, progress));
        if (clamped != _progress) {
            _progress = clamped;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (_progress <= 0f) {
            return;
        }
        // The ring sits inside the bounds, half a stroke in from the shorter side.
        final float inset = _paint.getStrokeWidth() / 2f;
        final float diameter = Math.min(getWidth(), getHeight()) - 2 * inset;
        final float left = (getWidth() - diameter) / 2f;
        final float top = (getHeight() - diameter) / 2f;
        _oval.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(_oval, -90f, 360f * _progress, false, _paint);
    }
}
