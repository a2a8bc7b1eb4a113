/*
 * Wraps the plus_family_home_tooltip layout, whose root must be a LinearLayout, with a typed
 * reference to its single required child, an ImageView. inflate builds the tree and passes its
 * root to bind. Bind looks that child up and either builds the binding or throws an error naming
 * the absent id.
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

public final class PlusFamilyHomeTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView plusFamilyHomeTooltipStickyPointer;

  private PlusFamilyHomeTooltipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView plusFamilyHomeTooltipStickyPointer) {
    this.rootView = rootView;
    this.plusFamilyHomeTooltipStickyPointer = plusFamilyHomeTooltipStickyPointer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusFamilyHomeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusFamilyHomeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the inflated layout. addView below does the
    // attaching and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.plus_family_home_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusFamilyHomeTooltipBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.plus_family_home_tooltip_sticky_pointer;
      ImageView plusFamilyHomeTooltipStickyPointer = ViewBindings.findChildViewById(rootView, id);
      if (plusFamilyHomeTooltipStickyPointer == null) {
        break missingId;
      }

      // Only reached when the ImageView was found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new PlusFamilyHomeTooltipBinding((LinearLayout) rootView,
          plusFamilyHomeTooltipStickyPointer);
    }
    // With one lookup, the id here can only be plus_family_home_tooltip_sticky_pointer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
