/*
 * Binds contacts_header_cell, a FrameLayout, to typed fields for three TextViews and a divider
 * View. inflate builds the tree and always ends in bind. bind checks the four children in
 * declaration order and throws with the resource name of the first one it cannot find. A returned
 * binding therefore has every field non-null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ContactsHeaderCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contactsHeaderBadge;

  @NonNull
  public final TextView contactsHeaderCellText;

  /**
   * Looked up under this header cell's root like the other fields, so the header layout itself
   * must contain this text view.
   */
  @NonNull
  public final TextView contactsListNoSearchResults;

  /**
   * Uses the same unprefixed R.id.divider as ContactsFragmentNoPermissionsViewBinding; the id only
   * needs to be unique enough under this root for the search to find it.
   */
  @NonNull
  public final View divider;

  private ContactsHeaderCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView contactsHeaderBadge, @NonNull TextView contactsHeaderCellText,
      @NonNull TextView contactsListNoSearchResults, @NonNull View divider) {
    this.rootView = rootView;
    this.contactsHeaderBadge = contactsHeaderBadge;
    this.contactsHeaderCellText = contactsHeaderCellText;
    this.contactsListNoSearchResults = contactsListNoSearchResults;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_header_cell, parent, false);
    // Requires a non-null parent when attachToParent is true; the view is added here, once, since
    // inflation was told not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsHeaderCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break carries the failing id to the throw; if
    // contacts_header_cell_text is absent, the message names it and not the badge found before it.
    missingId: {
      id = R.id.contacts_header_badge;
      TextView contactsHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderBadge == null) {
        break missingId;
      }

      id = R.id.contacts_header_cell_text;
      TextView contactsHeaderCellText = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderCellText == null) {
        break missingId;
      }

      id = R.id.contacts_list_no_search_results;
      TextView contactsListNoSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (contactsListNoSearchResults == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; the three TextView arguments must
      // stay in constructor order, or the wrong views would be wired without any error.
      return new ContactsHeaderCellBinding((FrameLayout) rootView, contactsHeaderBadge,
          contactsHeaderCellText, contactsListNoSearchResults, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
