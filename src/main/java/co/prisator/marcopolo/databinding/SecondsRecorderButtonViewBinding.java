/*
 * Binds the seconds_recorder_button_view layout: a FrameLayout, a MotionLayout, a plain View and a
 * ProgressBar under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * looks up the four ids in order. It then either wraps them with the root in a new binding or
 * throws, naming the first id it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * ViewBinding of seconds_recorder_button_view.xml.
 */
public final class SecondsRecorderButtonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout secondsRecorderButtonAddLayout;

  /**
   * A MotionLayout, which is a ConstraintLayout subclass that animates its children between
   * constraint sets.
   */
  @NonNull
  public final MotionLayout secondsRecorderButtonLayout;

  @NonNull
  public final View secondsRecorderButtonWhiteFill;

  @NonNull
  public final ProgressBar secondsRecorderProgress;

  private SecondsRecorderButtonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout secondsRecorderButtonAddLayout,
      @NonNull MotionLayout secondsRecorderButtonLayout,
      @NonNull View secondsRecorderButtonWhiteFill,
      @NonNull ProgressBar secondsRecorderProgress) {
    this.rootView = rootView;
    this.secondsRecorderButtonAddLayout = secondsRecorderButtonAddLayout;
    this.secondsRecorderButtonLayout = secondsRecorderButtonLayout;
    this.secondsRecorderButtonWhiteFill = secondsRecorderButtonWhiteFill;
    this.secondsRecorderProgress = secondsRecorderProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root gets no
   * parent-derived layout params.
   */
  @NonNull
  public static SecondsRecorderButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsRecorderButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params during inflation. Attaching happens
    // only through the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.seconds_recorder_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRecorderButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if seconds_recorder_button_layout is missing,
    // the add layout has already been found, but the exception names only
    // seconds_recorder_button_layout.
    missingId: {
      id = R.id.seconds_recorder_button_add_layout;
      FrameLayout secondsRecorderButtonAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderButtonAddLayout == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_button_layout;
      MotionLayout secondsRecorderButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderButtonLayout == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_button_white_fill;
      View secondsRecorderButtonWhiteFill = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderButtonWhiteFill == null) {
        break missingId;
      }

      id = R.id.seconds_recorder_progress;
      ProgressBar secondsRecorderProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecorderProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed. A root of
      // another type throws ClassCastException here.
      return new SecondsRecorderButtonViewBinding((ConstraintLayout) rootView,
          secondsRecorderButtonAddLayout, secondsRecorderButtonLayout,
          secondsRecorderButtonWhiteFill, secondsRecorderProgress);
    }
    // Builds the message from the resource name of the first missing id and throws it instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
