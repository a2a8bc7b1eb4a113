/*
 * Binds the debug_action_cell layout: a FrameLayout root that holds one required TextView. inflate
 * creates the view tree and passes its root to bind. bind finds the TextView by id and builds the
 * binding, or throws a NullPointerException with that id's resource name if the view is absent.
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

public final class DebugActionCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView debugActionCellName;

  private DebugActionCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView debugActionCellName) {
    this.rootView = rootView;
    this.debugActionCellName = debugActionCellName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the FrameLayout root is returned for bind; the manual
    // addView follows only when asked, and then parent cannot be null.
    View root = inflater.inflate(R.layout.debug_action_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActionCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.debug_action_cell_name;
      TextView debugActionCellName = ViewBindings.findChildViewById(rootView, id);
      if (debugActionCellName == null) {
        break missingId;
      }

      // The root is cast after the lookup succeeds, so a root other than a FrameLayout throws
      // ClassCastException here.
      return new DebugActionCellBinding((FrameLayout) rootView, debugActionCellName);
    }
    // The only id that can reach this point is debug_action_cell_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
