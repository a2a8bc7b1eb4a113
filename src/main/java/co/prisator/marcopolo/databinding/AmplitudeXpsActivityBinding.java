/*
 * Gives typed access to a screen layout whose ConstraintLayout root holds a RecyclerView and a
 * ToolbarWithActionText. inflate builds the view tree and hands its root to bind. bind looks up
 * the list first and then the toolbar, and builds the object only when both are present. Otherwise
 * it throws a NullPointerException naming the first id that was missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class AmplitudeXpsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ToolbarWithActionText toolbar;

  private AmplitudeXpsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull ToolbarWithActionText toolbar) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmplitudeXpsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmplitudeXpsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done below when
    // attachToParent is true, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.amplitude_xps_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmplitudeXpsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The list is checked first: if both children are missing, the error names recyclerview, not
      // toolbar.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup result is assigned straight to the custom toolbar type, so a view of another
      // type under this id would fail the type check rather than return null.
      ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AmplitudeXpsActivityBinding((ConstraintLayout) rootView, recyclerview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
