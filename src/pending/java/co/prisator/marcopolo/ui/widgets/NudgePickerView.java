/*
 * Shows a list of seven canned nudges inside a speech bubble with a tail near its bottom right,
 * and reports the one the user taps. show resets every entry, enables picking and pops the view in
 * with an overshoot, growing from the tail tip. A tap while enabled disables further picks, passes
 * the nudge text to onSelected, then animateSentVisible plays the sent sequence, calls
 * afterSentVisible, hides the picker and finally calls afterHidden. The _enabled flag is shared by
 * show, hide and the click handler, and onDraw clips the drawing to the bubble plus tail using
 * sizes read once in the constructor.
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
import android.widget.ScrollView;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.AudioUtils;
import co.prisator.marcopolo.utils.DevUtils;

public class NudgePickerView extends LinearLayout {

    private final Path _outline = new Path();
    private final Path _arrow = new Path();
    private final RectF _arcLocation = new RectF();

    /**
     * Filled from the inflated layout; every entry shares the single click listener built in the
     * constructor.
     */
    private final NudgeTextView[] _nudges;

    private final int _pad;
    private final int _additionalBottomPad;
    private final int _cornerDiameter;
    private final int _cornerRadius;
    private final int _arrowWidth;
    private final int _arrowHeight;
    private final int _arrowRightInset;
    private final float _arrowCurveRadius;
    private final float _arrowCurveDiameter;
    private final float _arrowCurveRadius2;
    private final float _arrowCurveDiameter2;

    OnNudgeSelectedListener _selectedListener;
    /**
     * Gate for picks: set by show, cleared by the first accepted tap and by hide, so a second tap
     * during the sent animation does nothing.
     */
    boolean _enabled;

    public NudgePickerView(final Context context) {
        this(context, null);
    }

    public NudgePickerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NudgePickerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rootView = inflater.inflate(R.layout.nudge_picker, this, true);

        final OnClickListener selectNudge = new OnClickListener() {
            public void onClick(final View v) {
                // Clearing the flag before notifying the listener means only the first tap after
                // show is reported.
                if (_enabled) {
                    _enabled = false;
                    final String message = ((NudgeTextView) v).getText();
                    if (_selectedListener != null) {
                        _selectedListener.onSelected(message);
                    }
                    animateSentVisible(v);
                }
            }
        };

        _nudges = new NudgeTextView[] {
                (NudgeTextView) rootView.findViewById(R.id.npi_n0),
                (NudgeTextView) rootView.findViewById(R.id.npi_n1),
                (NudgeTextView) rootView.findViewById(R.id.npi_n2),
                (NudgeTextView) rootView.findViewById(R.id.npi_n3),
                (NudgeTextView) rootView.findViewById(R.id.npi_n4),
                (NudgeTextView) rootView.findViewById(R.id.npi_n5),
                (NudgeTextView) rootView.findViewById(R.id.npi_n6)
        };
        for (final NudgeTextView nudge : _nudges) {
            nudge.setOnClickListener(selectNudge);
        }

        setWillNotDraw(false);

        // padding measurement
        _pad = getResources().getDimensionPixelSize(R.dimen.app_padding_x);
        _additionalBottomPad = getResources().getDimensionPixelSize(R.dimen.npi_padding_bottom);

        // rounded-box measurements
        _cornerDiameter = getResources().getDimensionPixelSize(R.dimen.npi_corner_diameter);
        // Integer halving, e.g. a diameter of 25 gives a radius of 12.
        _cornerRadius = _cornerDiameter / 2;

        // arrow measurements
        _arrowWidth = getResources().getDimensionPixelSize(R.dimen.gs_tail_width);
        _arrowHeight = getResources().getDimensionPixelSize(R.dimen.npi_arrow_height);
        _arrowRightInset = getResources().getDimensionPixelSize(R.dimen.npi_arrow_right_inset);
        _arrowCurveRadius = getResources().getDimensionPixelSize(R.dimen.npi_arrow_curve_radius);
        _arrowCurveDiameter = _arrowCurveRadius * 2;
        _arrowCurveRadius2 = getResources().getDimensionPixelSize(R.dimen.npi_arrow_curve_radius2);
        _arrowCurveDiameter2 = _arrowCurveRadius2 * 2;
    }

    public interface OnNudgeSelectedListener {
        void onSelected(String message);
        void afterSentVisible(NudgeTextView nudge);
        void afterHidden();
    }

    public void setOnNudgeSelectedListener(final OnNudgeSelectedListener listener) {
        DevUtils.AssertMainThread();
        _selectedListener = listener;
    }

    public void show() {
        resetUI();
        _enabled = true;

        // hide for now, then pre-position using the view's real size
        setVisibility(View.INVISIBLE);
        post(new Runnable() {
            public void run() {
                setVisibility(View.VISIBLE);

                // correct for triangle inset below bubble
                final int rm = getResources().getDimensionPixelSize(R.dimen.npi_arrow_right_inset);
                final int w = getWidth();
                final int h = getHeight();
                // w - rm is the tail tip's x in onDraw and h its bottom, so the bubble grows out
                // of its tail; e.g. w = 400 and an inset of 40 put the pivot at (360, h).
                setPivotX(w - rm);
                setPivotY(h);
                setScaleX(0);
                setScaleY(0);
                setAlpha(0.5f);
                animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(400);
            }
        });
    }

    public void hide() {
        hide(null);
    }

    /**
     * Does nothing when the view is not shown, and then onDone never runs; otherwise it clears
     * _enabled, shrinks and fades toward the tail tip over 400, and runs onDone before setting
     * GONE.
     */
    final void hide(final Runnable onDone) {
        if (isShown()) {
            _enabled = false;

            // correct for triangle inset below bubble
            final int rm = getResources().getDimensionPixelSize(R.dimen.npi_arrow_right_inset);
            setPivotX(getWidth() - rm);
            setPivotY(getHeight());
            animate().scaleX(0).scaleY(0).alpha(0).setDuration(400).withEndAction(new Runnable() {
                public void run() {
                    if (onDone != null) {
                        onDone.run();
                    }
                    setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns the list to the top and every entry to its unsent state; the overlay's alpha 0 and
     * 1.6 scale are the same start values animateSentVisible uses for the pop-in.
     */
    public void resetUI() {
        final ScrollView scroll = (ScrollView) findViewById(R.id.npi_scroll_view);
        scroll.setScrollY(0);
        for (final NudgeTextView v : _nudges) {
            final View text = v.findViewById(R.id.nt_text);
            final View sent = v.findViewById(R.id.nt_sent);
            text.setAlpha(1);
            text.setScaleX(1);
            text.setScaleY(1);
            sent.setVisibility(View.INVISIBLE);
            sent.setAlpha(0);
            sent.setScaleX(1.6f);
            sent.setScaleY(1.6f);
        }
    }

    @Override protected void onDraw(final Canvas canvas) {
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();

        // draw rounded square back
        _outline.reset();

        // top-left
        _arcLocation.set(_pad, _pad, _pad + _cornerDiameter, _pad + _cornerDiameter);
        // Each corner draws only a 60-degree slice of its circle, here 195 to 255, leaving the
        // middle of each side to a quadTo curve.
        _outline.arcTo(_arcLocation, 195, 60);
        // top-right
        _outline.quadTo(w / 2, 0, w - _cornerRadius - _pad, _pad);
        _arcLocation.set(w - _cornerDiameter - _pad, _pad, w - _pad, _pad + _cornerDiameter);
        _outline.arcTo(_arcLocation, 285, 60);
        // bottom-right
        _outline.quadTo(w, h / 2, w - _pad, h - _cornerRadius - _pad - _additionalBottomPad);
        // The bottom corners are raised by _additionalBottomPad, leaving a strip below the bubble
        // where the tail is drawn.
        _arcLocation.set(w - _cornerDiameter - _pad, h - _cornerDiameter - _pad - _additionalBottomPad, w - _pad, h - _pad - _additionalBottomPad);
        _outline.arcTo(_arcLocation, 15, 60);
        // bottom-left
        _outline.quadTo(w / 2, h - _additionalBottomPad, _cornerRadius + _pad, h - _pad - _additionalBottomPad);
        _arcLocation.set(_pad, h - _cornerDiameter - _pad - _additionalBottomPad, _pad + _cornerDiameter, h - _pad - _additionalBottomPad);
        _outline.arcTo(_arcLocation, 105, 60);
        // close
        _outline.quadTo(0, h / 2, _pad, _cornerRadius + _pad);
        _outline.close();

        // draw arrow
        _arrow.reset();
        // Tail tip: the bottom 40 degrees (70 to 110) of a small circle centred at x = w -
        // _arrowRightInset and touching y = h.
        _arcLocation.set(w - _arrowRightInset - _arrowCurveRadius, h - _arrowCurveDiameter, (w - _arrowRightInset) + _arrowCurveRadius, h);
        _arrow.addArc(_arcLocation, 70, 40);
        // The two base curves sit on circles whose tops are at y = h - _arrowHeight, centred half
        // the tail width either side of the tip; _arrowWidth / 2 is integer division, so a width
        // of 30 with the tip at 360 puts the centres at 345 and 375.
        _arcLocation.set((w - _arrowRightInset - (_arrowWidth / 2)) - _arrowCurveRadius2, h - _arrowHeight, (w - _arrowRightInset - (_arrowWidth / 2)) + _arrowCurveRadius2, (h - _arrowHeight) + _arrowCurveDiameter2);
        _arrow.arcTo(_arcLocation, 315, -45);
        _arcLocation.set((w - _arrowRightInset + (_arrowWidth / 2)) - _arrowCurveRadius2, h - _arrowHeight, (w - _arrowRightInset + (_arrowWidth / 2)) + _arrowCurveRadius2, (h - _arrowHeight) + _arrowCurveDiameter2);
        _arrow.arcTo(_arcLocation, 270, -45);
        _arrow.close();

        // clip square and arrow
        canvas.clipPath(_outline);
        canvas.clipPath(_arrow, Region.Op.UNION);

        super.onDraw(canvas);
    }

    /**
     * Chains the sent sequence: shrink the text to 0.7 over 200, then play the sound, fade the
     * text to 0.1 and pop the overlay from 1.6 scale to 1 over 300; when the overlay finishes,
     * afterSentVisible fires and, after a delay argument of 400, the picker hides and afterHidden
     * follows. _enabled stays false the whole time, so no other entry can start the sequence.
     */
    final void animateSentVisible(final View v) {
        final View text = v.findViewById(R.id.nt_text);
        final View sent = v.findViewById(R.id.nt_sent);
        text.animate().scaleX(0.7f).scaleY(0.7f).setDuration(200).withEndAction(new Runnable() {
            public void run() {
                AudioUtils.play(getContext(), R.raw.tada);
                text.animate().alpha(0.1f).setDuration(300);
                // The overlay is put back to its start state here as well, so the pop-in looks the
                // same even if resetUI was not called first.
                sent.setAlpha(0);
                sent.setScaleX(1.6f);
                sent.setScaleY(1.6f);
                sent.setVisibility(View.VISIBLE);
                sent.animate().alpha(1).scaleX(1).scaleY(1).setDuration(300).withEndAction(new Runnable() {
                    public void run() {
                        if (_selectedListener != null) {
                            _selectedListener.afterSentVisible((NudgeTextView) v);
                        }
                        ActivityUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                hide(new Runnable() {
                                    public void run() {
                                        if (_selectedListener != null) {
                                            _selectedListener.afterHidden();
                                        }
                                    }
                                });
                            }
                        }, 400);
                    }
                });
            }
        });
    }
}
