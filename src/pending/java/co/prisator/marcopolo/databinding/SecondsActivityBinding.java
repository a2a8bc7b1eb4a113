/*
 * Binds the seconds_activity layout, whose root is a LinearLayout, to a holder with a keyboard
 * view, the recorder view and the root again. bind finds the two children in order and throws a
 * NullPointerException naming the first one missing; it needs no lookup for the root.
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
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderView;

public final class SecondsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View keyboard;

  @NonNull
  public final SecondsRecorderView secondsActivityRecorderView;

  /**
   * Same object as rootView, filled by a cast in bind rather than by a search.
   */
  @NonNull
  public final LinearLayout secondsActivityRoot;

  private SecondsActivityBinding(@NonNull LinearLayout rootView, @NonNull View keyboard,
      @NonNull SecondsRecorderView secondsActivityRecorderView,
      @NonNull LinearLayout secondsActivityRoot) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.secondsActivityRecorderView = secondsActivityRecorderView;
    this.secondsActivityRoot = secondsActivityRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsActivityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // keyboard is typed as a plain View, so a view of any class with this id satisfies the
      // lookup.
      id = R.id.keyboard;
      View keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.seconds_activity_recorder_view;
      SecondsRecorderView secondsActivityRecorderView = ViewBindings.findChildViewById(rootView, id);
      if (secondsActivityRecorderView == null) {
        break missingId;
      }

      // No null check is needed here: this is the argument itself, which findChildViewById would
      // not search anyway.
      LinearLayout secondsActivityRoot = (LinearLayout) rootView;

      // The root field and secondsActivityRoot get the same cast view; a root that is not a
      // LinearLayout fails with ClassCastException.
      return new SecondsActivityBinding((LinearLayout) rootView, keyboard, secondsActivityRecorderView, secondsActivityRoot);
    }
    // Only the keyboard or recorder id can reach here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
