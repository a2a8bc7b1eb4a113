/*
 * Binds the stacked_suggested_invites_section_cell layout, a LinearLayout wrapping one
 * StackedSuggestedInvitesListView. inflate creates the tree and hands its root to bind, which
 * looks up that single list by ID. If the list is absent, bind throws a NullPointerException with
 * the ID's resource name; otherwise it returns a binding holding the root and the list.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.contacts.StackedSuggestedInvitesListView;

public final class StackedSuggestedInvitesSectionCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StackedSuggestedInvitesListView conversationsListHomeInvitesSectionCellList;

  private StackedSuggestedInvitesSectionCellBinding(@NonNull LinearLayout rootView,
      @NonNull StackedSuggestedInvitesListView conversationsListHomeInvitesSectionCellList) {
    this.rootView = rootView;
    this.conversationsListHomeInvitesSectionCellList = conversationsListHomeInvitesSectionCellList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackedSuggestedInvitesSectionCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackedSuggestedInvitesSectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which is what bind
    // expects; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.stacked_suggested_invites_section_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackedSuggestedInvitesSectionCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversations_list_home_invites_section_cell_list;
      // The lookup searches below rootView only, so the root LinearLayout itself cannot satisfy
      // this ID.
      StackedSuggestedInvitesListView conversationsListHomeInvitesSectionCellList = ViewBindings.findChildViewById(rootView, id);
      if (conversationsListHomeInvitesSectionCellList == null) {
        break missingId;
      }

      return new StackedSuggestedInvitesSectionCellBinding((LinearLayout) rootView, conversationsListHomeInvitesSectionCellList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
