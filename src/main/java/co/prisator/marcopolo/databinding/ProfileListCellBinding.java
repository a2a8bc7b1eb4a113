/*
 * Holds direct, typed references to the eight named child views of one profile list cell, whose
 * root is a LinearLayout. Both inflate overloads inflate the layout and pass the result to bind.
 * bind finds each child by id in a fixed order, then either builds the binding through the private
 * constructor or throws with the name of the first id it could not find. Every field is final and
 * set once, so a binding always refers to the single view tree it was built from, and getRoot
 * hands back that tree's top view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ProfileListCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Barrier, so whatever view carries this id is cast to that class when bind assigns it;
   * a different view type fails with ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final Barrier profileListCellBadgeBarrier;

  @NonNull
  public final View profileListCellBottomSeparator;

  @NonNull
  public final ImageView profileListCellIcon;

  @NonNull
  public final TextView profileListCellNotificationBadge;

  @NonNull
  public final TextView profileListCellPremiumBadge;

  @NonNull
  public final ConstraintLayout profileListCellRoot;

  @NonNull
  public final TextView profileListCellTitle;

  @NonNull
  public final View profileListCellTopSeparator;

  /**
   * Private, so a binding can only come from bind, which has already checked that every view is
   * present.
   */
  private ProfileListCellBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier profileListCellBadgeBarrier, @NonNull View profileListCellBottomSeparator,
      @NonNull ImageView profileListCellIcon, @NonNull TextView profileListCellNotificationBadge,
      @NonNull TextView profileListCellPremiumBadge, @NonNull ConstraintLayout profileListCellRoot,
      @NonNull TextView profileListCellTitle, @NonNull View profileListCellTopSeparator) {
    this.rootView = rootView;
    this.profileListCellBadgeBarrier = profileListCellBadgeBarrier;
    this.profileListCellBottomSeparator = profileListCellBottomSeparator;
    this.profileListCellIcon = profileListCellIcon;
    this.profileListCellNotificationBadge = profileListCellNotificationBadge;
    this.profileListCellPremiumBadge = profileListCellPremiumBadge;
    this.profileListCellRoot = profileListCellRoot;
    this.profileListCellTitle = profileListCellTitle;
    this.profileListCellTopSeparator = profileListCellTopSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into layout
    // params, so the container that later adds the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately below. The parent still shapes the root's layout
    // params, but the returned view stays the cell itself; inflate would return the parent if it
    // attached the view itself.
    View root = inflater.inflate(R.layout.profile_list_cell, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. Because
    // the checks run in this order, if both the icon and the title were missing, the message would
    // name only profile_list_cell_icon, the one checked first.
    missingId: {
      id = R.id.profile_list_cell_badge_barrier;
      Barrier profileListCellBadgeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellBadgeBarrier == null) {
        break missingId;
      }

      id = R.id.profile_list_cell_bottom_separator;
      View profileListCellBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellBottomSeparator == null) {
        break missingId;
      }

      id = R.id.profile_list_cell_icon;
      ImageView profileListCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellIcon == null) {
        break missingId;
      }

      id = R.id.profile_list_cell_notification_badge;
      TextView profileListCellNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellNotificationBadge == null) {
        break missingId;
      }

      id = R.id.profile_list_cell_premium_badge;
      TextView profileListCellPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellPremiumBadge == null) {
        break missingId;
      }

      id = R.id.profile_list_cell_root;
      ConstraintLayout profileListCellRoot = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellRoot == null) {
        break missingId;
      }

      id = R.id.profile_list_cell_title;
      TextView profileListCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellTitle == null) {
        break missingId;
      }

      id = R.id.profile_list_cell_top_separator;
      View profileListCellTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (profileListCellTopSeparator == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the view given to bind to
      // be a LinearLayout; any other root type throws ClassCastException here, after its children
      // were already found.
      return new ProfileListCellBinding((LinearLayout) rootView, profileListCellBadgeBarrier,
          profileListCellBottomSeparator, profileListCellIcon, profileListCellNotificationBadge,
          profileListCellPremiumBadge, profileListCellRoot, profileListCellTitle,
          profileListCellTopSeparator);
    }
    // getResourceName gives the full name, for example
    // "co.prisator.marcopolo:id/profile_list_cell_icon", so the message identifies the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, so code that handles a bad layout must catch
    // that type, and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
