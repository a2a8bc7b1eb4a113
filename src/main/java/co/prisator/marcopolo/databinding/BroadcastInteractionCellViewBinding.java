/*
 * Binds one broadcast interaction cell: a ConstraintLayout with emoji and message texts, a user
 * image inside a CardView, and a video image. `inflate` builds the view tree and defers to `bind`.
 * `bind` requires all five children and throws NullPointerException with the resource name of the
 * first one missing. `UserImageView` and `VideoImageView` are project widgets, and the lookup
 * yields them as those types.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class BroadcastInteractionCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emojisText;

  @NonNull
  public final TextView messageText;

  /**
   * Found by its own id, separately from `userImageContainer`; the binding doesn't rely on it
   * being that card's child.
   */
  @NonNull
  public final UserImageView userImage;

  @NonNull
  public final CardView userImageContainer;

  /**
   * Typed as the project widget, so the layout must declare `video_image` with a compatible class
   * or the assignment in `bind` fails with ClassCastException.
   */
  @NonNull
  public final VideoImageView videoImage;

  private BroadcastInteractionCellViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emojisText, @NonNull TextView messageText,
      @NonNull UserImageView userImage, @NonNull CardView userImageContainer,
      @NonNull VideoImageView videoImage) {
    this.rootView = rootView;
    this.emojisText = emojisText;
    this.messageText = messageText;
    this.userImage = userImage;
    this.userImageContainer = userImageContainer;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInteractionCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInteractionCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds layout params from `parent` but leaves attaching to the explicit `addView`, which
    // runs only when `attachToParent` is true.
    View root = inflater.inflate(R.layout.broadcast_interaction_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInteractionCellViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Children are checked as emojis_text, message_text, user_image, user_image_container,
    // video_image. If only the video image is absent, the first four pass and the exception names
    // `video_image`.
    missingId: {
      id = R.id.emojis_text;
      TextView emojisText = ViewBindings.findChildViewById(rootView, id);
      if (emojisText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_image_container;
      CardView userImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (userImageContainer == null) {
        break missingId;
      }

      id = R.id.video_image;
      VideoImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is then cast to ConstraintLayout,
      // throwing ClassCastException if the layout's root is another type.
      return new BroadcastInteractionCellViewBinding((ConstraintLayout) rootView, emojisText,
          messageText, userImage, userImageContainer, videoImage);
    }
    // Turns the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
