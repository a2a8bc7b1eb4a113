/*
 * Binds the card content layout of a subscription item. inflate builds the view and hands its root
 * to bind, which finds the card, its text view and an image view by id and keeps them in final
 * fields. bind checks card_layout, then card_text_view, then image_view, throws a
 * NullPointerException naming the first one absent, and requires the root to be a
 * ConstraintLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsSubscriptionItemContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView cardTextView;

  @NonNull
  public final ImageView imageView;

  private SecondsSubscriptionItemContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardLayout, @NonNull TextView cardTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.cardTextView = cardTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsSubscriptionItemContentViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsSubscriptionItemContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but left unattached, so its layout params come from the
    // parent, and it is then added by hand. This keeps the returned root the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.seconds_subscription_item_content_view, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsSubscriptionItemContentViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw below, with id left at the id that failed.
    missingId: {
      id = R.id.card_layout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_text_view;
      TextView cardTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
      // children exist.
      return new SecondsSubscriptionItemContentViewBinding((ConstraintLayout) rootView, cardLayout,
          cardTextView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
