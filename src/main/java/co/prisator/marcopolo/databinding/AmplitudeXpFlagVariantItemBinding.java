/*
 * Gives typed access to a layout with a ConstraintLayout root and one required TextView. Calling
 * inflate builds the view tree and passes its root to bind. bind finds the text view by id and
 * wraps both views, or throws a NullPointerException that names the missing id.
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

public final class AmplitudeXpFlagVariantItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amplitudeXpFlagVariantText;

  private AmplitudeXpFlagVariantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amplitudeXpFlagVariantText) {
    this.rootView = rootView;
    this.amplitudeXpFlagVariantText = amplitudeXpFlagVariantText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmplitudeXpFlagVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmplitudeXpFlagVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params; the caller's flag
    // alone decides the addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.amplitude_xp_flag_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmplitudeXpFlagVariantItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This is the only required child, so its absence is the only way out of the block.
      id = R.id.amplitude_xp_flag_variant_text;
      TextView amplitudeXpFlagVariantText = ViewBindings.findChildViewById(rootView, id);
      if (amplitudeXpFlagVariantText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here instead of the missing-view error.
      return new AmplitudeXpFlagVariantItemBinding((ConstraintLayout) rootView,
          amplitudeXpFlagVariantText);
    }
    // Converts the numeric id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
