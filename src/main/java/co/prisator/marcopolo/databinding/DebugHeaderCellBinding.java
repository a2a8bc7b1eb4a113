/*
 * Binds the debug_header_cell layout, a RelativeLayout root with one TextView. inflate builds the
 * views and calls bind, which looks the TextView up by id and either returns the binding or throws
 * a NullPointerException naming the missing id.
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

public final class DebugHeaderCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView debugHeaderCellTitle;

  private DebugHeaderCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView debugHeaderCellTitle) {
    this.rootView = rootView;
    this.debugHeaderCellTitle = debugHeaderCellTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind needs; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.debug_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugHeaderCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Searched among the root's descendants, not the root itself; this is the only check in this
      // bind.
      id = R.id.debug_header_cell_title;
      TextView debugHeaderCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugHeaderCellTitle == null) {
        break missingId;
      }

      // The root is cast after the lookup; a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new DebugHeaderCellBinding((RelativeLayout) rootView, debugHeaderCellTitle);
    }
    // getResourceName turns the int id into package:id/entry text, for example
    // <package>:id/debug_header_cell_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
