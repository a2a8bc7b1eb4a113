/*
 * Binds the end-of-playback layout, a LinearLayout holding three image buttons, to typed fields so
 * callers can reach the buttons without looking them up. Either inflate overload creates the
 * layout and passes its root to bind. bind finds each button by id in a fixed order and builds the
 * binding only when all three are present; otherwise it throws, naming the first id it could not
 * find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorageHubEndOfPlaybackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton playNextPoloButton;

  @NonNull
  public final ImageButton playPreviousPoloButton;

  @NonNull
  public final ImageButton replayButton;

  private StorageHubEndOfPlaybackViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton playNextPoloButton, @NonNull ImageButton playPreviousPoloButton,
      @NonNull ImageButton replayButton) {
    this.rootView = rootView;
    this.playNextPoloButton = playNextPoloButton;
    this.playPreviousPoloButton = playPreviousPoloButton;
    this.replayButton = replayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubEndOfPlaybackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false and the root is added by hand, so the parent
   * still supplies layout params while the binding wraps the new root rather than the parent. The
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static StorageHubEndOfPlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_hub_end_of_playback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubEndOfPlaybackViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.play_next_polo_button;
      ImageButton playNextPoloButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextPoloButton == null) {
        break missingId;
      }

      id = R.id.play_previous_polo_button;
      ImageButton playPreviousPoloButton = ViewBindings.findChildViewById(rootView, id);
      if (playPreviousPoloButton == null) {
        break missingId;
      }

      id = R.id.replay_button;
      ImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a root of that class; any other
      // root throws ClassCastException here.
      return new StorageHubEndOfPlaybackViewBinding((LinearLayout) rootView, playNextPoloButton,
          playPreviousPoloButton, replayButton);
    }
    // id still holds the lookup that failed, and getResourceName returns package:type/entry, so a
    // missing replay button gives a message ending in id/replay_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
