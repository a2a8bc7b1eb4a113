/*
 * Holds typed references to the playback_speed_stepper layout: a MotionLayout root, a background
 * image, a current-speed button, and faster and slower image buttons. inflate inflates the layout,
 * attaches it only on request, then hands the root to bind. bind looks up each required child in a
 * fixed order and builds the binding only if every one is present. A missing child ends in a
 * NullPointerException that names that child's resource, so no partly filled binding is returned.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PlaybackSpeedStepperBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView playbackSpeedStepperBackground;

  @NonNull
  public final Button playbackSpeedStepperCurrent;

  @NonNull
  public final ImageButton playbackSpeedStepperFaster;

  /**
   * Refers to the same MotionLayout object as rootView, because bind fills it from the root itself
   * rather than from a child lookup.
   */
  @NonNull
  public final MotionLayout playbackSpeedStepperMotion;

  @NonNull
  public final ImageButton playbackSpeedStepperSlower;

  private PlaybackSpeedStepperBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView playbackSpeedStepperBackground, @NonNull Button playbackSpeedStepperCurrent,
      @NonNull ImageButton playbackSpeedStepperFaster, @NonNull MotionLayout playbackSpeedStepperMotion,
      @NonNull ImageButton playbackSpeedStepperSlower) {
    this.rootView = rootView;
    this.playbackSpeedStepperBackground = playbackSpeedStepperBackground;
    this.playbackSpeedStepperCurrent = playbackSpeedStepperCurrent;
    this.playbackSpeedStepperFaster = playbackSpeedStepperFaster;
    this.playbackSpeedStepperMotion = playbackSpeedStepperMotion;
    this.playbackSpeedStepperSlower = playbackSpeedStepperSlower;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackSpeedStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpeedStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so layout params come from parent without adding the view to it. The
    // addView call below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.playback_speed_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpeedStepperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.playback_speed_stepper_background;
      // findChildViewById searches under the root's children and returns null when no view carries
      // the id. A view of another class under this id throws ClassCastException on assignment
      // instead of reaching the null check.
      ImageView playbackSpeedStepperBackground = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedStepperBackground == null) {
        break missingId;
      }

      id = R.id.playback_speed_stepper_current;
      Button playbackSpeedStepperCurrent = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedStepperCurrent == null) {
        break missingId;
      }

      id = R.id.playback_speed_stepper_faster;
      ImageButton playbackSpeedStepperFaster = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedStepperFaster == null) {
        break missingId;
      }

      // This field is the root cast to MotionLayout, so id is not updated here and still names the
      // faster button until the next lookup.
      MotionLayout playbackSpeedStepperMotion = (MotionLayout) rootView;

      id = R.id.playback_speed_stepper_slower;
      ImageButton playbackSpeedStepperSlower = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedStepperSlower == null) {
        break missingId;
      }

      return new PlaybackSpeedStepperBinding((MotionLayout) rootView,
          playbackSpeedStepperBackground, playbackSpeedStepperCurrent, playbackSpeedStepperFaster,
          playbackSpeedStepperMotion, playbackSpeedStepperSlower);
    }
    // Reached only by a break, with id holding the lookup that failed. For example, if only the
    // slower button is absent, id is R.id.playback_speed_stepper_slower and the message ends with
    // that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
