/*
 * Binds the broadcast_individual_invites_activity layout, which has a ConstraintLayout root and a
 * single FragmentContainerView child. inflate builds the view tree and passes it to bind, and bind
 * finds the container by id or throws a NullPointerException naming it. The public root field
 * holds the same object that getRoot() returns.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastIndividualInvitesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView broadcastIndividualInvitesFragmentContainer;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Only bind calls this, after the container lookup has succeeded.
   */
  private BroadcastIndividualInvitesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView broadcastIndividualInvitesFragmentContainer,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.broadcastIndividualInvitesFragmentContainer = broadcastIndividualInvitesFragmentContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastIndividualInvitesActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastIndividualInvitesActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the inflated root rather than parent; attaching, when asked for,
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_individual_invites_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastIndividualInvitesActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // There is only one lookup, so if the block is left by a break, id always holds
    // R.id.broadcast_individual_invites_fragment_container.
    missingId: {
      id = R.id.broadcast_individual_invites_fragment_container;
      FragmentContainerView broadcastIndividualInvitesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIndividualInvitesFragmentContainer == null) {
        break missingId;
      }

      // Found by casting, not by lookup, because it is rootView itself; any other root type throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new BroadcastIndividualInvitesActivityBinding((ConstraintLayout) rootView,
          broadcastIndividualInvitesFragmentContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
