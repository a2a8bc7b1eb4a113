/*
 * Binds the subscriber_view_item layout and exposes its ConstraintLayout root and one required
 * UserImageView. inflate delegates to bind, which throws NullPointerException naming the ID if
 * that image view is missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class SubscriberViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserImageView userImageViewImage;

  private SubscriberViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserImageView userImageViewImage) {
    this.rootView = rootView;
    this.userImageViewImage = userImageViewImage;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriberViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches afterwards only on request, so the binding
   * exists before the item is placed. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static SubscriberViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscriber_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriberViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_image_view_image;
      UserImageView userImageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (userImageViewImage == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type throws ClassCastException only after
      // the image view was found.
      return new SubscriberViewItemBinding((ConstraintLayout) rootView, userImageViewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
