/*
 * Gives typed access to the views of the seconds_subscriber_list_view_cell layout under a
 * RelativeLayout root: a FrameLayout around an included avatar bound through
 * UserImageCellViewBinding, a remove ImageView and a subscriber name TextView. The inflate
 * overloads inflate the layout and pass its root to bind, which looks up each child by id, binds
 * the included avatar through its own binding class and builds this binding only when all lookups
 * succeed. Unlike the other views, the root is also exposed as a public field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsSubscriberListViewCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView: bind passes the one cast root for both arguments, so
   * root and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout secondsSubscriberListViewAvatarLayout;

  /**
   * A nested binding rather than a View; the avatar's inner views are reached through this field's
   * members.
   */
  @NonNull
  public final UserImageCellViewBinding secondsSubscriberListViewAvatarView;

  @NonNull
  public final ImageView secondsSubscriberListViewRemoveSubscriberBtn;

  @NonNull
  public final TextView secondsSubscriberListViewSubscriberName;

  private SecondsSubscriberListViewCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull FrameLayout secondsSubscriberListViewAvatarLayout,
      @NonNull UserImageCellViewBinding secondsSubscriberListViewAvatarView,
      @NonNull ImageView secondsSubscriberListViewRemoveSubscriberBtn,
      @NonNull TextView secondsSubscriberListViewSubscriberName) {
    this.rootView = rootView;
    this.root = root;
    this.secondsSubscriberListViewAvatarLayout = secondsSubscriberListViewAvatarLayout;
    this.secondsSubscriberListViewAvatarView = secondsSubscriberListViewAvatarView;
    this.secondsSubscriberListViewRemoveSubscriberBtn = secondsSubscriberListViewRemoveSubscriberBtn;
    this.secondsSubscriberListViewSubscriberName = secondsSubscriberListViewSubscriberName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSubscriberListViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSubscriberListViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and bound; a true attachToParent
    // requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.seconds_subscriber_list_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSubscriberListViewCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException at once, before any missing child can be reported.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.seconds_subscriber_list_view_avatar_layout;
      FrameLayout secondsSubscriberListViewAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsSubscriberListViewAvatarLayout == null) {
        break missingId;
      }

      id = R.id.seconds_subscriber_list_view_avatar_view;
      // Fetched as a plain View because it goes straight to the nested binding's bind, not into a
      // field of its own.
      View secondsSubscriberListViewAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (secondsSubscriberListViewAvatarView == null) {
        break missingId;
      }
      // Binding the include here, between the other lookups, means a failure inside it surfaces
      // from that call, while this method only checks that the include's own id exists.
      UserImageCellViewBinding binding_secondsSubscriberListViewAvatarView = UserImageCellViewBinding.bind(secondsSubscriberListViewAvatarView);

      id = R.id.seconds_subscriber_list_view_remove_subscriber_btn;
      ImageView secondsSubscriberListViewRemoveSubscriberBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsSubscriberListViewRemoveSubscriberBtn == null) {
        break missingId;
      }

      id = R.id.seconds_subscriber_list_view_subscriber_name;
      TextView secondsSubscriberListViewSubscriberName = ViewBindings.findChildViewById(rootView, id);
      if (secondsSubscriberListViewSubscriberName == null) {
        break missingId;
      }

      // rootView is cast a second time and passed together with root, so both fields hold the same
      // RelativeLayout.
      return new SecondsSubscriberListViewCellBinding((RelativeLayout) rootView, root,
          secondsSubscriberListViewAvatarLayout, binding_secondsSubscriberListViewAvatarView,
          secondsSubscriberListViewRemoveSubscriberBtn, secondsSubscriberListViewSubscriberName);
    }
    // Reached only through a break, with id still set to the failed lookup's id; for a missing
    // remove button the message names that button's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
