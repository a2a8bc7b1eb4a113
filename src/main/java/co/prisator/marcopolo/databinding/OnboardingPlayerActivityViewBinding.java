/*
 * Turns the onboarding_player_activity_view layout into an object with 23 typed, non-null fields,
 * one per required child view, plus the ConstraintLayout root. Either inflate overload builds the
 * view tree and passes its root to bind. Bind looks the children up one by one in alphabetical
 * order of their id names and stops at the first absent id, reporting it. Only when all are found
 * does it call the private constructor with them in declaration order. The instance holds no other
 * state and each field is set once, so a binding stays tied to the view tree it was built from.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public final class OnboardingPlayerActivityViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, not a parent
   * that view was added to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor. Pointing one at a different view
   * means changing the id it is looked up by in bind.
   */
  @NonNull
  public final Button onboardingPlayerActivityHeaderSkip;

  @NonNull
  public final ImageButton onboardingPlayerActivityPausedPlay;

  @NonNull
  public final FrameLayout onboardingPlayerActivityPlaybackButtonLayout;

  @NonNull
  public final RelativeLayout onboardingPlayerActivityPlaybackControlOverlay;

  @NonNull
  public final ImageButton onboardingPlayerActivityPlaybackPause;

  @NonNull
  public final LinearLayout onboardingPlayerActivityPlaybackProgress;

  /**
   * Declared as plain View, so the lookup accepts any view class under this id and, unlike the
   * typed fields, can never fail a cast.
   */
  @NonNull
  public final View onboardingPlayerActivityPlaybackProgressBarLeftWeight;

  /**
   * Also a plain View, with the same lax type rule as the left-weight field.
   */
  @NonNull
  public final View onboardingPlayerActivityPlaybackProgressBarRightWeight;

  @NonNull
  public final TextView onboardingPlayerActivityPlaybackProgressCurrent;

  @NonNull
  public final TextView onboardingPlayerActivityPlaybackProgressLength;

  @NonNull
  public final FrameLayout onboardingPlayerActivityPlaybackSkip;

  @NonNull
  public final TextView onboardingPlayerActivityPlaybackSkipTxt;

  @NonNull
  public final FrameLayout onboardingPlayerActivityPlayerStub;

  /**
   * PlayerView is the app's own widget class. The layout must declare this id with it or a
   * subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView onboardingPlayerActivityPlayerView;

  @NonNull
  public final Button onboardingPlayerActivityPostPlaybackContinue;

  @NonNull
  public final RelativeLayout onboardingPlayerActivityPostPlaybackControlOverlay;

  @NonNull
  public final ImageButton onboardingPlayerActivityPostPlaybackReplay;

  @NonNull
  public final TextView onboardingPlayerActivityPostPlaybackReplayTxt;

  @NonNull
  public final RelativeLayout onboardingPlayerActivityPrePlaybackControlOverlay;

  @NonNull
  public final RelativeLayout onboardingPlayerActivityPrePlaybackControlTitleOverlay;

  @NonNull
  public final ImageButton onboardingPlayerActivityPrePlaybackPlay;

  @NonNull
  public final FrameLayout onboardingPlayerActivityPrePlaybackSkip;

  /**
   * The only field whose id lacks the onboarding_player_activity prefix; it sorts after all of
   * them, so bind checks it last.
   */
  @NonNull
  public final TextView onboardingPlayerTitle;

  /**
   * Arguments are positional and many share a type: five TextViews, four each of ImageButton,
   * FrameLayout and RelativeLayout, and two each of Button and View. Swapping two of the same type
   * still compiles, so the call in bind must follow this order exactly.
   */
  private OnboardingPlayerActivityViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button onboardingPlayerActivityHeaderSkip,
      @NonNull ImageButton onboardingPlayerActivityPausedPlay,
      @NonNull FrameLayout onboardingPlayerActivityPlaybackButtonLayout,
      @NonNull RelativeLayout onboardingPlayerActivityPlaybackControlOverlay,
      @NonNull ImageButton onboardingPlayerActivityPlaybackPause,
      @NonNull LinearLayout onboardingPlayerActivityPlaybackProgress,
      @NonNull View onboardingPlayerActivityPlaybackProgressBarLeftWeight,
      @NonNull View onboardingPlayerActivityPlaybackProgressBarRightWeight,
      @NonNull TextView onboardingPlayerActivityPlaybackProgressCurrent,
      @NonNull TextView onboardingPlayerActivityPlaybackProgressLength,
      @NonNull FrameLayout onboardingPlayerActivityPlaybackSkip,
      @NonNull TextView onboardingPlayerActivityPlaybackSkipTxt,
      @NonNull FrameLayout onboardingPlayerActivityPlayerStub,
      @NonNull PlayerView onboardingPlayerActivityPlayerView,
      @NonNull Button onboardingPlayerActivityPostPlaybackContinue,
      @NonNull RelativeLayout onboardingPlayerActivityPostPlaybackControlOverlay,
      @NonNull ImageButton onboardingPlayerActivityPostPlaybackReplay,
      @NonNull TextView onboardingPlayerActivityPostPlaybackReplayTxt,
      @NonNull RelativeLayout onboardingPlayerActivityPrePlaybackControlOverlay,
      @NonNull RelativeLayout onboardingPlayerActivityPrePlaybackControlTitleOverlay,
      @NonNull ImageButton onboardingPlayerActivityPrePlaybackPlay,
      @NonNull FrameLayout onboardingPlayerActivityPrePlaybackSkip,
      @NonNull TextView onboardingPlayerTitle) {
    // Only assigns; each argument is already non-null and of the right class because bind checked
    // it.
    this.rootView = rootView;
    this.onboardingPlayerActivityHeaderSkip = onboardingPlayerActivityHeaderSkip;
    this.onboardingPlayerActivityPausedPlay = onboardingPlayerActivityPausedPlay;
    this.onboardingPlayerActivityPlaybackButtonLayout = onboardingPlayerActivityPlaybackButtonLayout;
    this.onboardingPlayerActivityPlaybackControlOverlay = onboardingPlayerActivityPlaybackControlOverlay;
    this.onboardingPlayerActivityPlaybackPause = onboardingPlayerActivityPlaybackPause;
    this.onboardingPlayerActivityPlaybackProgress = onboardingPlayerActivityPlaybackProgress;
    this.onboardingPlayerActivityPlaybackProgressBarLeftWeight = onboardingPlayerActivityPlaybackProgressBarLeftWeight;
    this.onboardingPlayerActivityPlaybackProgressBarRightWeight = onboardingPlayerActivityPlaybackProgressBarRightWeight;
    this.onboardingPlayerActivityPlaybackProgressCurrent = onboardingPlayerActivityPlaybackProgressCurrent;
    this.onboardingPlayerActivityPlaybackProgressLength = onboardingPlayerActivityPlaybackProgressLength;
    this.onboardingPlayerActivityPlaybackSkip = onboardingPlayerActivityPlaybackSkip;
    this.onboardingPlayerActivityPlaybackSkipTxt = onboardingPlayerActivityPlaybackSkipTxt;
    this.onboardingPlayerActivityPlayerStub = onboardingPlayerActivityPlayerStub;
    this.onboardingPlayerActivityPlayerView = onboardingPlayerActivityPlayerView;
    this.onboardingPlayerActivityPostPlaybackContinue = onboardingPlayerActivityPostPlaybackContinue;
    this.onboardingPlayerActivityPostPlaybackControlOverlay = onboardingPlayerActivityPostPlaybackControlOverlay;
    this.onboardingPlayerActivityPostPlaybackReplay = onboardingPlayerActivityPostPlaybackReplay;
    this.onboardingPlayerActivityPostPlaybackReplayTxt = onboardingPlayerActivityPostPlaybackReplayTxt;
    this.onboardingPlayerActivityPrePlaybackControlOverlay = onboardingPlayerActivityPrePlaybackControlOverlay;
    this.onboardingPlayerActivityPrePlaybackControlTitleOverlay = onboardingPlayerActivityPrePlaybackControlTitleOverlay;
    this.onboardingPlayerActivityPrePlaybackPlay = onboardingPlayerActivityPrePlaybackPlay;
    this.onboardingPlayerActivityPrePlaybackSkip = onboardingPlayerActivityPrePlaybackSkip;
    this.onboardingPlayerTitle = onboardingPlayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout through the covariant override, so callers need
    // no cast to use it as that layout class.
    return rootView;
  }

  @NonNull
  public static OnboardingPlayerActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root detached and without parent-derived layout
    // params; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPlayerActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // rather than the inflated root. Parent is still passed so the root gets layout params
    // matching that parent's type.
    View root = inflater.inflate(R.layout.onboarding_player_activity_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPlayerActivityViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // id always holds the id tried last, so after a break it names the one that failed. Only the
    // first gap is reported: if both player_view and pre_playback_play were absent, the message
    // names onboarding_player_activity_player_view. The pre_playback_play gap shows up only once
    // that is fixed.
    missingId: {
      id = R.id.onboarding_player_activity_header_skip;
      // Each typed assignment casts the found view, so a view with this id but another class
      // throws ClassCastException here rather than taking the missing-view path.
      Button onboardingPlayerActivityHeaderSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityHeaderSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_paused_play;
      ImageButton onboardingPlayerActivityPausedPlay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPausedPlay == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_button_layout;
      FrameLayout onboardingPlayerActivityPlaybackButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackButtonLayout == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_control_overlay;
      RelativeLayout onboardingPlayerActivityPlaybackControlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackControlOverlay == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_pause;
      ImageButton onboardingPlayerActivityPlaybackPause = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackPause == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_progress;
      LinearLayout onboardingPlayerActivityPlaybackProgress = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackProgress == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_progress_bar_left_weight;
      // Typed as View, this lookup can only fail by returning null, never by a cast.
      View onboardingPlayerActivityPlaybackProgressBarLeftWeight = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackProgressBarLeftWeight == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_progress_bar_right_weight;
      View onboardingPlayerActivityPlaybackProgressBarRightWeight = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackProgressBarRightWeight == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_progress_current;
      TextView onboardingPlayerActivityPlaybackProgressCurrent = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackProgressCurrent == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_progress_length;
      TextView onboardingPlayerActivityPlaybackProgressLength = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackProgressLength == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_skip;
      FrameLayout onboardingPlayerActivityPlaybackSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_playback_skip_txt;
      TextView onboardingPlayerActivityPlaybackSkipTxt = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlaybackSkipTxt == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_player_stub;
      FrameLayout onboardingPlayerActivityPlayerStub = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlayerStub == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_player_view;
      // Fails with ClassCastException if the view under this id is not a PlayerView.
      PlayerView onboardingPlayerActivityPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPlayerView == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_post_playback_continue;
      Button onboardingPlayerActivityPostPlaybackContinue = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPostPlaybackContinue == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_post_playback_control_overlay;
      RelativeLayout onboardingPlayerActivityPostPlaybackControlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPostPlaybackControlOverlay == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_post_playback_replay;
      ImageButton onboardingPlayerActivityPostPlaybackReplay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPostPlaybackReplay == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_post_playback_replay_txt;
      TextView onboardingPlayerActivityPostPlaybackReplayTxt = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPostPlaybackReplayTxt == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_pre_playback_control_overlay;
      RelativeLayout onboardingPlayerActivityPrePlaybackControlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPrePlaybackControlOverlay == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_pre_playback_control_title_overlay;
      RelativeLayout onboardingPlayerActivityPrePlaybackControlTitleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPrePlaybackControlTitleOverlay == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_pre_playback_play;
      ImageButton onboardingPlayerActivityPrePlaybackPlay = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPrePlaybackPlay == null) {
        break missingId;
      }

      id = R.id.onboarding_player_activity_pre_playback_skip;
      FrameLayout onboardingPlayerActivityPrePlaybackSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerActivityPrePlaybackSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_player_title;
      TextView onboardingPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPlayerTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view. The arguments follow the constructor's
      // order, and a root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new OnboardingPlayerActivityViewBinding((ConstraintLayout) rootView,
          onboardingPlayerActivityHeaderSkip, onboardingPlayerActivityPausedPlay,
          onboardingPlayerActivityPlaybackButtonLayout, onboardingPlayerActivityPlaybackControlOverlay,
          onboardingPlayerActivityPlaybackPause, onboardingPlayerActivityPlaybackProgress,
          onboardingPlayerActivityPlaybackProgressBarLeftWeight,
          onboardingPlayerActivityPlaybackProgressBarRightWeight,
          onboardingPlayerActivityPlaybackProgressCurrent,
          onboardingPlayerActivityPlaybackProgressLength, onboardingPlayerActivityPlaybackSkip,
          onboardingPlayerActivityPlaybackSkipTxt, onboardingPlayerActivityPlayerStub,
          onboardingPlayerActivityPlayerView, onboardingPlayerActivityPostPlaybackContinue,
          onboardingPlayerActivityPostPlaybackControlOverlay,
          onboardingPlayerActivityPostPlaybackReplay, onboardingPlayerActivityPostPlaybackReplayTxt,
          onboardingPlayerActivityPrePlaybackControlOverlay,
          onboardingPlayerActivityPrePlaybackControlTitleOverlay,
          onboardingPlayerActivityPrePlaybackPlay, onboardingPlayerActivityPrePlaybackSkip,
          onboardingPlayerTitle);
    }
    // getResourceName expands the numeric id into its package:type/entry form for the message; if
    // these resources do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException even though nothing was dereferenced, so
    // callers handling a missing layout child must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
