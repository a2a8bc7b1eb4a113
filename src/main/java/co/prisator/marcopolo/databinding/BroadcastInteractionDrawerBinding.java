/*
 * Binds the broadcast_interaction_drawer layout to fourteen typed fields: a tab strip and divider,
 * a list, a handle and scrim, several buttons, and the image and texts of an empty state. The
 * inflate overloads build the tree and pass it to bind, and bind alone checks that every child
 * exists before the private constructor stores them. The two Group fields let a caller change the
 * visibility of several views through one object each. The CoordinatorLayout root is kept private
 * behind getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds only final references fixed at construction, so one instance always describes the same
 * view tree.
 */
public final class BroadcastInteractionDrawerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View dismissScrim;

  @NonNull
  public final ImageView drawerHandle;

  @NonNull
  public final RecyclerView drawerRecyclerview;

  @NonNull
  public final TabLayout drawerTabLayout;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final Button emptyStateInviteButton;

  @NonNull
  public final TextView emptyStateSubtext;

  @NonNull
  public final TextView emptyStateTitle;

  /**
   * ConstraintLayout applies a Group's visibility to every view the group references, so setting
   * it here shows or hides all of them together.
   */
  @NonNull
  public final Group emptyStateVisibilityGroup;

  @NonNull
  public final Button markAllWatchedButton;

  /**
   * Independent of emptyStateVisibilityGroup; nothing in this class keeps the two groups'
   * visibilities in step, so callers must set each one.
   */
  @NonNull
  public final Group nonEmptyVisibilityGroup;

  @NonNull
  public final Button suggestIdeaButton;

  @NonNull
  public final TextView suggestIdeaTitle;

  @NonNull
  public final View tabDivider;

  /**
   * Private, so the only path to an instance is bind, which guarantees none of these arguments is
   * null.
   */
  private BroadcastInteractionDrawerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View dismissScrim, @NonNull ImageView drawerHandle,
      @NonNull RecyclerView drawerRecyclerview, @NonNull TabLayout drawerTabLayout,
      @NonNull ImageView emptyStateImage, @NonNull Button emptyStateInviteButton,
      @NonNull TextView emptyStateSubtext, @NonNull TextView emptyStateTitle,
      @NonNull Group emptyStateVisibilityGroup, @NonNull Button markAllWatchedButton,
      @NonNull Group nonEmptyVisibilityGroup, @NonNull Button suggestIdeaButton,
      @NonNull TextView suggestIdeaTitle, @NonNull View tabDivider) {
    this.rootView = rootView;
    this.dismissScrim = dismissScrim;
    this.drawerHandle = drawerHandle;
    this.drawerRecyclerview = drawerRecyclerview;
    this.drawerTabLayout = drawerTabLayout;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateInviteButton = emptyStateInviteButton;
    this.emptyStateSubtext = emptyStateSubtext;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateVisibilityGroup = emptyStateVisibilityGroup;
    this.markAllWatchedButton = markAllWatchedButton;
    this.nonEmptyVisibilityGroup = nonEmptyVisibilityGroup;
    this.suggestIdeaButton = suggestIdeaButton;
    this.suggestIdeaTitle = suggestIdeaTitle;
    this.tabDivider = tabDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInteractionDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes cannot be turned into layout params until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInteractionDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens separately below,
    // so attachToParent set to true must come with a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_interaction_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInteractionDrawerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure: if both drawer_handle and
      // tab_divider are absent, the message names only drawer_handle.
      id = R.id.dismiss_scrim;
      View dismissScrim = ViewBindings.findChildViewById(rootView, id);
      if (dismissScrim == null) {
        break missingId;
      }

      id = R.id.drawer_handle;
      ImageView drawerHandle = ViewBindings.findChildViewById(rootView, id);
      if (drawerHandle == null) {
        break missingId;
      }

      id = R.id.drawer_recyclerview;
      RecyclerView drawerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (drawerRecyclerview == null) {
        break missingId;
      }

      id = R.id.drawer_tab_layout;
      // The generic lookup is cast to TabLayout at this assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the missing-view error.
      TabLayout drawerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerTabLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_image;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.empty_state_invite_button;
      Button emptyStateInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateInviteButton == null) {
        break missingId;
      }

      id = R.id.empty_state_subtext;
      TextView emptyStateSubtext = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSubtext == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.empty_state_visibility_group;
      Group emptyStateVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.mark_all_watched_button;
      Button markAllWatchedButton = ViewBindings.findChildViewById(rootView, id);
      if (markAllWatchedButton == null) {
        break missingId;
      }

      id = R.id.non_empty_visibility_group;
      Group nonEmptyVisibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (nonEmptyVisibilityGroup == null) {
        break missingId;
      }

      id = R.id.suggest_idea_button;
      Button suggestIdeaButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestIdeaButton == null) {
        break missingId;
      }

      id = R.id.suggest_idea_title;
      TextView suggestIdeaTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestIdeaTitle == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast expects the layout root to be a
      // CoordinatorLayout.
      return new BroadcastInteractionDrawerBinding((CoordinatorLayout) rootView, dismissScrim,
          drawerHandle, drawerRecyclerview, drawerTabLayout, emptyStateImage,
          emptyStateInviteButton, emptyStateSubtext, emptyStateTitle, emptyStateVisibilityGroup,
          markAllWatchedButton, nonEmptyVisibilityGroup, suggestIdeaButton, suggestIdeaTitle,
          tabDivider);
    }
    // Only a break leads here, so id is the id that failed; getResourceName turns the int into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
