/*
 * Binds the seconds_recorder_view_v4 layout, whose children include two app view classes:
 * SecondsRecorderButtonView for the record button and SecondsRecorderView for the recorder. bind
 * looks up three ids in order, then reuses the root as rootLayout, so rootView and rootLayout are
 * the same object. A missing id ends in a NullPointerException that names it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecorderButtonView;
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRecorderView;

public final class SecondsRecorderViewV4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button flipCameraButton;

  @NonNull
  public final SecondsRecorderButtonView recordButton;

  @NonNull
  public final SecondsRecorderView recorderView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private SecondsRecorderViewV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button flipCameraButton, @NonNull SecondsRecorderButtonView recordButton,
      @NonNull SecondsRecorderView recorderView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.flipCameraButton = flipCameraButton;
    this.recordButton = recordButton;
    this.recorderView = recorderView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRecorderViewV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsRecorderViewV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. attachToParent true
    // then adds the root to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.seconds_recorder_view_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRecorderViewV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flip_camera_button;
      Button flipCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (flipCameraButton == null) {
        break missingId;
      }

      id = R.id.record_button;
      // The found view is cast to the app's SecondsRecorderButtonView. A view with this id but
      // another class fails with a ClassCastException, not the missing-view message.
      SecondsRecorderButtonView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recorder_view;
      SecondsRecorderView recorderView = ViewBindings.findChildViewById(rootView, id);
      if (recorderView == null) {
        break missingId;
      }

      // No lookup is needed here because rootLayout is the root itself, cast to ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new SecondsRecorderViewV4Binding((ConstraintLayout) rootView, flipCameraButton,
          recordButton, recorderView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
