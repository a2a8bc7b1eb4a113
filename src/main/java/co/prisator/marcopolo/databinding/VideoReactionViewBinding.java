/*
 * Binds the video_reaction_view layout, whose root is a CircleProgressFrameLayout holding an
 * ImageView, a plain View and a VideoReactionPreview. inflate loads the layout and passes the root
 * to bind. bind finds the three children by ID, throws a NullPointerException naming the first
 * absent one, and casts the root. getRoot returns the root typed as CircleProgressFrameLayout, so
 * its own methods can be reached without a cast.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview;
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout;

public final class VideoReactionViewBinding implements ViewBinding {
  @NonNull
  private final CircleProgressFrameLayout rootView;

  @NonNull
  public final ImageView videoReactionCheckmark;

  @NonNull
  public final View videoReactionOverlay;

  @NonNull
  public final VideoReactionPreview videoReactionPreview;

  private VideoReactionViewBinding(@NonNull CircleProgressFrameLayout rootView,
      @NonNull ImageView videoReactionCheckmark, @NonNull View videoReactionOverlay,
      @NonNull VideoReactionPreview videoReactionPreview) {
    this.rootView = rootView;
    this.videoReactionCheckmark = videoReactionCheckmark;
    this.videoReactionOverlay = videoReactionOverlay;
    this.videoReactionPreview = videoReactionPreview;
  }

  @Override
  @NonNull
  public CircleProgressFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoReactionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static VideoReactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_reaction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoReactionViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID is reported.
    int id;
    // Checked in the order checkmark, overlay, preview. If only the preview is missing, both
    // earlier lookups succeed and the message names video_reaction_preview.
    missingId: {
      id = R.id.video_reaction_checkmark;
      ImageView videoReactionCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionCheckmark == null) {
        break missingId;
      }

      id = R.id.video_reaction_overlay;
      View videoReactionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionOverlay == null) {
        break missingId;
      }

      id = R.id.video_reaction_preview;
      VideoReactionPreview videoReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoReactionPreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a CircleProgressFrameLayout.
      return new VideoReactionViewBinding((CircleProgressFrameLayout) rootView,
          videoReactionCheckmark, videoReactionOverlay, videoReactionPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
