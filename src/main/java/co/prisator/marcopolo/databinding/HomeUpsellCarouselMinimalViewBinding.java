/*
 * Gives typed access to the three children of the home_upsell_carousel_minimal_view layout: a
 * primary text, an action text and a chevron image. inflate creates the tree and passes its root
 * to bind, which checks each child in turn and fails fast on the first one absent. The resulting
 * object only exposes the references it was built with.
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

public final class HomeUpsellCarouselMinimalViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView minimalUpsellCarouselActionTextView;

  @NonNull
  public final ImageView minimalUpsellCarouselChevronImageView;

  @NonNull
  public final TextView minimalUpsellCarouselPrimaryTextView;

  private HomeUpsellCarouselMinimalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView minimalUpsellCarouselActionTextView,
      @NonNull ImageView minimalUpsellCarouselChevronImageView,
      @NonNull TextView minimalUpsellCarouselPrimaryTextView) {
    this.rootView = rootView;
    this.minimalUpsellCarouselActionTextView = minimalUpsellCarouselActionTextView;
    this.minimalUpsellCarouselChevronImageView = minimalUpsellCarouselChevronImageView;
    this.minimalUpsellCarouselPrimaryTextView = minimalUpsellCarouselPrimaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUpsellCarouselMinimalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no LayoutParams from its XML; whatever adds it later
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUpsellCarouselMinimalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value is the layout root, not parent; addView attaches by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_upsell_carousel_minimal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUpsellCarouselMinimalViewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block reports the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.minimal_upsell_carousel_action_text_view;
      // The lookup also returns null when rootView is not a ViewGroup, in which case this first id
      // is the one reported.
      TextView minimalUpsellCarouselActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (minimalUpsellCarouselActionTextView == null) {
        break missingId;
      }

      id = R.id.minimal_upsell_carousel_chevron_image_view;
      ImageView minimalUpsellCarouselChevronImageView = ViewBindings.findChildViewById(rootView, id);
      if (minimalUpsellCarouselChevronImageView == null) {
        break missingId;
      }

      id = R.id.minimal_upsell_carousel_primary_text_view;
      TextView minimalUpsellCarouselPrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (minimalUpsellCarouselPrimaryTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all three children were found, so a wrong
      // root type surfaces as ClassCastException rather than a missing-id error.
      return new HomeUpsellCarouselMinimalViewBinding((ConstraintLayout) rootView,
          minimalUpsellCarouselActionTextView, minimalUpsellCarouselChevronImageView,
          minimalUpsellCarouselPrimaryTextView);
    }
    // Example: with the chevron absent, the action text lookup succeeds, id holds the chevron id,
    // and the message ends with id/minimal_upsell_carousel_chevron_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
