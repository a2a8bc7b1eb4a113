/*
 * Draws a white circular progress ring with a smaller inner arc that spins while work runs, and
 * once progress reaches 100% widens that arc into a smile while two eyes open, then fades the host
 * container out and hides. configure() must supply the container before show() or hide() is
 * called. show() arms two PlatformTimer delays, one that makes the container visible and one that
 * starts the spin, and builds the animator that setProgress() feeds. Each lap of the spin checks
 * for full progress and, if it is full, ends the spin to start the smile and eye animators. hide()
 * cancels every timer and animator and clears pendingDismiss, and all state changes are asserted
 * to run on the main thread.
 */
package co.prisator.marcopolo.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.MainThread;

import co.prisator.hbmx.PlatformTimer;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;

import java.time.Duration;

public class SmileyProgressView extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so 269 degrees starts the filled arc one degree
     * before the top of the ring.
     */
    private static final int PROGRESS_START_ANGLE = 269;

    /**
     * ARGB colour strings: translucent white for the unfilled track, and opaque white for the
     * filled arc, the inner arc and the eyes.
     */
    private static final int UNFILLED_COLOR = Color.parseColor("#77FFFFFF");
    private static final int FILLED_COLOR = Color.parseColor("#FFFFFF");

    private static final long DISMISS_ANIMATION_DURATION_MS = 500;
    /**
     * Length of each tween between two progress values, and of the tween that setProgress()
     * restarts on every change.
     */
    private static final int PROGRESS_UPDATE_DURATION_MS = 200;

    private static final int INDETERMINATE_DURATION_MS = 1000;
    /**
     * Fraction of the ring's right and bottom bounds used to inset the inner arc, so that arc
     * spans the middle half of the ring.
     */
    private static final float INDETERMINATE_INSET = 0.25f;
    private static final int INDETERMINATE_START = 45;
    /**
     * The spin runs from 45 to 404 degrees, which is 359 degrees per one-second lap, so each
     * repeat restarts one degree short of a full turn.
     */
    private static final int INDETERMINATE_END = 404;
    private static final int INDETERMINATE_ARC_LENGTH = 40;

    private static final int SMILE_DURATION_MS = 600;
    /**
     * On finish the inner arc's sweep grows from 40 to 90 degrees over 600 ms.
     */
    private static final int SMILE_ARC_LENGTH = 90;

    /**
     * Vertical eye positions as fractions of the bottom bound; onDraw scales EYE_BOTTOM by the
     * eye-open fraction.
     */
    private static final float EYE_TOP = 0.3f;
    private static final float EYE_BOTTOM = 0.45f;
    private static final float EYE_HEIGHT = 0.14999998f;

    /**
     * Default for both the container-show delay and the spin-start delay.
     */
    private static final Duration START_DELAY = Duration.ofMillis(500);

    /**
     * Pixel size used when the parent does not force an exact size; padding is added to it.
     */
    private static final int DEFAULT_SIZE = 48;

    private Paint _completePaint;
    private Paint _eyePaint;
    private Paint _incompletePaint;

    /**
     * Created in show() and nulled in hide(); setProgress() silently skips non-zero values while
     * it is null.
     */
    private ValueAnimator _progressAnimator;
    private ValueAnimator _indeterminateAnimator;
    private ValueAnimator _smileAnimator;
    private ValueAnimator _eyeAnimator;

    /**
     * Read only when show() schedules its timers, so the setters affect the next show() and not
     * one already pending.
     */
    private Duration _startDelay;
    private Duration _indeterminateStartDelay;

    /**
     * The view whose visibility and alpha this widget drives; configure() must set it before
     * show() or hide() is called.
     */
    private View _container;

    /**
     * Non-null only while a delay is pending; the scheduled callbacks check it for null, so a
     * hide() that clears it first turns a late firing into a no-op.
     */
    private PlatformTimer _startTimer;
    private PlatformTimer _indeterminateStartTimer;

    /**
     * Start angle and sweep, in degrees, of the inner arc; the spin moves the angle and the smile
     * grows the sweep.
     */
    private int _indeterminatePos = INDETERMINATE_START;
    private int _indeterminateArc = INDETERMINATE_ARC_LENGTH;
    private boolean _disableSmile;
    /**
     * show() clears this until the spin delay passes, which keeps the inner arc from being drawn
     * during that wait.
     */
    private boolean _showIndeterminate = true;
    /**
     * Filled fraction from 0 to 1; the ring's filled arc sweeps 360 times this value.
     */
    private float _progressPercent = 0;
    /**
     * Eye openness from 0 to 1; any value above 0 also keeps the inner arc drawn after the spin
     * has ended.
     */
    private float _eyesOpenPercent = 0;

    /**
     * One rectangle is reused for every shape in onDraw, so no rectangles are allocated per frame.
     */
    private final RectF _drawingBounds = new RectF();

    /**
     * Field initializers run after the View super constructor, so getResources() is already usable
     * here.
     */
    private final float LINE_SIZE_PX =
            getResources().getDimensionPixelSize(R.dimen.smiley_line_size);

    private final float HALF_LINE_SIZE_PX = LINE_SIZE_PX / 2;

    /**
     * Set true when the spin starts and false in hide(), so observers can tell that a dismiss
     * sequence is under way.
     */
    public final Property<Boolean> pendingDismiss = new Property<>(false);

    private HideShowCallback _hideShowCallback;

    public SmileyProgressView(final Context context) {
        super(context);
        // Every constructor seeds both delays before init(), so show() has durations even if the
        // setters are never called.
        _startDelay = _indeterminateStartDelay = START_DELAY;
        init();
    }

    public SmileyProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        _startDelay = _indeterminateStartDelay = START_DELAY;
        init();
    }

    public SmileyProgressView(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _startDelay = _indeterminateStartDelay = START_DELAY;
        init();
    }

    private void init() {
        initializePaints();
    }

    /**
     * Takes a whole percentage and tweens toward progress/100; for example, 50 animates
     * _progressPercent from its current value to 0.5 over 200 ms. A zero snaps to empty at once,
     * an unchanged value is ignored, and non-zero values before show() or after hide() are dropped
     * because the animator is null.
     */
    @MainThread
    public void setProgress(final int progress) {
        PlatformUtils.AssertMainThread();

        final var newProgress = progress / 100f;
        if (newProgress == 0) {
            _progressPercent = 0;
            invalidate();
        } else if (newProgress != _progressPercent) {
            if (_progressAnimator != null) {
                if (_progressAnimator.isRunning()) {
                    // Cancelling leaves _progressPercent wherever the previous tween had reached,
                    // so the new tween starts from the value on screen.
                    _progressAnimator.cancel();
                }
                _progressAnimator.setDuration(PROGRESS_UPDATE_DURATION_MS);
                _progressAnimator.setFloatValues(_progressPercent, newProgress);
                _progressAnimator.start();
            }
        }
    }

    /**
     * Does nothing if the container is already visible or a show is already pending; otherwise it
     * resets progress, arms both delays and builds a fresh progress animator.
     */
    @MainThread
    public void show() {
        PlatformUtils.AssertMainThread();

        if (_container.getVisibility() != View.VISIBLE && _startTimer == null) {
            _progressPercent = 0;
            _startTimer = new PlatformTimer();
            _startTimer.schedule(
                    () -> PlatformUtils.runOnMain(() -> {
                        if (_startTimer != null) {
                            _startTimer = null;
                            _container.setAlpha(1f);
                            _container.setVisibility(View.VISIBLE);
                            if (_hideShowCallback != null) {
                                // The callback gets true only when both this view and its
                                // container are visible.
                                _hideShowCallback.run(
                                        getVisibility() == View.VISIBLE
                                                && _container.getVisibility() == View.VISIBLE);
                            }
                        }
                    }),
                    _startDelay);

            // Keeps the inner arc hidden until the spin delay passes, even if the container is
            // already showing.
            _showIndeterminate = false;
            _indeterminateStartTimer = new PlatformTimer();
            _indeterminateStartTimer.schedule(
                    () -> PlatformUtils.runOnMain(() -> {
                        if (_indeterminateStartTimer != null) {
                            _indeterminateStartTimer = null;
                            _showIndeterminate = true;
                            startIndeterminateProgress();
                        }
                    }),
                    _indeterminateStartDelay);

            _progressAnimator = new ValueAnimator();
            _progressAnimator.setDuration(PROGRESS_UPDATE_DURATION_MS);
            _progressAnimator.addUpdateListener(animation -> {
                _progressPercent = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
    }

    @MainThread
    public void hide() {
        PlatformUtils.AssertMainThread();

        // Stops any container fade in flight before hiding at once and releasing every animator
        // and timer.
        _container.animate().cancel();
        _container.setVisibility(View.GONE);
        if (_hideShowCallback != null) {
            _hideShowCallback.run(
                    getVisibility() == View.VISIBLE && _container.getVisibility() == View.VISIBLE);
        }
        if (_indeterminateAnimator != null) {
            final var indeterminateAnimator = _indeterminateAnimator;
            _indeterminateAnimator = null;
            indeterminateAnimator.cancel();
        }
        if (_progressAnimator != null) {
            _progressAnimator.cancel();
            _progressAnimator = null;
        }
        if (_smileAnimator != null) {
            _smileAnimator.cancel();
            _smileAnimator = null;
        }
        if (_eyeAnimator != null) {
            _eyeAnimator.cancel();
            _eyeAnimator = null;
        }
        if (_startTimer != null) {
            _startTimer.cancel();
            _startTimer = null;
        }
        if (_indeterminateStartTimer != null) {
            _indeterminateStartTimer.cancel();
            _indeterminateStartTimer = null;
        }

        pendingDismiss.set(false);
    }

    /**
     * Runs once the spin delay passes: it resets the inner arc and eyes and loops the arc linearly
     * forever. The loop stops either through end() when a lap finishes at full progress, or
     * through hide().
     */
    @MainThread
    private void startIndeterminateProgress() {
        PlatformUtils.AssertMainThread();

        pendingDismiss.set(true);
        _indeterminatePos = INDETERMINATE_START;
        _indeterminateArc = INDETERMINATE_ARC_LENGTH;
        _eyesOpenPercent = 0;

        _indeterminateAnimator = new ValueAnimator();
        _indeterminateAnimator.setIntValues(INDETERMINATE_START, INDETERMINATE_END);
        _indeterminateAnimator.setDuration(INDETERMINATE_DURATION_MS);
        _indeterminateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        _indeterminateAnimator.setInterpolator(new LinearInterpolator());
        _indeterminateAnimator.addUpdateListener(animation -> {
            // Angle updates apply only while the spin is meant to be visible.
            if (_showIndeterminate) {
                _indeterminatePos = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        _indeterminateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator anim) {
                PlatformUtils.AssertMainThread();
                _eyesOpenPercent = 0f;
                _indeterminateArc = INDETERMINATE_ARC_LENGTH;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                PlatformUtils.AssertMainThread();

                // The field is null only once hide() has released the animator; in that case
                // hiding simply finishes.
                if (_indeterminateAnimator != null) {
                    // With the smile disabled, full progress hides the widget straight away, with
                    // no smile and no fade.
                    if (_disableSmile) {
                        hide();
                    } else {
                        // Expand the arc to form the smile.
                        _smileAnimator = new ValueAnimator();
                        _smileAnimator.setIntValues(INDETERMINATE_ARC_LENGTH, SMILE_ARC_LENGTH);
                        _smileAnimator.setDuration(SMILE_DURATION_MS);
                        _smileAnimator.setInterpolator(new DecelerateInterpolator());
                        _smileAnimator.addUpdateListener(valueAnimator -> {
                            _indeterminateArc = (int) valueAnimator.getAnimatedValue();
                            invalidate();
                        });
                        _smileAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator anim) {
                                // Fade the progress bar out briefly to avoid a jarring
                                // change.
                                _container
                                        .animate()
                                        .alpha(0)
                                        .setDuration(DISMISS_ANIMATION_DURATION_MS)
                                        .setListener(new AnimatorListenerAdapter() {
                                            // After the 500 ms fade to transparent, the widget
                                            // tears everything down through hide().
                                            public void onAnimationEnd(final Animator animation) {
                                                hide();
                                            }
                                        });
                            }
                        });
                        _smileAnimator.start();

                        // Animate the eyes opening.
                        _eyeAnimator = new ValueAnimator();
                        // The eyes open from 0 to 1 over the same 600 ms and with the same easing
                        // as the smile, so the two finish together.
                        _eyeAnimator.setFloatValues(0, 1);
                        _eyeAnimator.setDuration(SMILE_DURATION_MS);
                        _eyeAnimator.setInterpolator(new DecelerateInterpolator());
                        _eyeAnimator.addUpdateListener(valueAnimator -> {
                            _eyesOpenPercent = (float) valueAnimator.getAnimatedValue();
                            invalidate();
                        });
                        _eyeAnimator.start();
                    }
                } else {
                    // We were hidden, like it or not.
                    hide();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {}

            @Override
            public void onAnimationRepeat(final Animator animation) {
                PlatformUtils.AssertMainThread();
                // Checked only at each lap boundary, so reaching full progress can wait up to one
                // 1000 ms lap before end() jumps to 404 degrees and fires onAnimationEnd.
                if (_indeterminateAnimator != null && _progressPercent == 1) {
                    _indeterminateAnimator.end();
                }
            }
        });
        _indeterminateAnimator.start();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Find the drawing bounds.
        final var leftBound = HALF_LINE_SIZE_PX;
        // Half the stroke width is inset on every side so the stroke stays inside the view; for
        // example, a 48-pixel view with 8-pixel lines gives an oval from 4 to 44.
        final var bottomBound = getMeasuredHeight() - HALF_LINE_SIZE_PX;
        final var rightBound = getMeasuredWidth() - HALF_LINE_SIZE_PX;
        final var topBound = HALF_LINE_SIZE_PX;
        final var drawDegrees = 360 * _progressPercent;

        // Draw the "pie".
        _drawingBounds.set(leftBound, topBound, rightBound, bottomBound);
        canvas.drawOval(_drawingBounds, _incompletePaint);
        // At 0.25 progress the filled arc sweeps 90 degrees clockwise from the top.
        canvas.drawArc(_drawingBounds, PROGRESS_START_ANGLE, drawDegrees, false, _completePaint);

        // The inner arc shows while spinning, and after the spin only while the smile is enabled
        // and the eyes are opening.
        if (_showIndeterminate || (!_disableSmile && _eyesOpenPercent > 0)) {
            // With a bottom and right bound of 44 and a 0.25 inset, the inner arc's box runs from
            // 11 to 33.
            final var leftMargin = rightBound * INDETERMINATE_INSET;
            final var topMargin = bottomBound * INDETERMINATE_INSET;
            _drawingBounds.set(
                    leftMargin,
                    topMargin,
                    rightBound * (1 - INDETERMINATE_INSET),
                    bottomBound * (1 - INDETERMINATE_INSET));
            canvas.drawArc(
                    _drawingBounds,
                    _indeterminatePos,
                    _indeterminateArc,
                    false,
                    _completePaint);
        }

        // Draw the eyes.
        if (_eyesOpenPercent > 0) {
            // Worked case with bottomBound 44 and eyes fully open: rawTop 13.2 and rawBottom 19.8
            // give an offset of 0.15 - 3.3 = -3.15, so each eye spans 10.05 to 16.65.
            final var eyeRawTop = bottomBound * EYE_TOP;
            final var eyeRawBottom = bottomBound * EYE_BOTTOM * _eyesOpenPercent;
            final var eyeOffset = (EYE_HEIGHT - (eyeRawBottom - eyeRawTop) / 2);
            final var eyeTop = eyeRawTop + eyeOffset;
            final var eyeBottom = eyeRawBottom + eyeOffset;

            // The eyes sit between 30% and 40%, and between 60% and 70%, of the right bound.
            _drawingBounds.set(rightBound * 0.3f, eyeTop, rightBound * 0.4f, eyeBottom);
            canvas.drawOval(_drawingBounds, _eyePaint);
            _drawingBounds.set(rightBound * 0.6f, eyeTop, rightBound * 0.7f, eyeBottom);
            canvas.drawOval(_drawingBounds, _eyePaint);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the given size. Otherwise the size is 48 plus horizontal padding, capped at the
     * spec size under AT_MOST; for example, padding of 4 and 4 with AT_MOST 40 gives min(56, 40) =
     * 40, and UNSPECIFIED gives 56.
     */
    private int measureWidth(final int measureSpec) {
        final var specMode = MeasureSpec.getMode(measureSpec);
        final var specSize = MeasureSpec.getSize(measureSpec);
        var result = 0;

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            result = DEFAULT_SIZE + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Same rule as measureWidth, applied to the vertical spec.
     */
    private int measureHeight(final int measureSpec) {
        final var specMode = MeasureSpec.getMode(measureSpec);
        final var specSize = MeasureSpec.getSize(measureSpec);
        var result = 0;

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            result = DEFAULT_SIZE + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * The ring and arc paints stroke at LINE_SIZE_PX with round caps so arc ends look rounded; the
     * eye paint fills its ovals.
     */
    private void initializePaints() {
        _completePaint = new Paint() {
            {
                setDither(true);
                setStyle(Style.STROKE);
                setStrokeCap(Cap.ROUND);
                setStrokeJoin(Join.ROUND);
                setColor(FILLED_COLOR);
                setStrokeWidth(LINE_SIZE_PX);
                setAntiAlias(true);
            }
        };

        _eyePaint = new Paint() {
            {
                setDither(true);
                setStyle(Style.FILL_AND_STROKE);
                setColor(FILLED_COLOR);
                setAntiAlias(true);
            }
        };

        _incompletePaint = new Paint() {
            {
                setDither(true);
                setStyle(Style.STROKE);
                setStrokeCap(Cap.ROUND);
                setStrokeJoin(Join.ROUND);
                setColor(UNFILLED_COLOR);
                setStrokeWidth(LINE_SIZE_PX);
                setAntiAlias(true);
            }
        };
    }

    /**
     * Must be called before show() or hide(), since both use the container without a null check.
     */
    public void configure(final View container) {
        _container = container;
    }

    public void setHideShowCallback(final HideShowCallback callback) {
        _hideShowCallback = callback;
    }

    public void setIndeterminateStartDelay(final Duration delay) {
        _indeterminateStartDelay = delay;
    }

    /**
     * Stored inverted, so the smile is on by default.
     */
    public void setSmileEnabled(final boolean enable) {
        _disableSmile = !enable;
    }

    public void setStartDelay(final Duration startDelay) {
        _startDelay = startDelay;
    }

    /**
     * Receives whether this view and its container are both visible after each show or hide.
     */
    public interface HideShowCallback {
        void run(final boolean isVisible);
    }
}
