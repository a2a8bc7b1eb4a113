/*
 * Shows an incoming nudge, a friend's image and a message, in a rounded box with a tail at its top
 * centre. show fills the content, plays a sound, starts a 5000 auto-dismiss timer and pops the
 * view in from the tail tip once it has a real size. Both a tap and the timer go through hide,
 * which cancels the timer, calls onDismiss at once, shrinks the view back into the tail and only
 * then sets GONE and calls afterHidden. _dismissTimer is the state shared between show and hide,
 * and onDraw clips drawing to the box plus tail.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import co.prisator.hbmx.PlatformTimer;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.AudioUtils;
import co.prisator.marcopolo.utils.DevUtils;

public class NudgePlayerView extends LinearLayout {
    private final Path _outline = new Path();
    private final Path _arrow = new Path();
    private final RectF _bounds = new RectF();
    private final RectF _arcLocation = new RectF();

    private final UserImageView _userImage;
    private final NudgeTextView _message;

    private final int _topPad;
    private final int _cornerRadius;
    private final int _arrowWidth;
    private final int _arrowHeight;
    private final float _arrowCurveRadius;
    private final float _arrowCurveDiameter;
    private final float _arrowCurveRadius2;
    private final float _arrowCurveDiameter2;

    /**
     * Holds only the latest show's timer; show cancels the earlier one and hide cancels and clears
     * it.
     */
    private PlatformTimer _dismissTimer;
    Listener _listener;

    public NudgePlayerView(final Context context) {
        this(context, null);
    }

    public NudgePlayerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NudgePlayerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.nudge_player, this, true);

        setWillNotDraw(false);

        _userImage = (UserImageView) findViewById(R.id.np_user_image);
        _message = (NudgeTextView) findViewById(R.id.np_message);

        // padding measurements
        _topPad = getResources().getDimensionPixelSize(R.dimen.np_pad_top);
        _cornerRadius = getResources().getDimensionPixelSize(R.dimen.np_corner_radius);

        // arrow measurements
        _arrowWidth = getResources().getDimensionPixelSize(R.dimen.gs_tail_width);
        _arrowHeight = getResources().getDimensionPixelSize(R.dimen.npi_arrow_height);
        _arrowCurveRadius = getResources().getDimensionPixelSize(R.dimen.npi_arrow_curve_radius);
        _arrowCurveDiameter = _arrowCurveRadius * 2;
        _arrowCurveRadius2 = getResources().getDimensionPixelSize(R.dimen.npi_arrow_curve_radius2);
        _arrowCurveDiameter2 = _arrowCurveRadius2 * 2;

        // dismiss on click
        setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                hide();
            }
        });
    }

    public interface Listener {
        void onDismiss();
        void afterHidden();
    }

    public void show(final User friend, final String message) {
        _userImage.setUser(friend);
        _message.setText(message);

        // play sound
        AudioUtils.play(getContext(), R.raw.terr_nudge_notif);

        // queue auto-dismiss
        if (_dismissTimer != null) {
            _dismissTimer.cancel();
        }
        _dismissTimer = new PlatformTimer();
        _dismissTimer.schedule(new Runnable() {
            public void run() {
                // hide changes view state, so the timer callback routes it through
                // ActivityUtils.runOnUiThread.
                ActivityUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        hide();
                    }
                });
            }
        }, 5000);

        // hide for now, then pre-position using the view's real size
        setVisibility(View.INVISIBLE);
        post(new Runnable() {
            public void run() {
                final int w = getWidth();
                // Pivot at the top centre, where onDraw puts the tail tip, so the box grows out of
                // its tail; scale is zeroed before VISIBLE so the full-size view is never drawn
                // first.
                setPivotX(w / 2f);
                setPivotY(0);
                setScaleX(0);
                setScaleY(0);
                setAlpha(0.5f);
                setVisibility(View.VISIBLE);
                animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(500);
            }
        });
    }

    /**
     * Cancels the timer first so it cannot trigger a second hide after a tap. There is no
     * visibility check, so calling this while already hidden still calls onDismiss and, after the
     * 400 animation, afterHidden.
     */
    public void hide() {
        if (_dismissTimer != null) {
            _dismissTimer.cancel();
            _dismissTimer = null;
        }

        if (_listener != null) {
            _listener.onDismiss();
        }

        setPivotX(getWidth() / 2f);
        setPivotY(0);
        animate().scaleX(0).scaleY(0).alpha(0).setDuration(400).withEndAction(new Runnable() {
            public void run() {
                setVisibility(View.GONE);
                if (_listener != null) {
                    _listener.afterHidden();
                }
            }
        });
    }

    public void setListener(final Listener listener) {
        DevUtils.AssertMainThread();
        _listener = listener;
    }

    @Override protected void onDraw(final Canvas canvas) {
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();

        // draw rounded square back
        _outline.reset();
        // The box starts _topPad down, leaving a strip above it for the tail.
        _bounds.set(0, _topPad, w, h);
        _outline.addRoundRect(_bounds, _cornerRadius, _cornerRadius, Path.Direction.CW);

        // draw arrow
        _arrow.reset();
        _arrow.moveTo(w / 2, 0);
        _arrow.rLineTo(-_arrowWidth / 2, _arrowHeight);
        _arrow.rLineTo(_arrowWidth, 0);
        _arrow.close();

        _arrow.reset();
        // Tail tip: the top 40 degrees (250 to 290) of a small circle centred on x = w/2 and
        // touching y = 0; the base arcs sit on circles whose bottoms touch y = _arrowHeight, half
        // the tail width either side, e.g. w = 300 and a width of 30 give centres at 135 and 165.
        _arcLocation.set((w / 2f) - _arrowCurveRadius, 0, (w / 2f) + _arrowCurveRadius, _arrowCurveDiameter);
        _arrow.addArc(_arcLocation, 250, 40);
        _arcLocation.set((w / 2f) + (_arrowWidth / 2) - _arrowCurveRadius2, _arrowHeight - _arrowCurveDiameter2, (w / 2f) + (_arrowWidth / 2) + _arrowCurveRadius2, _arrowHeight);
        _arrow.arcTo(_arcLocation, 135, -45);
        _arcLocation.set((w / 2f) - (_arrowWidth / 2) - _arrowCurveRadius2, _arrowHeight - _arrowCurveDiameter2, (w / 2f) - (_arrowWidth / 2) + _arrowCurveRadius2, _arrowHeight);
        _arrow.arcTo(_arcLocation, 90, -45);
        _arrow.close();

        // clip outline and arrow
        canvas.clipPath(_outline);
        canvas.clipPath(_arrow, Region.Op.UNION);

        super.onDraw(canvas);
    }
}
