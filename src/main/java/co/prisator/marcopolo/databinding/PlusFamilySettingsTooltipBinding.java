/*
 * Gives typed access to the plus_family_settings_tooltip layout: a LinearLayout root and one
 * required ImageView child. Either inflate overload creates the views and delegates to bind, which
 * finds the child by id. If the child is absent, bind throws with the id's resource name instead
 * of returning a partial binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PlusFamilySettingsTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView plusFamilySettingsTooltipStickyPointer;

  private PlusFamilySettingsTooltipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView plusFamilySettingsTooltipStickyPointer) {
    this.rootView = rootView;
    this.plusFamilySettingsTooltipStickyPointer = plusFamilySettingsTooltipStickyPointer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFamilySettingsTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller gets a free-standing root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFamilySettingsTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own root for bind. Attachment happens
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.plus_family_settings_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFamilySettingsTooltipBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.plus_family_settings_tooltip_sticky_pointer;
      // A view with this id that is not an ImageView throws ClassCastException on assignment, not
      // the missing-view error.
      ImageView plusFamilySettingsTooltipStickyPointer = ViewBindings.findChildViewById(rootView, id);
      if (plusFamilySettingsTooltipStickyPointer == null) {
        break missingId;
      }

      return new PlusFamilySettingsTooltipBinding((LinearLayout) rootView,
          plusFamilySettingsTooltipStickyPointer);
    }
    // The only id that can reach this line is plus_family_settings_tooltip_sticky_pointer, from
    // the single lookup above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
