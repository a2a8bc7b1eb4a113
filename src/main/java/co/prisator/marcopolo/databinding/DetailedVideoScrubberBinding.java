/*
 * Wraps the detailed_video_scrubber layout so callers reach its progress bar, sticky pointer image
 * and time text through typed fields. Both inflate overloads read the layout and pass its root to
 * bind. bind looks up each child by ID and builds the binding only when every one is found;
 * otherwise it throws. All fields are final and set once, so each instance stays tied to a single
 * view tree.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class DetailedVideoScrubberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar detailedVideoScrubberProgressBar;

  @NonNull
  public final ImageView detailedVideoScrubberStickyPointerImageView;

  @NonNull
  public final TextView detailedVideoScrubberTimeTextView;

  private DetailedVideoScrubberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar detailedVideoScrubberProgressBar,
      @NonNull ImageView detailedVideoScrubberStickyPointerImageView,
      @NonNull TextView detailedVideoScrubberTimeTextView) {
    this.rootView = rootView;
    this.detailedVideoScrubberProgressBar = detailedVideoScrubberProgressBar;
    this.detailedVideoScrubberStickyPointerImageView = detailedVideoScrubberStickyPointerImageView;
    this.detailedVideoScrubberTimeTextView = detailedVideoScrubberTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedVideoScrubberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailedVideoScrubberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand, so root is always the
    // layout's own top view; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.detailed_video_scrubber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedVideoScrubberBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Children are checked in field order, so when several are missing only the first is reported,
    // e.g. a layout missing both the progress bar and the time text names the progress bar.
    missingId: {
      id = R.id.detailed_video_scrubber_progress_bar;
      ProgressBar detailedVideoScrubberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (detailedVideoScrubberProgressBar == null) {
        break missingId;
      }

      id = R.id.detailed_video_scrubber_sticky_pointer_image_view;
      ImageView detailedVideoScrubberStickyPointerImageView = ViewBindings.findChildViewById(rootView, id);
      if (detailedVideoScrubberStickyPointerImageView == null) {
        break missingId;
      }

      id = R.id.detailed_video_scrubber_time_text_view;
      TextView detailedVideoScrubberTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailedVideoScrubberTimeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DetailedVideoScrubberBinding((ConstraintLayout) rootView,
          detailedVideoScrubberProgressBar, detailedVideoScrubberStickyPointerImageView, detailedVideoScrubberTimeTextView);
    }
    // Converts the numeric ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
