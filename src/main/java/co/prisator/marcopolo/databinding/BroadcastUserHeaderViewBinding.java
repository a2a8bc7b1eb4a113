/*
 * Holds the views of a header layout, two text views and a user avatar under a ConstraintLayout
 * root, once they have been found. Both inflate overloads funnel into bind, which is also the
 * entry point for a view inflated elsewhere. bind either returns a complete binding or throws, so
 * the private constructor only ever receives views that were found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastUserHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final UserImageView userAvatar;

  @NonNull
  public final TextView userName;

  private BroadcastUserHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle, @NonNull UserImageView userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastUserHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastUserHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.broadcast_user_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastUserHeaderViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Children are checked as subtitle, then user_avatar, then user_name.
    // ViewBindings.findChildViewById searches only below the root, so the root's own id is never
    // matched.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      UserImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new BroadcastUserHeaderViewBinding((ConstraintLayout) rootView, subtitle, userAvatar,
          userName);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so a missing
    // user_name is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
