/*
 * Gives typed access to the views of the send_guest_pass_user_selection_activity layout. Either
 * inflate method expands the layout, adds it to a parent if asked, and passes the root to bind.
 * bind looks up the three required child views by id, in a fixed order, and then builds the
 * binding. If a lookup finds nothing, bind throws an exception that names that view. All fields
 * are final and are set only by the private constructor.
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
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MarcoPoloPlusSharingUserListView;
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch;

import com.google.android.material.appbar.AppBarLayout;

public final class SendGuestPassUserSelectionActivityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts it to ConstraintLayout, so a layout with
   * any other root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarcoPoloPlusSharingUserListView guestPassListView;

  @NonNull
  public final ToolbarWithSearch guestPassToolbar;

  @NonNull
  public final AppBarLayout guestPassToolbarLayout;

  private SendGuestPassUserSelectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarcoPoloPlusSharingUserListView guestPassListView,
      @NonNull ToolbarWithSearch guestPassToolbar, @NonNull AppBarLayout guestPassToolbarLayout) {
    this.rootView = rootView;
    this.guestPassListView = guestPassListView;
    this.guestPassToolbar = guestPassToolbar;
    this.guestPassToolbarLayout = guestPassToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGuestPassUserSelectionActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGuestPassUserSelectionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, even when the caller asks for it, so parent only
    // supplies layout parameters. Attaching is done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.send_guest_pass_user_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGuestPassUserSelectionActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The list view is checked first, so if it and the toolbar are both absent, the exception
      // names guest_pass_list_view.
      id = R.id.guest_pass_list_view;
      MarcoPoloPlusSharingUserListView guestPassListView = ViewBindings.findChildViewById(rootView, id);
      if (guestPassListView == null) {
        break missingId;
      }

      id = R.id.guest_pass_toolbar;
      ToolbarWithSearch guestPassToolbar = ViewBindings.findChildViewById(rootView, id);
      if (guestPassToolbar == null) {
        break missingId;
      }

      id = R.id.guest_pass_toolbar_layout;
      AppBarLayout guestPassToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPassToolbarLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view, so every field of the binding is
      // non-null.
      return new SendGuestPassUserSelectionActivityBinding((ConstraintLayout) rootView,
          guestPassListView, guestPassToolbar, guestPassToolbarLayout);
    }
    // id still holds the lookup that failed. getResourceName turns it into a full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
