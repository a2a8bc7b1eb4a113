package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import co.prisator.marcopolo.R;

/**
 * Animates a ghost version of a nudge flying off the screen.
 */
public class SendingNudgeFlybyView extends RelativeLayout {

  private NudgeTextView _thumb;

  public SendingNudgeFlybyView(Context context) {
    super(context);
    init(context);
  }

  public SendingNudgeFlybyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SendingNudgeFlybyView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater li = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(2130903178, this, true);

    _thumb = (NudgeTextView) findViewById(R.id.nudge);
  }

  /**
   * Do the actual animation: rise and grow, then shrink back, then run onFinished.
   *
   * @param nudge - The nudge textview that was tapped
   * @param window - Window that is holding the nudge view.
   * @param onFinished - Callback when the flyby ends
   */
  public void flyby(NudgeTextView nudge, final Window window, final Runnable onFinished) {
    // Clone the nudge
    _thumb.setText(nudge.getText());

    // Use the visible display frame to find the height above the content.
    Rect contentScreen = new Rect();
    // The frame's top is the height above the content area, such as the status bar.
    window.getDecorView().getWindowVisibleDisplayFrame(contentScreen);
    int headerHeight = contentScreen.top;

    // Match the size of the nudge
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
    // The cast assumes the parent is a RelativeLayout. The clone takes the tapped nudge's current
    // pixel size.
    params.width = nudge.getWidth();
    params.height = nudge.getHeight();
    setLayoutParams(params);

    // Teleport this view to be over the old view
    int[] location = new int[2];
    nudge.getLocationOnScreen(location);
    setTranslationX(location[0]);
    // Translation is measured from this view's laid-out spot, assumed at the content top. Screen y
    // 900 with a 60 px header gives 840.
    setTranslationY(location[1] - headerHeight);

    // Alpha and scale are reset because a reused view would otherwise keep the zero scale from the
    // last flyby.
    setAlpha(0);
    setScaleX(1.0f);
    setScaleY(1.0f);
    setVisibility(View.VISIBLE);

    // Shift the new view up and grow it. Chain onto a shrinking view.
    int rise = (int) (location[1] * 0.75f);
    // It rises 75% of its screen y (600 px from y 800) while fading in and growing to 130%. This
    // animator starts without start().
    animate()
        .translationYBy(-rise)
        .scaleX(1.3f)
        .scaleY(1.3f)
        .alpha(1.0f)
        .setDuration(300)
        .setInterpolator(new AccelerateInterpolator())
        .withEndAction(new Runnable() {
          @Override
          public void run() {
            // It returns to translationY 0, the layout position rather than the nudge, and shrinks
            // to nothing.
            animate()
                .translationY(0)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                  @Override
                  public void run() {
                    setVisibility(View.GONE);

                    // onFinished must be non-null. It runs only after both phases end.
                    onFinished.run();
                  }
                })
                .start();
          }
        });
  }
}
