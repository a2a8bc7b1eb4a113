/*
 * Wraps the chip_view layout, a LinearLayout root holding a FrameLayout, a RelativeLayout and a
 * TextView that callers reach through public fields. Both inflate overloads hand the inflated root
 * to bind. bind resolves the three children in order, then either constructs the binding or throws
 * with the resource name of the first ID it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ChipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adapterViewChipImageContainer;

  @NonNull
  public final RelativeLayout adapterViewChipImageOuterContainer;

  @NonNull
  public final TextView adapterViewChipTextView;

  private ChipViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adapterViewChipImageContainer,
      @NonNull RelativeLayout adapterViewChipImageOuterContainer,
      @NonNull TextView adapterViewChipTextView) {
    this.rootView = rootView;
    this.adapterViewChipImageContainer = adapterViewChipImageContainer;
    this.adapterViewChipImageOuterContainer = adapterViewChipImageOuterContainer;
    this.adapterViewChipTextView = adapterViewChipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is fixed so the inflater returns the chip root itself, which is the view bind expects.
    // Attaching, when asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.chip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so the error can name the missing view.
    int id;
    // Lookups run image container first, then outer container, then text view. If several are
    // missing, the error names the earliest in this order.
    missingId: {
      id = R.id.adapter_view_chip_image_container;
      FrameLayout adapterViewChipImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewChipImageContainer == null) {
        break missingId;
      }

      id = R.id.adapter_view_chip_image_outer_container;
      RelativeLayout adapterViewChipImageOuterContainer = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewChipImageOuterContainer == null) {
        break missingId;
      }

      id = R.id.adapter_view_chip_text_view;
      TextView adapterViewChipTextView = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewChipTextView == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with a ClassCastException if the layout root has another
      // type.
      return new ChipViewBinding((LinearLayout) rootView, adapterViewChipImageContainer,
          adapterViewChipImageOuterContainer, adapterViewChipTextView);
    }
    // Only a break reaches here, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
