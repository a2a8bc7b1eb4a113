/*
 * Binds the debug_detail_cell layout, a RelativeLayout root with two TextViews found by id. Either
 * inflate overload builds the tree and delegates to bind. bind checks both ids in turn and, when
 * one is missing, throws a NullPointerException carrying its resource name, so a returned binding
 * always has both views set.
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

public final class DebugDetailCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView debugDetailCellName;

  @NonNull
  public final TextView debugDetailCellValue;

  private DebugDetailCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView debugDetailCellName, @NonNull TextView debugDetailCellValue) {
    this.rootView = rootView;
    this.debugDetailCellName = debugDetailCellName;
    this.debugDetailCellValue = debugDetailCellValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: inflate unattached so the root is returned, then add it
    // to parent only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.debug_detail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugDetailCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.debug_detail_cell_name;
      TextView debugDetailCellName = ViewBindings.findChildViewById(rootView, id);
      if (debugDetailCellName == null) {
        break missingId;
      }

      // Checked only after the name view was found, so when both are missing the name id is the
      // one reported.
      id = R.id.debug_detail_cell_value;
      TextView debugDetailCellValue = ViewBindings.findChildViewById(rootView, id);
      if (debugDetailCellValue == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after both lookups pass; a different root type throws
      // ClassCastException here.
      return new DebugDetailCellBinding((RelativeLayout) rootView, debugDetailCellName,
          debugDetailCellValue);
    }
    // Resolves whichever of the two ids id still holds into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
