/*
 * Gives typed access to a cell layout whose ConstraintLayout root holds two TextViews, eventName
 * and eventProperties. inflate builds the view tree and passes the root to bind. bind looks up the
 * two text views in that order and builds the object only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AnalyticLogCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventProperties;

  private AnalyticLogCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eventName,
      @NonNull TextView eventProperties) {
    this.rootView = rootView;
    this.eventName = eventName;
    this.eventProperties = eventProperties;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticLogCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalyticLogCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; adding happens below when
    // attachToParent is true, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.analytic_log_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticLogCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Looked up first, so if both text views are missing, the error names event_name.
      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      // Reached only when event_name was found; id now switches so a failure here reports
      // event_properties.
      id = R.id.event_properties;
      TextView eventProperties = ViewBindings.findChildViewById(rootView, id);
      if (eventProperties == null) {
        break missingId;
      }

      // Requires the cell's root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new AnalyticLogCellBinding((ConstraintLayout) rootView, eventName, eventProperties);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
