/*
 * Binds contacts_fragment_view, a ConstraintLayout that holds an invite editor, a toolbar with
 * search, a contacts list and a ComposeView, to typed public fields. inflate builds the tree and
 * hands it to bind. bind finds the four children in turn, stops at the first one missing, and
 * throws with that id's resource name. Each match is cast to its declared class when it is
 * assigned, so a view with the right id but the wrong class fails with a ClassCastException rather
 * than the missing-view error.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.contacts.ContactsListView;
import co.prisator.marcopolo.ui.screens.conversation.InviteEditorView;
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch;

public final class ContactsFragmentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InviteEditorView contactsFragmentInviteEditorView;

  /**
   * Only the reference is held; nothing in this binding sets its composable content.
   */
  @NonNull
  public final ComposeView contactsFragmentShareOptionsComposeView;

  @NonNull
  public final ToolbarWithSearch contactsFragmentToolbar;

  @NonNull
  public final ContactsListView contactsList;

  private ContactsFragmentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull InviteEditorView contactsFragmentInviteEditorView,
      @NonNull ComposeView contactsFragmentShareOptionsComposeView,
      @NonNull ToolbarWithSearch contactsFragmentToolbar, @NonNull ContactsListView contactsList) {
    this.rootView = rootView;
    this.contactsFragmentInviteEditorView = contactsFragmentInviteEditorView;
    this.contactsFragmentShareOptionsComposeView = contactsFragmentShareOptionsComposeView;
    this.contactsFragmentToolbar = contactsFragmentToolbar;
    this.contactsList = contactsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller receives a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply;
    // addView then attaches it when asked, and a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.contacts_fragment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsFragmentViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below overwrites id first, so the single exit after the block always knows
    // which view was absent; for example, a missing contacts_list leaves id at R.id.contacts_list.
    missingId: {
      id = R.id.contacts_fragment_invite_editor_view;
      InviteEditorView contactsFragmentInviteEditorView = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentInviteEditorView == null) {
        break missingId;
      }

      id = R.id.contacts_fragment_share_options_compose_view;
      ComposeView contactsFragmentShareOptionsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentShareOptionsComposeView == null) {
        break missingId;
      }

      id = R.id.contacts_fragment_toolbar;
      ToolbarWithSearch contactsFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      ContactsListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so the constructor's non-null fields hold;
      // the cast requires the inflated root to be a ConstraintLayout.
      return new ContactsFragmentViewBinding((ConstraintLayout) rootView,
          contactsFragmentInviteEditorView, contactsFragmentShareOptionsComposeView,
          contactsFragmentToolbar, contactsList);
    }
    // The numeric id is turned into its resource name so the exception message names the view;
    // getResourceName throws Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
