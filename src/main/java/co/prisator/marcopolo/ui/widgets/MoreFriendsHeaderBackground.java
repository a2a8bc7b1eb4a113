/*
 * Paints a header background: a filled shape whose top edge rises into a raised band with rounded
 * shoulders at each end, outlined by a stroke, plus a stroked divider along the bottom edge. All
 * geometry is rebuilt in onDraw from the canvas size, with the radius set to half the height, so
 * the shape scales with the view; the path and rectangle fields are reused on every draw instead
 * of being allocated per frame.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MoreFriendsHeaderBackground extends View {
    private final Paint _paintStroke;
    private final Paint _paintFill;
    private final Path _outline = new Path();
    private final RectF _arcLocation = new RectF();

    public MoreFriendsHeaderBackground(final Context context) {
        this(context, null);
    }

    public MoreFriendsHeaderBackground(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreFriendsHeaderBackground(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        _paintStroke = new Paint();
        _paintStroke.setStrokeWidth(3);
        _paintStroke.setColor(Color.parseColor("#26000000"));
        _paintStroke.setStyle(Paint.Style.STROKE);

        _paintFill = new Paint();
        _paintFill.setColor(Color.parseColor("#A4E6F9"));
        _paintFill.setStyle(Paint.Style.FILL);

        setWillNotDraw(false);
    }

    @Override protected void onDraw(final Canvas canvas) {
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();
        // Radius is half the height, e.g. h = 60 gives r = 30: the outer shoulder ellipses are 30
        // wide and 60 tall, the inner ones 30 by 30.
        final int r = h / 2;

        // draw header outline
        _outline.reset();
        _arcLocation.set(0, 0, r, h); // top left
        // The path is empty here, so arcTo starts it at the arc's start point, the ellipse bottom
        // at (r/2, h); each later arcTo joins its start to the current point with a straight line.
        _outline.arcTo(_arcLocation, 90, -90);
        _arcLocation.set(r, 0, r + r, r); // inner top left
        _outline.arcTo(_arcLocation, 180, 90);
        _outline.lineTo(w - (r * 2), 0);
        _arcLocation.set(w - (r * 2), 0, w - r, r); // inner top right
        _outline.arcTo(_arcLocation, 270, 90);
        _arcLocation.set(w - r, r, w, h); // top right
        _outline.arcTo(_arcLocation, 180, -90);
        _outline.close();
        // Fill first, then stroke, so the outline lies on top of the fill.
        canvas.drawPath(_outline, _paintFill);
        canvas.drawPath(_outline, _paintStroke);

        // draw divider line
        _outline.reset();
        _outline.moveTo(0, h);
        _outline.lineTo(w, h);
        canvas.drawPath(_outline, _paintStroke);


        super.onDraw(canvas);
    }
}
