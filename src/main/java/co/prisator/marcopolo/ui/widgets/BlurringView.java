package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws a blurred copy of another view (the blurred view) over its own bounds. The other view is
 * drawn into a bitmap at a fraction of the size (an eighth unless set), box-blurred, stretched back
 * and tinted with the overlay colour, each time this view draws. With no blurred view it draws nothing.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE_FACTOR = 8;
    private static final int BLUR_RADIUS = 2;
    private static final int BLUR_PASSES = 2;

    private int _downsampleFactor = DOWNSAMPLE_FACTOR;
    private int _blurRadius = BLUR_RADIUS;
    private int _overlayColor;

    @Nullable private View _blurredView;
    @Nullable private Bitmap _bitmap;
    @Nullable private Canvas _bitmapCanvas;
    private int[] _pixels;
    private int[] _scratch;
    private final Paint _paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect _source = new Rect();
    private final Rect _destination = new Rect();
    private final int[] _location = new int[2];
    private final int[] _blurredLocation = new int[2];
    private boolean _drawing;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public View getBlurredView() {
        return _blurredView;
    }

    /**
     * Passing null drops the reference to the previous view and its bitmap.
     */
    public void setBlurredView(@Nullable View blurredView) {
        _blurredView = blurredView;
        if (blurredView == null) {
            _bitmap = null;
            _bitmapCanvas = null;
            _pixels = null;
            _scratch = null;
        }
        invalidate();
    }

    public int getBlurRadius() {
        return _blurRadius;
    }

    public void setBlurRadius(int blurRadius) {
        _blurRadius = Math.max(0, blurRadius);
        invalidate();
    }

    public int getDownsampleFactor() {
        return _downsampleFactor;
    }

    public void setDownsampleFactor(int downsampleFactor) {
        _downsampleFactor = Math.max(1, downsampleFactor);
        invalidate();
    }

    public int getOverlayColor() {
        return _overlayColor;
    }

    /** Colour drawn over the blurred copy (0 for none). */
    public void setOverlayColor(int overlayColor) {
        _overlayColor = overlayColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final View blurredView = _blurredView;
        // A blurred view that holds this one draws it again; that inner pass draws nothing.
        if (blurredView == null || _drawing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        prepareBitmap();

        // The other view is drawn where it sits relative to this one on screen.
        getLocationInWindow(_location);
        blurredView.getLocationInWindow(_blurredLocation);
        _bitmap.eraseColor(0);
        final int save = _bitmapCanvas.save();
        _bitmapCanvas.scale(1f / _downsampleFactor, 1f / _downsampleFactor);
        _bitmapCanvas.translate(_blurredLocation[0] - _location[0], _blurredLocation[1] - _location[1]);
        _drawing = true;
        try {
            blurredView.draw(_bitmapCanvas);
        } finally {
            _drawing = false;
            _bitmapCanvas.restoreToCount(save);
        }

        blur(_bitmap);

        _source.set(0, 0, _bitmap.getWidth(), _bitmap.getHeight());
        _destination.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(_bitmap, _source, _destination, _paint);
        if (_overlayColor != 0) {
            canvas.drawColor(_overlayColor);
        }
    }

    private void prepareBitmap() {
        final int width = Math.max(1, getWidth() / _downsampleFactor);
        final int height = Math.max(1, getHeight() / _downsampleFactor);
        if (_bitmap == null || _bitmap.getWidth() != width || _bitmap.getHeight() != height) {
            _bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            _bitmapCanvas = new Canvas(_bitmap);
            _pixels = new int[width * height];
            _scratch = new int[width * height];
        }
    }

    /**
     * Separable box blur, run BLUR_PASSES times, which comes close to a gaussian.
     */
    private void blur(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        bitmap.getPixels(_pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < BLUR_PASSES; pass++) {
            boxBlur(_pixels, _scratch, width, height, 1, width, _blurRadius);
            boxBlur(_scratch, _pixels, height, width, width, 1, _blurRadius);
        }
        bitmap.setPixels(_pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each pixel with its radius neighbours along one direction. lineCount lines of
     * length pixels each; step is the distance between neighbours, lineStep between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lineCount, int step, int lineStep, int radius) {
        for (int line = 0; line < lineCount; line++) {
            final int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    final int color = in[base + k * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                out[base + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
