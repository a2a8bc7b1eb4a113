/*
 * Binds the playback view layout: a FrameLayout root holding a player, a quick-reply view with its
 * recording background, a share prompt and an included controls layout. The included part is
 * exposed as its own nested binding, built from the child found under
 * seconds_my_playback_controls_layout, not as a view. inflate and bind follow the usual path:
 * inflate without attaching, optionally add to the parent, then resolve every child in a fixed
 * order and throw on the first absent one.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlayerView;
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsSharePromptView;
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.SecondsQuickReplyView;

public final class SecondsPlaybackViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field holds a nested binding rather than a View, so the included layout's children are
   * reached through that object's own fields.
   */
  @NonNull
  public final SecondsMyPlaybackControlsLayoutBinding secondsMyPlaybackControlsLayout;

  @NonNull
  public final SecondsQuickReplyView secondsPlaybackViewQuickReplyView;

  @NonNull
  public final ImageView secondsPlaybackViewQuickReplyViewRecordingBg;

  @NonNull
  public final SecondsSharePromptView secondsPlaybackViewSecondsSharePromptView;

  @NonNull
  public final SecondsPlayerView secondsPlayerViewPlayer;

  private SecondsPlaybackViewBinding(@NonNull FrameLayout rootView,
      @NonNull SecondsMyPlaybackControlsLayoutBinding secondsMyPlaybackControlsLayout,
      @NonNull SecondsQuickReplyView secondsPlaybackViewQuickReplyView,
      @NonNull ImageView secondsPlaybackViewQuickReplyViewRecordingBg,
      @NonNull SecondsSharePromptView secondsPlaybackViewSecondsSharePromptView,
      @NonNull SecondsPlayerView secondsPlayerViewPlayer) {
    this.rootView = rootView;
    this.secondsMyPlaybackControlsLayout = secondsMyPlaybackControlsLayout;
    this.secondsPlaybackViewQuickReplyView = secondsPlaybackViewQuickReplyView;
    this.secondsPlaybackViewQuickReplyViewRecordingBg = secondsPlaybackViewQuickReplyViewRecordingBg;
    this.secondsPlaybackViewSecondsSharePromptView = secondsPlaybackViewSecondsSharePromptView;
    this.secondsPlayerViewPlayer = secondsPlayerViewPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPlaybackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a null parent with attachToParent true fails at addView; otherwise the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.seconds_playback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPlaybackViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.seconds_my_playback_controls_layout;
      View secondsMyPlaybackControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsMyPlaybackControlsLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before the remaining lookups here.
      // Any exception it throws for its own children therefore surfaces ahead of a missing sibling
      // in this layout.
      SecondsMyPlaybackControlsLayoutBinding binding_secondsMyPlaybackControlsLayout = SecondsMyPlaybackControlsLayoutBinding.bind(secondsMyPlaybackControlsLayout);

      id = R.id.seconds_playback_view_quick_reply_view;
      SecondsQuickReplyView secondsPlaybackViewQuickReplyView = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackViewQuickReplyView == null) {
        break missingId;
      }

      // Like every other child, this view is searched from rootView, not from inside the
      // quick-reply view, so its exact position under the root does not matter to binding.
      id = R.id.seconds_playback_view_quick_reply_view_recording_bg;
      ImageView secondsPlaybackViewQuickReplyViewRecordingBg = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackViewQuickReplyViewRecordingBg == null) {
        break missingId;
      }

      id = R.id.seconds_playback_view_seconds_share_prompt_view;
      SecondsSharePromptView secondsPlaybackViewSecondsSharePromptView = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackViewSecondsSharePromptView == null) {
        break missingId;
      }

      id = R.id.seconds_player_view_player;
      SecondsPlayerView secondsPlayerViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlayerViewPlayer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The second argument is the nested binding, not the
      // found view, which matches the field type.
      return new SecondsPlaybackViewBinding((FrameLayout) rootView,
          binding_secondsMyPlaybackControlsLayout, secondsPlaybackViewQuickReplyView,
          secondsPlaybackViewQuickReplyViewRecordingBg, secondsPlaybackViewSecondsSharePromptView,
          secondsPlayerViewPlayer);
    }
    // Here id names the first failed lookup of this layout. An exception thrown inside the nested
    // bind propagates directly and never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
