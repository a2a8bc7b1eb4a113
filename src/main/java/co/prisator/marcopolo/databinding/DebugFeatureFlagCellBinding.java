/*
 * Binds the debug_feature_flag_cell layout: a RelativeLayout root with a CheckBox and a TextView
 * located by id. inflate builds the tree and hands its root to bind. bind finds the checkbox
 * first, then the name, and throws a NullPointerException naming the first missing id. Callers
 * read and change the checkbox state through the public field; this class adds no listeners or
 * state of its own.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class DebugFeatureFlagCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposes the CheckBox type so that isChecked, setChecked and listeners can be used without a
   * cast.
   */
  @NonNull
  public final CheckBox debugFeatureFlagCellCheckbox;

  @NonNull
  public final TextView debugFeatureFlagCellName;

  private DebugFeatureFlagCellBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox debugFeatureFlagCellCheckbox,
      @NonNull TextView debugFeatureFlagCellName) {
    this.rootView = rootView;
    this.debugFeatureFlagCellCheckbox = debugFeatureFlagCellCheckbox;
    this.debugFeatureFlagCellName = debugFeatureFlagCellName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFeatureFlagCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugFeatureFlagCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; the later addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.debug_feature_flag_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFeatureFlagCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.debug_feature_flag_cell_checkbox;
      CheckBox debugFeatureFlagCellCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureFlagCellCheckbox == null) {
        break missingId;
      }

      // Reached only if the checkbox was found; when both are missing, the checkbox id is
      // reported.
      id = R.id.debug_feature_flag_cell_name;
      TextView debugFeatureFlagCellName = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureFlagCellName == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, so a wrong root type shows up as ClassCastException
      // only after both children exist.
      return new DebugFeatureFlagCellBinding((RelativeLayout) rootView,
          debugFeatureFlagCellCheckbox, debugFeatureFlagCellName);
    }
    // id here is either the checkbox id or the name id, depending on which lookup broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
