/*
 * Binds the welcome_video_recorder_activity_view layout, giving typed fields for seventeen child
 * views. inflate builds the tree from that layout and passes its root to bind. bind looks up each
 * id in a fixed order, throws on the first one not found, and otherwise constructs the binding.
 * The fields are final and set only in the private constructor, so a binding never changes which
 * views it points to after bind returns. The RelativeLayout root is reached through getRoot, and
 * every field refers to a view inside it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.OnboardingPromptView;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;

public final class WelcomeVideoRecorderActivityViewBinding implements ViewBinding {
  /**
   * The root as bind received it, already cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only field without the welcomeVideoRecorder prefix, matching its id onboarding_prompt.
   * bind looks it up under R.id.onboarding_prompt, so the layout id and this lookup must stay in
   * step.
   */
  @NonNull
  public final OnboardingPromptView onboardingPrompt;

  /**
   * Declared as FrameLayout, not a button, so the view under welcome_video_recorder_activity_close
   * must be a FrameLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout welcomeVideoRecorderActivityClose;

  @NonNull
  public final ImageView welcomeVideoRecorderActivityRecordingIndicator;

  @NonNull
  public final LinearLayout welcomeVideoRecorderActivityRecordingIndicatorContainer;

  @NonNull
  public final TextView welcomeVideoRecorderActivityRecordingTime;

  @NonNull
  public final ImageButton welcomeVideoRecorderActivityStartStopButton;

  @NonNull
  public final FrameLayout welcomeVideoRecorderActivityStubPlayer;

  @NonNull
  public final FrameLayout welcomeVideoRecorderActivityStubRecorder;

  @NonNull
  public final LinearLayout welcomeVideoRecorderEditControls;

  @NonNull
  public final Button welcomeVideoRecorderEditDelete;

  @NonNull
  public final Button welcomeVideoRecorderEditRecordNew;

  @NonNull
  public final TextView welcomeVideoRecorderPlaybackCountdown;

  /**
   * Of the app's RecorderPlayerView type; the lookup result is cast to it on assignment in bind.
   */
  @NonNull
  public final RecorderPlayerView welcomeVideoRecorderRecorderPlayerView;

  @NonNull
  public final LinearLayout welcomeVideoRecorderReviewControls;

  @NonNull
  public final Button welcomeVideoRecorderReviewRetake;

  @NonNull
  public final Button welcomeVideoRecorderReviewSave;

  @NonNull
  public final TextView welcomeVideoRecorderTitle;

  /**
   * Every argument arrives already checked by bind; the constructor stores each one in the
   * matching field and does no other work.
   */
  private WelcomeVideoRecorderActivityViewBinding(@NonNull RelativeLayout rootView,
      @NonNull OnboardingPromptView onboardingPrompt,
      @NonNull FrameLayout welcomeVideoRecorderActivityClose,
      @NonNull ImageView welcomeVideoRecorderActivityRecordingIndicator,
      @NonNull LinearLayout welcomeVideoRecorderActivityRecordingIndicatorContainer,
      @NonNull TextView welcomeVideoRecorderActivityRecordingTime,
      @NonNull ImageButton welcomeVideoRecorderActivityStartStopButton,
      @NonNull FrameLayout welcomeVideoRecorderActivityStubPlayer,
      @NonNull FrameLayout welcomeVideoRecorderActivityStubRecorder,
      @NonNull LinearLayout welcomeVideoRecorderEditControls,
      @NonNull Button welcomeVideoRecorderEditDelete, @NonNull Button welcomeVideoRecorderEditRecordNew,
      @NonNull TextView welcomeVideoRecorderPlaybackCountdown,
      @NonNull RecorderPlayerView welcomeVideoRecorderRecorderPlayerView,
      @NonNull LinearLayout welcomeVideoRecorderReviewControls,
      @NonNull Button welcomeVideoRecorderReviewRetake, @NonNull Button welcomeVideoRecorderReviewSave,
      @NonNull TextView welcomeVideoRecorderTitle) {
    this.rootView = rootView;
    this.onboardingPrompt = onboardingPrompt;
    this.welcomeVideoRecorderActivityClose = welcomeVideoRecorderActivityClose;
    this.welcomeVideoRecorderActivityRecordingIndicator = welcomeVideoRecorderActivityRecordingIndicator;
    this.welcomeVideoRecorderActivityRecordingIndicatorContainer = welcomeVideoRecorderActivityRecordingIndicatorContainer;
    this.welcomeVideoRecorderActivityRecordingTime = welcomeVideoRecorderActivityRecordingTime;
    this.welcomeVideoRecorderActivityStartStopButton = welcomeVideoRecorderActivityStartStopButton;
    this.welcomeVideoRecorderActivityStubPlayer = welcomeVideoRecorderActivityStubPlayer;
    this.welcomeVideoRecorderActivityStubRecorder = welcomeVideoRecorderActivityStubRecorder;
    this.welcomeVideoRecorderEditControls = welcomeVideoRecorderEditControls;
    this.welcomeVideoRecorderEditDelete = welcomeVideoRecorderEditDelete;
    this.welcomeVideoRecorderEditRecordNew = welcomeVideoRecorderEditRecordNew;
    this.welcomeVideoRecorderPlaybackCountdown = welcomeVideoRecorderPlaybackCountdown;
    this.welcomeVideoRecorderRecorderPlayerView = welcomeVideoRecorderRecorderPlayerView;
    this.welcomeVideoRecorderReviewControls = welcomeVideoRecorderReviewControls;
    this.welcomeVideoRecorderReviewRetake = welcomeVideoRecorderReviewRetake;
    this.welcomeVideoRecorderReviewSave = welcomeVideoRecorderReviewSave;
    this.welcomeVideoRecorderTitle = welcomeVideoRecorderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeVideoRecorderActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeVideoRecorderActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root. With true, the inflater
    // would return parent instead, and bind would be given parent.
    View root = inflater.inflate(R.layout.welcome_video_recorder_activity_view, parent, false);
    if (attachToParent) {
      // Adding after inflation attaches the root with the layout params the inflater derived from
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeVideoRecorderActivityViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed check, it still names the view that was not
    // found.
    int id;
    // A break from any check below leaves this block and skips the return; that is the only way to
    // reach the code after the block, since the block ends with a return.
    missingId: {
      id = R.id.onboarding_prompt;
      // Lookups run in declaration order. If both onboarding_prompt and, say, the title are
      // missing, only onboarding_prompt appears in the exception.
      OnboardingPromptView onboardingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPrompt == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_activity_close;
      FrameLayout welcomeVideoRecorderActivityClose = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderActivityClose == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_activity_recording_indicator;
      ImageView welcomeVideoRecorderActivityRecordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderActivityRecordingIndicator == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_activity_recording_indicator_container;
      LinearLayout welcomeVideoRecorderActivityRecordingIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderActivityRecordingIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_activity_recording_time;
      TextView welcomeVideoRecorderActivityRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderActivityRecordingTime == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_activity_start_stop_button;
      ImageButton welcomeVideoRecorderActivityStartStopButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderActivityStartStopButton == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_activity_stub_player;
      FrameLayout welcomeVideoRecorderActivityStubPlayer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderActivityStubPlayer == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_activity_stub_recorder;
      FrameLayout welcomeVideoRecorderActivityStubRecorder = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderActivityStubRecorder == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_edit_controls;
      LinearLayout welcomeVideoRecorderEditControls = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderEditControls == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_edit_delete;
      Button welcomeVideoRecorderEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderEditDelete == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_edit_record_new;
      Button welcomeVideoRecorderEditRecordNew = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderEditRecordNew == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_playback_countdown;
      TextView welcomeVideoRecorderPlaybackCountdown = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderPlaybackCountdown == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_recorder_player_view;
      // The assignment casts the found view to RecorderPlayerView, so a different view type under
      // this id throws ClassCastException instead of breaking to the error below.
      RecorderPlayerView welcomeVideoRecorderRecorderPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderRecorderPlayerView == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_review_controls;
      LinearLayout welcomeVideoRecorderReviewControls = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderReviewControls == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_review_retake;
      Button welcomeVideoRecorderReviewRetake = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderReviewRetake == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_review_save;
      Button welcomeVideoRecorderReviewSave = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderReviewSave == null) {
        break missingId;
      }

      id = R.id.welcome_video_recorder_title;
      TextView welcomeVideoRecorderTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoRecorderTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups found their view; the RelativeLayout cast is
      // where a root of another type fails.
      return new WelcomeVideoRecorderActivityViewBinding((RelativeLayout) rootView, onboardingPrompt,
          welcomeVideoRecorderActivityClose, welcomeVideoRecorderActivityRecordingIndicator,
          welcomeVideoRecorderActivityRecordingIndicatorContainer,
          welcomeVideoRecorderActivityRecordingTime, welcomeVideoRecorderActivityStartStopButton,
          welcomeVideoRecorderActivityStubPlayer, welcomeVideoRecorderActivityStubRecorder,
          welcomeVideoRecorderEditControls, welcomeVideoRecorderEditDelete,
          welcomeVideoRecorderEditRecordNew, welcomeVideoRecorderPlaybackCountdown,
          welcomeVideoRecorderRecorderPlayerView, welcomeVideoRecorderReviewControls,
          welcomeVideoRecorderReviewRetake, welcomeVideoRecorderReviewSave,
          welcomeVideoRecorderTitle);
    }
    // Converts the failing id to its full resource name. For example, the name ends with
    // id/welcome_video_recorder_review_save when the save button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that package-qualified name, so a single missing
    // view is named without listing the ones found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
