/*
 * Binds the views of the broadcast_invite_viewers_activity layout to typed fields. inflate creates
 * that layout and passes its root to bind, which can also be called on a view the caller already
 * holds. bind checks seven IDs in order and throws on the first one absent. An instance is built
 * only when all seven views are found, and its references never change after that.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class BroadcastInviteViewersActivityBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, given out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editTextClearButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView inviteListFragment;

  @NonNull
  public final EditText inviteViewersEditText;

  @NonNull
  public final TextView noResultsOverlayTextView;

  @NonNull
  public final RecyclerView selectedUsersList;

  @NonNull
  public final ToolbarWithActionText toolbar;

  /**
   * Takes already-checked views from bind; nothing else can create an instance.
   */
  private BroadcastInviteViewersActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editTextClearButton, @NonNull FragmentContainerView fragmentContainer,
      @NonNull FragmentContainerView inviteListFragment,
      @NonNull EditText inviteViewersEditText, @NonNull TextView noResultsOverlayTextView,
      @NonNull RecyclerView selectedUsersList, @NonNull ToolbarWithActionText toolbar) {
    this.rootView = rootView;
    this.editTextClearButton = editTextClearButton;
    this.fragmentContainer = fragmentContainer;
    this.inviteListFragment = inviteListFragment;
    this.inviteViewersEditText = inviteViewersEditText;
    this.noResultsOverlayTextView = noResultsOverlayTextView;
    this.selectedUsersList = selectedUsersList;
    this.toolbar = toolbar;
  }

  /**
   * Covariant override of the ViewBinding method, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastInviteViewersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInviteViewersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind requires; the
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.broadcast_invite_viewers_activity, parent, false);
    // Attaching is a separate step here, and it requires a non-null parent whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInviteViewersActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    // The order below decides which ID the error reports. If both fragment_container and toolbar
    // are missing, the message names fragment_container.
    missingId: {
      id = R.id.edit_text_clear_button;
      ImageView editTextClearButton = ViewBindings.findChildViewById(rootView, id);
      if (editTextClearButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // fragment_container and invite_list_fragment are looked up separately and both must be
      // present; either one missing stops the binding.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.invite_list_fragment;
      FragmentContainerView inviteListFragment = ViewBindings.findChildViewById(rootView, id);
      if (inviteListFragment == null) {
        break missingId;
      }

      id = R.id.invite_viewers_edit_text;
      EditText inviteViewersEditText = ViewBindings.findChildViewById(rootView, id);
      if (inviteViewersEditText == null) {
        break missingId;
      }

      id = R.id.no_results_overlay_text_view;
      TextView noResultsOverlayTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsOverlayTextView == null) {
        break missingId;
      }

      id = R.id.selected_users_list;
      RecyclerView selectedUsersList = ViewBindings.findChildViewById(rootView, id);
      if (selectedUsersList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new BroadcastInviteViewersActivityBinding((ConstraintLayout) rootView,
          editTextClearButton, fragmentContainer, inviteListFragment, inviteViewersEditText,
          noResultsOverlayTextView, selectedUsersList, toolbar);
    }
    // id still holds the last ID tried, which is the missing one, because each break leaves the
    // block right after its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
