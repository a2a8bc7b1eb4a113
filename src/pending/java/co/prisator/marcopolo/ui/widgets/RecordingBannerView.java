/*
 * Slides a banner down from above its slot and makes its text blink; hide slides it back up and
 * then sets it to GONE. Both methods use isShown to decide whether the banner is already on
 * screen.
 */
package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class RecordingBannerView extends FrameLayout {
  /**
   * Filled by RecordingBannerView_ViewBinding, which looks up the same ids in the inflated layout.
   */
  @BindView(2131558955)
  View _recordingBannerView;
  @BindView(2131558956)
  View _recordingBannerTextView;

  public RecordingBannerView(Context context) {
    super(context);
    init(context, null);
  }

  public RecordingBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public RecordingBannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater li = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    View v = li.inflate(2130903174, this, true);
    ButterKnife.a(v, this);
  }

  /**
   * A second call while visible only slides the banner back into its slot, which also ends a slide-up
   * from hide before it can set GONE. isShown is also false while any ancestor is hidden,
   * so the slide runs again then.
   */
  public void show() {
    if (_recordingBannerView.isShown()) {
      _recordingBannerView.animate().translationY(0).setDuration(300);
      return;
    }

    _recordingBannerView.setVisibility(View.VISIBLE);
    // measure(0, 0) passes UNSPECIFIED specs, which gives the banner's natural height. With a
    // height of 48 the banner starts at -48 and slides to 0 in 300 ms.
    _recordingBannerView.measure(0, 0);
    _recordingBannerView.setTranslationY(-_recordingBannerView.getMeasuredHeight());
    _recordingBannerView
        .animate()
        .translationY(0)
        .setDuration(300);

    // The view's own alpha is reset so the blink's 1 to 0 range is the full fade. Each fade takes
    // 700 ms and then reverses, so one blink lasts 1400 ms.
    _recordingBannerTextView.setAlpha(1f);
    Animation anim = new AlphaAnimation(1f, 0f);
    anim.setDuration(700);
    anim.setRepeatMode(Animation.REVERSE);
    anim.setRepeatCount(Animation.INFINITE);

    _recordingBannerTextView.setAnimation(anim);
    // The start time is pushed 1500 ms ahead, so the text stays solid while the banner slides in
    // and starts blinking afterwards.
    anim.setStartTime(AnimationUtils.currentAnimationTimeMillis() + 1500);
  }

  public void hide() {
    if (!_recordingBannerView.isShown()) {
      return;
    }

    // Snaps to the slot first, then slides up by the height measured last.
    _recordingBannerView.setTranslationY(0);
    _recordingBannerView
        .animate()
        .translationY(-_recordingBannerView.getMeasuredHeight())
        .setDuration(300)
        .withEndAction(new Runnable() {
          @Override
          public void run() {
            _recordingBannerView.setVisibility(View.GONE);
          }
        });
  }
}
