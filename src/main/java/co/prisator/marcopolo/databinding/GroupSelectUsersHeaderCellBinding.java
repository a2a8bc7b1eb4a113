/*
 * Wraps the group_select_users_header_cell layout, exposing its RelativeLayout root and its single
 * text child. inflate builds the tree and hands it to bind. bind either returns the binding or
 * throws, naming the missing ID.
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

public final class GroupSelectUsersHeaderCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupSelectUsersHeaderCellText;

  private GroupSelectUsersHeaderCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupSelectUsersHeaderCellText) {
    this.rootView = rootView;
    this.groupSelectUsersHeaderCellText = groupSelectUsersHeaderCellText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSelectUsersHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSelectUsersHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this header's root, not the parent; attaching happens
    // manually afterwards. A true flag with a null parent therefore fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_select_users_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSelectUsersHeaderCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, after the break, the error message below can name the
    // one ID that was missing.
    missingId: {
      id = R.id.group_select_users_header_cell_text;
      TextView groupSelectUsersHeaderCellText = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersHeaderCellText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException even when the text
      // child exists.
      return new GroupSelectUsersHeaderCellBinding((RelativeLayout) rootView,
          groupSelectUsersHeaderCellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
