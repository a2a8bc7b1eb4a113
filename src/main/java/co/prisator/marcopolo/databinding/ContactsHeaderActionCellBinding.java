/*
 * Binds contacts_header_action_cell, a ConstraintLayout row, to typed fields: three plain divider
 * Views, two ImageViews and two TextViews. Callers get an instance from inflate, which inflates
 * the layout and may attach it to a parent, or from bind on an existing tree. bind searches for
 * the seven children in a fixed order; the first one missing stops the search and raises a
 * NullPointerException naming its id. A returned binding therefore never holds a null view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ContactsHeaderActionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView contactsHeaderActionBadge;

  @NonNull
  public final ImageView contactsHeaderActionCellEndIcon;

  @NonNull
  public final ImageView contactsHeaderActionCellIcon;

  @NonNull
  public final TextView contactsHeaderActionCellText;

  @NonNull
  public final View contactsHeaderActionCellTopDivider;

  @NonNull
  public final View contactsHeaderActionCellTopDividerFull;

  /**
   * Does no checks of its own; bind is the only caller and passes only views it has already found.
   */
  private ContactsHeaderActionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView contactsHeaderActionBadge,
      @NonNull ImageView contactsHeaderActionCellEndIcon,
      @NonNull ImageView contactsHeaderActionCellIcon,
      @NonNull TextView contactsHeaderActionCellText,
      @NonNull View contactsHeaderActionCellTopDivider,
      @NonNull View contactsHeaderActionCellTopDividerFull) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.contactsHeaderActionBadge = contactsHeaderActionBadge;
    this.contactsHeaderActionCellEndIcon = contactsHeaderActionCellEndIcon;
    this.contactsHeaderActionCellIcon = contactsHeaderActionCellIcon;
    this.contactsHeaderActionCellText = contactsHeaderActionCellText;
    this.contactsHeaderActionCellTopDivider = contactsHeaderActionCellTopDivider;
    this.contactsHeaderActionCellTopDividerFull = contactsHeaderActionCellTopDividerFull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsHeaderActionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach; the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsHeaderActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout params, and
    // attaching is done by addView so that bind always sees the same root.
    View root = inflater.inflate(R.layout.contacts_header_action_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsHeaderActionCellBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share this exit. For example, if bottom_divider is found but
    // contacts_header_action_badge is not, id holds the badge id at the break, and the message
    // names the badge even though the divider lookup succeeded.
    missingId: {
      id = R.id.bottom_divider;
      // The lookup searches below rootView, and the result is cast to the declared type when
      // assigned; a wrong class throws a ClassCastException here instead of breaking.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contacts_header_action_badge;
      TextView contactsHeaderActionBadge = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderActionBadge == null) {
        break missingId;
      }

      id = R.id.contacts_header_action_cell_end_icon;
      ImageView contactsHeaderActionCellEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderActionCellEndIcon == null) {
        break missingId;
      }

      id = R.id.contacts_header_action_cell_icon;
      ImageView contactsHeaderActionCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderActionCellIcon == null) {
        break missingId;
      }

      id = R.id.contacts_header_action_cell_text;
      TextView contactsHeaderActionCellText = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderActionCellText == null) {
        break missingId;
      }

      // The two top-divider ids differ only by the _full suffix, so both must exist in the layout;
      // either one missing makes bind throw.
      id = R.id.contacts_header_action_cell_top_divider;
      View contactsHeaderActionCellTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderActionCellTopDivider == null) {
        break missingId;
      }

      id = R.id.contacts_header_action_cell_top_divider_full;
      View contactsHeaderActionCellTopDividerFull = ViewBindings.findChildViewById(rootView, id);
      if (contactsHeaderActionCellTopDividerFull == null) {
        break missingId;
      }

      // The argument order must match the constructor: three Views, two ImageViews and two
      // TextViews. Swapping two of the same type compiles but silently wires the wrong view, so
      // keep this list and the constructor in step.
      return new ContactsHeaderActionCellBinding((ConstraintLayout) rootView, bottomDivider,
          contactsHeaderActionBadge, contactsHeaderActionCellEndIcon,
          contactsHeaderActionCellIcon, contactsHeaderActionCellText,
          contactsHeaderActionCellTopDivider, contactsHeaderActionCellTopDividerFull);
    }
    // getResourceName gives a readable form of the last id assigned before the break; it throws
    // Resources.NotFoundException for an id these resources do not hold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
