/*
 * Shows three dots that pulse by scaling between full and one-tenth size, each looping back and
 * forth, with staggered start delays so the pulse travels from the first dot to the third. show()
 * starts the animators only once and makes the view visible. hide() makes the view gone and
 * cancels the animators, and the started flag keeps repeated calls from restarting them or
 * cancelling them twice.
 */
package co.prisator.marcopolo.ui.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import co.prisator.marcopolo.databinding.ThreeDotProgressViewBinding;

public final class ThreeDotProgressView extends LinearLayout {
    /**
     * Duration in ms of one shrink or one grow; with REVERSE repeats, a full shrink-and-grow takes
     * 1200 ms.
     */
    private static final long CYCLE_TIME = 600;

    private static final float MAX_SCALE = 1f;
    private static final float MIN_SCALE = .1f;

    @NonNull
    private final ThreeDotProgressViewBinding _viewBinding;
    @NonNull
    private final ObjectAnimator[] _imageAnimators = new ObjectAnimator[3];

    private boolean _animationStarted;

    public ThreeDotProgressView(@NonNull final Context context) {
        this(context, null);
    }

    public ThreeDotProgressView(
            @NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        _viewBinding =
                ThreeDotProgressViewBinding.inflate(LayoutInflater.from(context), this, true);

        // Start delays of 0, 200 and 400 ms spread the three dots across a third of a cycle each.
        _imageAnimators[0] = createScaleAnimator(_viewBinding.viewThreeDotImage1, 0);
        _imageAnimators[1] = createScaleAnimator(_viewBinding.viewThreeDotImage2, CYCLE_TIME / 3);
        _imageAnimators[2] =
                createScaleAnimator(_viewBinding.viewThreeDotImage3, (CYCLE_TIME / 3) * 2);
    }

    /**
     * defStyleAttr is ignored; this delegates to the two-argument constructor.
     */
    public ThreeDotProgressView(
            @NonNull final Context context,
            @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        this(context, attrs);
    }

    public void show() {
        if (!_animationStarted) {
            for (final var animator : _imageAnimators) {
                animator.start();
            }

            _animationStarted = true;
        }

        setVisibility(View.VISIBLE);
    }

    /**
     * Tints the three dots with the given colour resource.
     */
    public void changeDotColor(@ColorRes final int colorRes) {
        final int color = ContextCompat.getColor(getContext(), colorRes);
        _viewBinding.viewThreeDotImage1.setColorFilter(color);
        _viewBinding.viewThreeDotImage2.setColorFilter(color);
        _viewBinding.viewThreeDotImage3.setColorFilter(color);
    }

    public void hide() {
        setVisibility(View.GONE);

        if (_animationStarted) {
            for (final var animator : _imageAnimators) {
                animator.cancel();
            }

            _animationStarted = false;
        }
    }

    @NonNull
    private ObjectAnimator createScaleAnimator(final View view, final long startDelay) {
        final var holder1 = PropertyValuesHolder.ofFloat("scaleX", MAX_SCALE, MIN_SCALE);
        final var holder2 = PropertyValuesHolder.ofFloat("scaleY", MAX_SCALE, MIN_SCALE);
        final var animator = ObjectAnimator.ofPropertyValuesHolder(view, holder1, holder2);

        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(CYCLE_TIME);
        animator.setStartDelay(startDelay);

        return animator;
    }
}
