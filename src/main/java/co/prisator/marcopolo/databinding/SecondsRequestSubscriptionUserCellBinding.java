/*
 * Binds the seconds_request_subscription_user_cell layout: an action button, a key line, a display
 * name, a registration indicator, a subtitle and a user avatar under a ConstraintLayout root. Both
 * inflate overloads inflate that layout and delegate to bind. bind resolves the six views by id in
 * that fixed order and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class SecondsRequestSubscriptionUserCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the layout can declare any TextView subclass at this id, and callers get
   * only TextView methods through the field.
   */
  @NonNull
  public final TextView actionButton;

  /**
   * Plain View, so the layout is free to use any view class at this id.
   */
  @NonNull
  public final View contactsListCellViewKeyLine;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView isRegisteredIndicator;

  @NonNull
  public final TextView subtitle;

  /**
   * The project's UserImageView widget; a different class at this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final UserImageView userAvatar;

  private SecondsRequestSubscriptionUserCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton, @NonNull View contactsListCellViewKeyLine,
      @NonNull TextView displayName, @NonNull ImageView isRegisteredIndicator,
      @NonNull TextView subtitle, @NonNull UserImageView userAvatar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contactsListCellViewKeyLine = contactsListCellViewKeyLine;
    this.displayName = displayName;
    this.isRegisteredIndicator = isRegisteredIndicator;
    this.subtitle = subtitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRequestSubscriptionUserCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is required when attachToParent is true, since addView is called on it without a null
   * check.
   */
  @NonNull
  public static SecondsRequestSubscriptionUserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_request_subscription_user_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRequestSubscriptionUserCellBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first view not found.
    int id;
    // Lookup order is action button, key line, display name, indicator, subtitle, avatar. If only
    // the avatar and subtitle are absent, the message names subtitle.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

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

      // The same resource id, subtitle, appears in other layouts, but the lookup searches under
      // this rootView only, so it finds this cell's view.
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

      // Built only after all six lookups succeed; the root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new SecondsRequestSubscriptionUserCellBinding((ConstraintLayout) rootView, actionButton,
          contactsListCellViewKeyLine, displayName, isRegisteredIndicator, subtitle, userAvatar);
    }
    // Only a break from the block reaches here, with id set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
