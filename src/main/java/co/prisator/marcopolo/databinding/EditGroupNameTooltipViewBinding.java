/*
 * Binds the edit_group_name_tooltip_view layout, giving typed access to a pointer image and a
 * tooltip text on a ConstraintLayout root. Inflation returns the root to bind, which finds the
 * pointer image and then the tooltip text. It builds the binding only when both are present, and
 * otherwise throws with the missing ID's resource name.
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

public final class EditGroupNameTooltipViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pointerImageView;

  @NonNull
  public final TextView tooltipTextView;

  private EditGroupNameTooltipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pointerImageView, @NonNull TextView tooltipTextView) {
    this.rootView = rootView;
    this.pointerImageView = pointerImageView;
    this.tooltipTextView = tooltipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupNameTooltipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupNameTooltipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; with attachToParent true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.edit_group_name_tooltip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupNameTooltipViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Each ID is looked up exactly as written, pointer_image_view here and tooltipTextView
      // below, so renaming either one in the layout makes its lookup fail.
      id = R.id.pointer_image_view;
      ImageView pointerImageView = ViewBindings.findChildViewById(rootView, id);
      if (pointerImageView == null) {
        break missingId;
      }

      id = R.id.tooltipTextView;
      TextView tooltipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new EditGroupNameTooltipViewBinding((ConstraintLayout) rootView, pointerImageView,
          tooltipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
