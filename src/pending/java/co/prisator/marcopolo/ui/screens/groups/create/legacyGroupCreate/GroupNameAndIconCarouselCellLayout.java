/*
 * A LinearLayout whose drawing is scaled equally on both axes about its center; carousel cells use
 * it to shrink and grow while swiping. The scale starts at 1.0, and setScaleBoth stores a new one
 * and invalidates, so the next draw uses it.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GroupNameAndIconCarouselCellLayout extends LinearLayout {
	private float _scale;

	public GroupNameAndIconCarouselCellLayout(Context context) {
		super(context);
		_scale = 1.0f;
	}

	public GroupNameAndIconCarouselCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_scale = 1.0f;
	}

	public void setScaleBoth(float scale) {
		_scale = scale;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = this.getWidth();
		int h = this.getHeight();
		canvas.scale(_scale, _scale, w / 2, h / 2);

		super.onDraw(canvas);
	}
}
