/*
 * Binds the subscriber list user cell: a key-line view, a display-name text, a registration
 * indicator image and a UserImageView avatar, under a ConstraintLayout root. inflate builds the
 * tree, and bind resolves the four children by ID in a fixed order. The first absent child aborts
 * with a NullPointerException naming it, so a partly filled binding is never returned.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class SecondsImmutableSubscriberListUserCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View contactsListCellViewKeyLine;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView isRegisteredIndicator;

  @NonNull
  public final UserImageView userAvatar;

  private SecondsImmutableSubscriberListUserCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contactsListCellViewKeyLine, @NonNull TextView displayName,
      @NonNull ImageView isRegisteredIndicator, @NonNull UserImageView userAvatar) {
    this.rootView = rootView;
    this.contactsListCellViewKeyLine = contactsListCellViewKeyLine;
    this.displayName = displayName;
    this.isRegisteredIndicator = isRegisteredIndicator;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsImmutableSubscriberListUserCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsImmutableSubscriberListUserCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout parameters; the explicit addView below
    // attaches the root, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.seconds_immutable_subscriber_list_user_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsImmutableSubscriberListUserCellBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before its null check. If only the avatar is missing, three lookups
    // succeed and the message names user_avatar.
    missingId: {
      id = R.id.contacts_list_cell_view_key_line;
      View contactsListCellViewKeyLine = ViewBindings.findChildViewById(rootView, id);
      if (contactsListCellViewKeyLine == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.is_registered_indicator;
      ImageView isRegisteredIndicator = ViewBindings.findChildViewById(rootView, id);
      if (isRegisteredIndicator == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      // UserImageView is an app class, and the generic lookup casts to it at this assignment, so a
      // view of another class with this ID fails with ClassCastException.
      UserImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new SecondsImmutableSubscriberListUserCellBinding((ConstraintLayout) rootView,
          contactsListCellViewKeyLine, displayName, isRegisteredIndicator, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
