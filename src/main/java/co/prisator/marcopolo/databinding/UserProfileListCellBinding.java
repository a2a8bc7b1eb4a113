/*
 * Holds references to the seven named views of a user_profile_list_cell layout: a badge barrier,
 * top and bottom separators, an icon, two badge text views and a title. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each child by ID in declaration
 * order, wraps them with the root cast to ConstraintLayout, and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UserProfileListCellBinding implements ViewBinding {
  /**
   * Private so that the root is exposed only as a ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier userProfileListCellBadgeBarrier;

  @NonNull
  public final View userProfileListCellBottomSeparator;

  @NonNull
  public final ImageView userProfileListCellIcon;

  @NonNull
  public final TextView userProfileListCellNotificationBadge;

  @NonNull
  public final TextView userProfileListCellPremiumBadge;

  @NonNull
  public final TextView userProfileListCellTitle;

  @NonNull
  public final View userProfileListCellTopSeparator;

  private UserProfileListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier userProfileListCellBadgeBarrier,
      @NonNull View userProfileListCellBottomSeparator, @NonNull ImageView userProfileListCellIcon,
      @NonNull TextView userProfileListCellNotificationBadge,
      @NonNull TextView userProfileListCellPremiumBadge, @NonNull TextView userProfileListCellTitle,
      @NonNull View userProfileListCellTopSeparator) {
    this.rootView = rootView;
    this.userProfileListCellBadgeBarrier = userProfileListCellBadgeBarrier;
    this.userProfileListCellBottomSeparator = userProfileListCellBottomSeparator;
    this.userProfileListCellIcon = userProfileListCellIcon;
    this.userProfileListCellNotificationBadge = userProfileListCellNotificationBadge;
    this.userProfileListCellPremiumBadge = userProfileListCellPremiumBadge;
    this.userProfileListCellTitle = userProfileListCellTitle;
    this.userProfileListCellTopSeparator = userProfileListCellTopSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone cell: no parent to supply layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout params here. Attachment waits for the
    // check below, so the result is always bound from the cell's own root.
    View root = inflater.inflate(R.layout.user_profile_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileListCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure, with id left on the failing ID.
    // If both the icon (third) and the title (sixth) are absent, the error names the icon, and the
    // title is never looked up.
    missingId: {
      id = R.id.user_profile_list_cell_badge_barrier;
      // A ConstraintLayout Barrier is a helper rather than a drawn view, yet it is still required
      // here like the other children.
      Barrier userProfileListCellBadgeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListCellBadgeBarrier == null) {
        break missingId;
      }

      id = R.id.user_profile_list_cell_bottom_separator;
      View userProfileListCellBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListCellBottomSeparator == null) {
        break missingId;
      }

      id = R.id.user_profile_list_cell_icon;
      ImageView userProfileListCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListCellIcon == null) {
        break missingId;
      }

      id = R.id.user_profile_list_cell_notification_badge;
      TextView userProfileListCellNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListCellNotificationBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_list_cell_premium_badge;
      TextView userProfileListCellPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListCellPremiumBadge == null) {
        break missingId;
      }

      id = R.id.user_profile_list_cell_title;
      TextView userProfileListCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListCellTitle == null) {
        break missingId;
      }

      id = R.id.user_profile_list_cell_top_separator;
      View userProfileListCellTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (userProfileListCellTopSeparator == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new UserProfileListCellBinding((ConstraintLayout) rootView,
          userProfileListCellBadgeBarrier, userProfileListCellBottomSeparator,
          userProfileListCellIcon, userProfileListCellNotificationBadge,
          userProfileListCellPremiumBadge, userProfileListCellTitle, userProfileListCellTopSeparator);
    }
    // Turns the numeric ID into its package:type/name resource name, so the message identifies the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
