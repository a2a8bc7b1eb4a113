/*
 * Holds typed references to the four image views of a profile list footer, whose root is a
 * LinearLayout. inflate creates the layout and hands it to bind. bind looks up each image by id in
 * a fixed order, then either constructs the binding or throws with the resource name of the first
 * id not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ProfileListFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView instagramImage;

  @NonNull
  public final ImageView linkedInImage;

  @NonNull
  public final ImageView tikTokImage;

  @NonNull
  public final ImageView youtubeImage;

  /**
   * Private, so instances exist only after bind has found all four images.
   */
  private ProfileListFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView instagramImage, @NonNull ImageView linkedInImage,
      @NonNull ImageView tikTokImage, @NonNull ImageView youtubeImage) {
    this.rootView = rootView;
    this.instagramImage = instagramImage;
    this.linkedInImage = linkedInImage;
    this.tikTokImage = tikTokImage;
    this.youtubeImage = youtubeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, then added by hand below, so the returned root is
    // the footer view and not the parent.
    View root = inflater.inflate(R.layout.profile_list_footer_view, parent, false);
    // Needs a non-null parent when attachToParent is true, because parent is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListFooterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run instagram, linked_in, tik_tok, then youtube. If the last two were both absent,
    // the message would name only tik_tok_image.
    missingId: {
      id = R.id.instagram_image;
      ImageView instagramImage = ViewBindings.findChildViewById(rootView, id);
      if (instagramImage == null) {
        break missingId;
      }

      id = R.id.linked_in_image;
      ImageView linkedInImage = ViewBindings.findChildViewById(rootView, id);
      if (linkedInImage == null) {
        break missingId;
      }

      id = R.id.tik_tok_image;
      ImageView tikTokImage = ViewBindings.findChildViewById(rootView, id);
      if (tikTokImage == null) {
        break missingId;
      }

      id = R.id.youtube_image;
      ImageView youtubeImage = ViewBindings.findChildViewById(rootView, id);
      if (youtubeImage == null) {
        break missingId;
      }

      // The root cast means bind accepts only a LinearLayout root; passing another view type
      // throws ClassCastException even when all four images exist.
      return new ProfileListFooterViewBinding((LinearLayout) rootView, instagramImage, linkedInImage,
          tikTokImage, youtubeImage);
    }
    // Turns the id into a name such as "co.prisator.marcopolo:id/tik_tok_image" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
