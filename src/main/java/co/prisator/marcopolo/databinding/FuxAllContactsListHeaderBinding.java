/*
 * Binds the fux_all_contacts_list_header layout, a RelativeLayout root holding one header
 * TextView, and fails at once when that view is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FuxAllContactsListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fuxAllContactsListHeaderText;

  private FuxAllContactsListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fuxAllContactsListHeaderText) {
    this.rootView = rootView;
    this.fuxAllContactsListHeaderText = fuxAllContactsListHeaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllContactsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllContactsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns this layout's root; when attachment is asked for,
    // it is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fux_all_contacts_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllContactsListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id at the throw is always R.id.fuxAll_contacts_list_header_text.
    missingId: {
      id = R.id.fuxAll_contacts_list_header_text;
      TextView fuxAllContactsListHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsListHeaderText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FuxAllContactsListHeaderBinding((RelativeLayout) rootView,
          fuxAllContactsListHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so the @NonNull field is never left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
