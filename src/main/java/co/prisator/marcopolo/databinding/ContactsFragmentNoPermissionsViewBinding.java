/*
 * Binds contacts_fragment_no_permissions_view, a ConstraintLayout holding a Button, three
 * TextViews and a plain divider View, to typed public fields. Instances come only from bind,
 * called directly or through inflate. The private constructor stores the root and the five
 * children without checking them, and relies on bind having found each one. Lookups run in
 * declaration order, and the first missing id ends bind with a NullPointerException carrying that
 * id's resource name, so later views are not searched.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ContactsFragmentNoPermissionsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button contactsFragmentNoPermissionsViewAddFromContactsBtn;

  /**
   * Typed as TextView, not Button, so callers get TextView members here; click listeners still
   * attach through View.
   */
  @NonNull
  public final TextView contactsFragmentNoPermissionsViewAllowContactsBtn;

  @NonNull
  public final TextView contactsFragmentNoPermissionsViewBody;

  @NonNull
  public final TextView contactsFragmentNoPermissionsViewHeader;

  /**
   * Bound as a plain View, so callers reach only View-level properties such as visibility or
   * background.
   */
  @NonNull
  public final View divider;

  private ContactsFragmentNoPermissionsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button contactsFragmentNoPermissionsViewAddFromContactsBtn,
      @NonNull TextView contactsFragmentNoPermissionsViewAllowContactsBtn,
      @NonNull TextView contactsFragmentNoPermissionsViewBody,
      @NonNull TextView contactsFragmentNoPermissionsViewHeader, @NonNull View divider) {
    this.rootView = rootView;
    this.contactsFragmentNoPermissionsViewAddFromContactsBtn = contactsFragmentNoPermissionsViewAddFromContactsBtn;
    this.contactsFragmentNoPermissionsViewAllowContactsBtn = contactsFragmentNoPermissionsViewAllowContactsBtn;
    this.contactsFragmentNoPermissionsViewBody = contactsFragmentNoPermissionsViewBody;
    this.contactsFragmentNoPermissionsViewHeader = contactsFragmentNoPermissionsViewHeader;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsFragmentNoPermissionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a free-standing tree that the
    // caller must add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsFragmentNoPermissionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when the caller asks to attach, so the root is added
    // exactly once, by addView below, before bind runs.
    View root = inflater.inflate(R.layout.contacts_fragment_no_permissions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsFragmentNoPermissionsViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, the throw below reports the id that
    // failed rather than one that succeeded.
    int id;
    missingId: {
      id = R.id.contacts_fragment_no_permissions_view_add_from_contacts_btn;
      // findChildViewById is generic, so the assignment casts the match to Button; a view with
      // this id but another class throws a ClassCastException instead of the missing-view error.
      Button contactsFragmentNoPermissionsViewAddFromContactsBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentNoPermissionsViewAddFromContactsBtn == null) {
        break missingId;
      }

      id = R.id.contacts_fragment_no_permissions_view_allow_contacts_btn;
      TextView contactsFragmentNoPermissionsViewAllowContactsBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentNoPermissionsViewAllowContactsBtn == null) {
        break missingId;
      }

      id = R.id.contacts_fragment_no_permissions_view_body;
      TextView contactsFragmentNoPermissionsViewBody = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentNoPermissionsViewBody == null) {
        break missingId;
      }

      id = R.id.contacts_fragment_no_permissions_view_header;
      TextView contactsFragmentNoPermissionsViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactsFragmentNoPermissionsViewHeader == null) {
        break missingId;
      }

      // The id carries no layout prefix, and ContactsHeaderCellBinding looks up the same
      // R.id.divider; here it only has to exist under this root.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; three are TextViews, so
      // swapping two of them would still compile but wire the wrong views.
      return new ContactsFragmentNoPermissionsViewBinding((ConstraintLayout) rootView,
          contactsFragmentNoPermissionsViewAddFromContactsBtn,
          contactsFragmentNoPermissionsViewAllowContactsBtn, contactsFragmentNoPermissionsViewBody,
          contactsFragmentNoPermissionsViewHeader, divider);
    }
    // Reached only through a break; getResourceName turns the last id set into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
