/*
 * Holds typed references to the four views of the user_image_cell_view layout, a UserImageView, an
 * ImageView and two TextViews, under a RelativeLayout root. UserCellViewBinding.bind calls bind
 * here on its avatar view, so this binding is used both through its own inflate and nested inside
 * that cell. bind checks each id in order and throws a NullPointerException naming the first one
 * missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class UserImageCellViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's UserImageView widget; if the view with this id is of another class,
   * assigning the result of findChildViewById throws ClassCastException.
   */
  @NonNull
  public final UserImageView userImageCellViewImage;

  @NonNull
  public final ImageView userImageCellViewRegistered;

  @NonNull
  public final TextView userImageCellViewScore;

  @NonNull
  public final TextView userImageCellViewUninstalled;

  private UserImageCellViewBinding(@NonNull RelativeLayout rootView,
      @NonNull UserImageView userImageCellViewImage,
      @NonNull ImageView userImageCellViewRegistered, @NonNull TextView userImageCellViewScore,
      @NonNull TextView userImageCellViewUninstalled) {
    this.rootView = rootView;
    this.userImageCellViewImage = userImageCellViewImage;
    this.userImageCellViewRegistered = userImageCellViewRegistered;
    this.userImageCellViewScore = userImageCellViewScore;
    this.userImageCellViewUninstalled = userImageCellViewUninstalled;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserImageCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserImageCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only shapes the LayoutParams; the addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_image_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserImageCellViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress, so when this runs as the avatar of a user cell, a missing
    // inner view is reported by its own id and not as cell_avatar.
    missingId: {
      id = R.id.user_image_cell_view_image;
      UserImageView userImageCellViewImage = ViewBindings.findChildViewById(rootView, id);
      if (userImageCellViewImage == null) {
        break missingId;
      }

      id = R.id.user_image_cell_view_registered;
      ImageView userImageCellViewRegistered = ViewBindings.findChildViewById(rootView, id);
      if (userImageCellViewRegistered == null) {
        break missingId;
      }

      id = R.id.user_image_cell_view_score;
      TextView userImageCellViewScore = ViewBindings.findChildViewById(rootView, id);
      if (userImageCellViewScore == null) {
        break missingId;
      }

      id = R.id.user_image_cell_view_uninstalled;
      TextView userImageCellViewUninstalled = ViewBindings.findChildViewById(rootView, id);
      if (userImageCellViewUninstalled == null) {
        break missingId;
      }

      // When reached from UserCellViewBinding, the avatar root must be a RelativeLayout or this
      // cast throws.
      return new UserImageCellViewBinding((RelativeLayout) rootView, userImageCellViewImage,
          userImageCellViewRegistered, userImageCellViewScore, userImageCellViewUninstalled);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
