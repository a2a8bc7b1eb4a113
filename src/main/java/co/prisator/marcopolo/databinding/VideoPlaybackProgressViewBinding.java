/*
 * Binds the video_playback_progress_view layout, whose LinearLayout root holds eight named
 * children: a FrameLayout, a ProgressBar, two TextViews, two plain Views, a RelativeLayout and an
 * ImageView. inflate loads the layout and passes the root to bind. bind resolves each child by ID
 * in a fixed order and stops at the first missing one with a NullPointerException that names it.
 * The binding then gives typed access to each child through final public fields and to the root
 * through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class VideoPlaybackProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutSlider;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textProgress;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View videoPlaybackProgressBackground;

  @NonNull
  public final RelativeLayout videoPlaybackProgressBar;

  /**
   * Also a plain View, so its lookup succeeds for any view type that carries this ID.
   */
  @NonNull
  public final View videoPlaybackProgressLiveIndicator;

  @NonNull
  public final ImageView videoPlaybackProgressScrubberThumb;

  /**
   * Private; bind is the only caller, and it passes the eight children only once all are found.
   */
  private VideoPlaybackProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutSlider, @NonNull ProgressBar progressBar1,
      @NonNull TextView textDuration, @NonNull TextView textProgress,
      @NonNull View videoPlaybackProgressBackground,
      @NonNull RelativeLayout videoPlaybackProgressBar,
      @NonNull View videoPlaybackProgressLiveIndicator,
      @NonNull ImageView videoPlaybackProgressScrubberThumb) {
    this.rootView = rootView;
    this.layoutSlider = layoutSlider;
    this.progressBar1 = progressBar1;
    this.textDuration = textDuration;
    this.textProgress = textProgress;
    this.videoPlaybackProgressBackground = videoPlaybackProgressBackground;
    this.videoPlaybackProgressBar = videoPlaybackProgressBar;
    this.videoPlaybackProgressLiveIndicator = videoPlaybackProgressLiveIndicator;
    this.videoPlaybackProgressScrubberThumb = videoPlaybackProgressScrubberThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaybackProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static VideoPlaybackProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_playback_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlaybackProgressViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID is reported.
    int id;
    // The IDs mix camelCase (layoutSlider, progressBar1, textDuration, textProgress) with
    // snake_case names, and each field is named after its ID. The order below decides what is
    // reported: if textProgress and the scrubber thumb are both absent, textProgress is named.
    missingId: {
      id = R.id.layoutSlider;
      // If a view with this ID exists but is not a FrameLayout, the assignment throws
      // ClassCastException before the null check runs.
      FrameLayout layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.textDuration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textProgress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.video_playback_progress_background;
      View videoPlaybackProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaybackProgressBackground == null) {
        break missingId;
      }

      id = R.id.video_playback_progress_bar;
      RelativeLayout videoPlaybackProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaybackProgressBar == null) {
        break missingId;
      }

      id = R.id.video_playback_progress_live_indicator;
      View videoPlaybackProgressLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaybackProgressLiveIndicator == null) {
        break missingId;
      }

      id = R.id.video_playback_progress_scrubber_thumb;
      ImageView videoPlaybackProgressScrubberThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaybackProgressScrubberThumb == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a LinearLayout for this
      // cast to work.
      return new VideoPlaybackProgressViewBinding((LinearLayout) rootView, layoutSlider,
          progressBar1, textDuration, textProgress, videoPlaybackProgressBackground,
          videoPlaybackProgressBar, videoPlaybackProgressLiveIndicator,
          videoPlaybackProgressScrubberThumb);
    }
    // Builds the message from the resource name of whichever ID was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
