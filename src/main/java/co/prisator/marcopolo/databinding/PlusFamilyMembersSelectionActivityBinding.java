/*
 * Binds the plus_family_members_selection_activity layout: a ConstraintLayout root holding a
 * sharing-user list view, a ToolbarWithSearch and an AppBarLayout. inflate inflates the layout
 * detached, attaches it on request and calls bind. bind resolves each child by id in a fixed
 * order. It either returns a fully populated binding or throws a NullPointerException naming the
 * first id it could not find.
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

public final class PlusFamilyMembersSelectionActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarcoPoloPlusSharingUserListView familyMembersSelectionListView;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout familyMembersSelectionRoot;

  @NonNull
  public final ToolbarWithSearch familyMembersSelectionToolbar;

  @NonNull
  public final AppBarLayout familyMembersSelectionToolbarLayout;

  private PlusFamilyMembersSelectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarcoPoloPlusSharingUserListView familyMembersSelectionListView,
      @NonNull ConstraintLayout familyMembersSelectionRoot,
      @NonNull ToolbarWithSearch familyMembersSelectionToolbar,
      @NonNull AppBarLayout familyMembersSelectionToolbarLayout) {
    this.rootView = rootView;
    this.familyMembersSelectionListView = familyMembersSelectionListView;
    this.familyMembersSelectionRoot = familyMembersSelectionRoot;
    this.familyMembersSelectionToolbar = familyMembersSelectionToolbar;
    this.familyMembersSelectionToolbarLayout = familyMembersSelectionToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFamilyMembersSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFamilyMembersSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the view is inflated with attachToParent false and added by hand, a null parent is
    // fine unless attachToParent is true. In that case addView throws.
    View root = inflater.inflate(R.layout.plus_family_members_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFamilyMembersSelectionActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.family_members_selection_list_view;
      // The lookup starts below the root, so the root's own id cannot be found this way. A view
      // with this id but a different class fails with ClassCastException on assignment.
      MarcoPoloPlusSharingUserListView familyMembersSelectionListView = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersSelectionListView == null) {
        break missingId;
      }

      // The root alias needs no lookup, so id keeps the list view's value until the toolbar step
      // overwrites it.
      ConstraintLayout familyMembersSelectionRoot = (ConstraintLayout) rootView;

      id = R.id.family_members_selection_toolbar;
      ToolbarWithSearch familyMembersSelectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersSelectionToolbar == null) {
        break missingId;
      }

      id = R.id.family_members_selection_toolbar_layout;
      AppBarLayout familyMembersSelectionToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersSelectionToolbarLayout == null) {
        break missingId;
      }

      return new PlusFamilyMembersSelectionActivityBinding((ConstraintLayout) rootView,
          familyMembersSelectionListView, familyMembersSelectionRoot, familyMembersSelectionToolbar,
          familyMembersSelectionToolbarLayout);
    }
    // For example, if the toolbar is present but the AppBarLayout is not, id holds
    // R.id.family_members_selection_toolbar_layout here. Its full resource name is then appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
