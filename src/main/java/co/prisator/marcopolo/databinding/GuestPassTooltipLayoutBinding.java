/*
 * Wraps a layout whose root is a LinearLayout with one required TextView and gives typed access to
 * both. Both inflate overloads end in bind, and a view inflated elsewhere can also go straight to
 * bind. bind throws a NullPointerException naming the ID when the text view is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class GuestPassTooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guestPassTooltipText;

  private GuestPassTooltipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView guestPassTooltipText) {
    this.rootView = rootView;
    this.guestPassTooltipText = guestPassTooltipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestPassTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestPassTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated layout rather than the parent, and bind
    // needs that layout as its root.
    View root = inflater.inflate(R.layout.guest_pass_tooltip_layout, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, so the parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestPassTooltipLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and reports its ID.
    int id;
    missingId: {
      id = R.id.guest_pass_tooltip_text;
      TextView guestPassTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (guestPassTooltipText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new GuestPassTooltipLayoutBinding((LinearLayout) rootView, guestPassTooltipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
