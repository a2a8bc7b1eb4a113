/*
 * Binds the seconds_player_view layout: a ConstraintLayout root with a buffering ProgressBar, an
 * error TextView, a PlayerView and a nested content view that gets its own
 * SecondsItemContentViewBinding. bind checks the four IDs in order and throws on the first one
 * missing. The nested view is handed to its own bind before the remaining lookups run. The root
 * also appears as the rootLayout field, so getRoot() and rootLayout return the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class SecondsPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bufferingIndicator;

  /**
   * Holds a binding rather than a View: the child found under current_playing_second_content_view
   * is wrapped by SecondsItemContentViewBinding.bind.
   */
  @NonNull
  public final SecondsItemContentViewBinding currentPlayingSecondContentView;

  @NonNull
  public final TextView playbackErrorOverlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private SecondsPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bufferingIndicator,
      @NonNull SecondsItemContentViewBinding currentPlayingSecondContentView,
      @NonNull TextView playbackErrorOverlay, @NonNull PlayerView playerView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.bufferingIndicator = bufferingIndicator;
    this.currentPlayingSecondContentView = currentPlayingSecondContentView;
    this.playbackErrorOverlay = playbackErrorOverlay;
    this.playerView = playerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buffering_indicator;
      ProgressBar bufferingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bufferingIndicator == null) {
        break missingId;
      }

      id = R.id.current_playing_second_content_view;
      View currentPlayingSecondContentView = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayingSecondContentView == null) {
        break missingId;
      }
      // Runs before playback_error_overlay and player_view are checked, so any failure raised
      // inside the nested bind surfaces ahead of a missing-view error for those two IDs.
      SecondsItemContentViewBinding binding_currentPlayingSecondContentView = SecondsItemContentViewBinding.bind(currentPlayingSecondContentView);

      id = R.id.playback_error_overlay;
      TextView playbackErrorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playbackErrorOverlay == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // rootLayout is the root view itself under a second name, not a separate child, so no lookup
      // or null check is needed for it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new SecondsPlayerViewBinding((ConstraintLayout) rootView, bufferingIndicator,
          binding_currentPlayingSecondContentView, playbackErrorOverlay, playerView, rootLayout);
    }
    // id still names the lookup that failed, for example player_view when only the PlayerView is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
