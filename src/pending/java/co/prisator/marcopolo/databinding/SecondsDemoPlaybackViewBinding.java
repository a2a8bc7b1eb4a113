/*
 * Binds the seconds_demo_playback_view layout to a holder with a player view and a toast view
 * under a ConstraintLayout root. Both inflate overloads funnel into bind, which finds the two
 * children in order and throws a NullPointerException naming the first that is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlayerView;
import co.prisator.marcopolo.ui.widgets.ToastView;

public final class SecondsDemoPlaybackViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; set by casting the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondsPlayerView secondsDemoPlayerViewPlayer;

  @NonNull
  public final ToastView secondsPlaybackDemoViewToast;

  private SecondsDemoPlaybackViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondsPlayerView secondsDemoPlayerViewPlayer,
      @NonNull ToastView secondsPlaybackDemoViewToast) {
    this.rootView = rootView;
    this.secondsDemoPlayerViewPlayer = secondsDemoPlayerViewPlayer;
    this.secondsPlaybackDemoViewToast = secondsPlaybackDemoViewToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsDemoPlaybackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsDemoPlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView attaches afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.seconds_demo_playback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsDemoPlaybackViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Searched first, so with both views absent this id is the one reported.
      id = R.id.seconds_demo_player_view_player;
      SecondsPlayerView secondsDemoPlayerViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (secondsDemoPlayerViewPlayer == null) {
        break missingId;
      }

      id = R.id.seconds_playback_demo_view_toast;
      ToastView secondsPlaybackDemoViewToast = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackDemoViewToast == null) {
        break missingId;
      }

      // Both lookups have succeeded; a root that isn't a ConstraintLayout throws
      // ClassCastException here.
      return new SecondsDemoPlaybackViewBinding((ConstraintLayout) rootView,
          secondsDemoPlayerViewPlayer, secondsPlaybackDemoViewToast);
    }
    // id holds the child id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
