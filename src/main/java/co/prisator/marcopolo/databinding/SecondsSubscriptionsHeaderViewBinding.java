/*
 * Binds the subscriptions header layout, exposing its add and close ImageViews under a
 * ConstraintLayout root. It is used on its own through inflate, and also inside
 * SecondsSubscriptionsFragmentBinding, which passes the header view it has already found to bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsSubscriptionsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView closeButton;

  private SecondsSubscriptionsHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSubscriptionsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSubscriptionsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params and attached by hand, so bind receives the
    // header's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.seconds_subscriptions_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSubscriptionsHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing add_button or close_button breaks out to the throw below, which names whichever of
    // the two was checked last. add_button is checked first.
    missingId: {
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // When nested in the fragment layout, the header view itself must be a ConstraintLayout, or
      // this cast throws.
      return new SecondsSubscriptionsHeaderViewBinding((ConstraintLayout) rootView, addButton,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
