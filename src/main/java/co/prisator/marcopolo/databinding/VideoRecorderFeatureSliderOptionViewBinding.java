/*
 * Binds the video_recorder_feature_slider_option_view layout: a FrameLayout root wrapping one
 * TextView. inflate loads the layout and hands the root to bind. bind finds the TextView by ID, or
 * throws a NullPointerException with the ID's resource name. The binding it builds exposes the
 * root through getRoot and the TextView through the public field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class VideoRecorderFeatureSliderOptionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView videoRecorderFeatureSliderOptionViewTextView;

  /**
   * Private, so the TextView is always checked by bind before it is stored.
   */
  private VideoRecorderFeatureSliderOptionViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView videoRecorderFeatureSliderOptionViewTextView) {
    this.rootView = rootView;
    this.videoRecorderFeatureSliderOptionViewTextView = videoRecorderFeatureSliderOptionViewTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecorderFeatureSliderOptionViewBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static VideoRecorderFeatureSliderOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_recorder_feature_slider_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecorderFeatureSliderOptionViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID is reported.
    int id;
    // A single lookup, so any failure reports this one ID.
    missingId: {
      id = R.id.video_recorder_feature_slider_option_view_text_view;
      TextView videoRecorderFeatureSliderOptionViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorderFeatureSliderOptionViewTextView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout.
      return new VideoRecorderFeatureSliderOptionViewBinding((FrameLayout) rootView,
          videoRecorderFeatureSliderOptionViewTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
