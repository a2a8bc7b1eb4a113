/*
 * Holds the inflated palette top layout, a FrameLayout root with one required arrow image as a
 * direct child. inflate() inflates the layout and delegates to bind(), which can also wrap a view
 * inflated elsewhere.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class PaletteTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView paletteArrow;

  private PaletteTopBinding(@NonNull FrameLayout rootView, @NonNull ImageView paletteArrow) {
    this.rootView = rootView;
    this.paletteArrow = paletteArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; attaching happens in addView, so
    // attachToParent true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.palette_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteTopBinding bind(@NonNull View rootView) {
    // Only direct children are looked up; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.palette_arrow;
      // If rootView is not a ViewGroup, there are no children to search, so this returns null and
      // the arrow is reported missing.
      ImageView paletteArrow = ViewBindings.findChildViewById(rootView, id);
      if (paletteArrow == null) {
        break missingId;
      }

      // The cast runs only after the arrow is found, so a non-FrameLayout root that has the arrow
      // throws ClassCastException instead of the missing-view error.
      return new PaletteTopBinding((FrameLayout) rootView, paletteArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
