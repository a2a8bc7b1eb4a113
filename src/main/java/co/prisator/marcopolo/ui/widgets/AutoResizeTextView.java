/*
 * Each change to the text, the largest size or the minimum size sets _needsResize and requests
 * layout, and onLayout then runs the fit search with the laid-out width and height. The search
 * builds an off-screen StaticLayout at each trial size, stepping down from _maxTextSize, and
 * applies the first size that fits.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text, down to a minimum size, until the text fits its width within
 * its line limit and, when its height is fixed, within its height. The size set from XML or
 * setTextSize is the largest it uses.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8f;

    private float _maxTextSize;
    private float _minTextSize;
    private boolean _needsResize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size from XML, or the theme default, becomes the ceiling; it is in pixels.
        _maxTextSize = getTextSize();
        // The 8sp default minimum is converted to pixels, so it scales with the user's font
        // setting.
        _minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    /**
     * @param minTextSize the smallest text size, in pixels
     */
    public void setMinTextSize(int minTextSize) {
        _minTextSize = minTextSize;
        requestResize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize returns pixels whatever unit was passed, so the ceiling stays in pixels.
        _maxTextSize = getTextSize();
        requestResize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestResize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onSizeChanged runs during layout before onLayout, so the flag is seen in the same pass.
        if (w != oldw || h != oldh) {
            _needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || _needsResize) {
            resizeText(right - left, bottom - top);
        }
    }

    private void requestResize() {
        _needsResize = true;
        requestLayout();
    }

    private void resizeText(int width, int height) {
        // The flag is cleared before the guards, so an empty or unmeasured view does not retry
        // until the next change requests it.
        _needsResize = false;
        final int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        final int availableHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        final CharSequence text = getText();
        if (availableWidth <= 0 || text == null || text.length() == 0 || _maxTextSize <= 0) {
            return;
        }

        // Trial sizes are set on a copy, so the view's own paint is never changed by the search.
        final TextPaint paint = new TextPaint(getPaint());
        float size = _maxTextSize;
        // Steps down a pixel at a time; the minimum is used even when the text still overflows.
        while (size > _minTextSize && !fits(text, paint, size, availableWidth, availableHeight)) {
            // For example, with max 20 px and min 17.5 px, and no size fitting, the tries run 20,
            // 19, 18 and then 17.5, where the loop ends because size is no longer above the
            // minimum.
            size = Math.max(_minTextSize, size - 1f);
        }
        if (size != getTextSize()) {
            // Calling super skips this class's override, which would otherwise make the shrunk
            // size the new ceiling.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        final StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        final int maxLines = getMaxLines();
        // A non-positive value or Integer.MAX_VALUE means no line limit, so only the height check
        // applies.
        if (maxLines > 0 && maxLines != Integer.MAX_VALUE && layout.getLineCount() > maxLines) {
            return false;
        }
        final ViewGroup.LayoutParams params = getLayoutParams();
        // With wrap_content or no layout params, the view grows to the text, so only the width and
        // line count limit the size.
        final boolean heightFollowsText = params == null
                || params.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        return heightFollowsText || layout.getHeight() <= height;
    }
}
