/*
 * Binds the playback activity layout, whose LinearLayout root contains a keyboard view, a demo
 * playback view and a regular playback view. inflate always inflates without attaching, optionally
 * adds the result to the parent, then hands the root to bind. bind resolves the three children in
 * order and throws on the first one missing. The root is exposed twice: once through getRoot and
 * once as a public field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.onboarding.demo.SecondsDemoPlaybackView;
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackView;

public final class SecondsPlaybackActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View keyboard;

  @NonNull
  public final SecondsDemoPlaybackView secondsDemoPlaybackActivityView;

  /**
   * This is the same object as rootView, not a separate child; bind takes it from the root cast
   * instead of looking it up.
   */
  @NonNull
  public final LinearLayout secondsPlaybackActivityRoot;

  @NonNull
  public final SecondsPlaybackView secondsPlaybackActivityView;

  private SecondsPlaybackActivityBinding(@NonNull LinearLayout rootView, @NonNull View keyboard,
      @NonNull SecondsDemoPlaybackView secondsDemoPlaybackActivityView,
      @NonNull LinearLayout secondsPlaybackActivityRoot,
      @NonNull SecondsPlaybackView secondsPlaybackActivityView) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.secondsDemoPlaybackActivityView = secondsDemoPlaybackActivityView;
    this.secondsPlaybackActivityRoot = secondsPlaybackActivityRoot;
    this.secondsPlaybackActivityView = secondsPlaybackActivityView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPlaybackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPlaybackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true requires a non-null parent for addView; otherwise the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.seconds_playback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPlaybackActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.keyboard;
      View keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      // The demo view and the regular playback view must both exist in the layout. A missing demo
      // view fails binding even when the regular one is present.
      id = R.id.seconds_demo_playback_activity_view;
      SecondsDemoPlaybackView secondsDemoPlaybackActivityView = ViewBindings.findChildViewById(rootView, id);
      if (secondsDemoPlaybackActivityView == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root's own ID is not searched for. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout secondsPlaybackActivityRoot = (LinearLayout) rootView;

      id = R.id.seconds_playback_activity_view;
      SecondsPlaybackView secondsPlaybackActivityView = ViewBindings.findChildViewById(rootView, id);
      if (secondsPlaybackActivityView == null) {
        break missingId;
      }

      return new SecondsPlaybackActivityBinding((LinearLayout) rootView, keyboard,
          secondsDemoPlaybackActivityView, secondsPlaybackActivityRoot,
          secondsPlaybackActivityView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
