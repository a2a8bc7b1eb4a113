/*
 * Gives typed access to a layout whose ConstraintLayout root holds one required TextView. inflate
 * builds the view tree and hands its root to bind, which finds the text view by id and either
 * wraps both views or throws a NullPointerException naming the missing id.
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

public final class AmplitudeXpFlagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amplitudeXpFlagText;

  private AmplitudeXpFlagItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amplitudeXpFlagText) {
    this.rootView = rootView;
    this.amplitudeXpFlagText = amplitudeXpFlagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmplitudeXpFlagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmplitudeXpFlagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any given parent only supplies layout params here; adding happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.amplitude_xp_flag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmplitudeXpFlagItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // With a single required child, the block is left only when this lookup returns null.
      id = R.id.amplitude_xp_flag_text;
      TextView amplitudeXpFlagText = ViewBindings.findChildViewById(rootView, id);
      if (amplitudeXpFlagText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new AmplitudeXpFlagItemBinding((ConstraintLayout) rootView, amplitudeXpFlagText);
    }
    // Turns the failed id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
