/*
 * Wraps the subscription congrats layout, a ConstraintLayout root holding three text views, two
 * buttons and an image view, and gives callers typed, non-null references to each of them. inflate
 * builds the view tree and passes its root to bind, and bind can also be called on a tree that is
 * already inflated. bind either returns an instance with every field set or throws, so no field is
 * ever null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionCongratsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final TextView brandingTextView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private SubscriptionCongratsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull TextView brandingTextView,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull ImageView imageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.brandingTextView = brandingTextView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's own root layout parameters have no container to be resolved
   * against, and the result is attached nowhere.
   */
  @NonNull
  public static SubscriptionCongratsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so a given parent only supplies layout
   * parameters and attaching is done afterwards by addView. If attachToParent is true, parent must
   * be non-null, or addView is called on null and throws NullPointerException.
   */
  @NonNull
  public static SubscriptionCongratsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_congrats_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionCongratsActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its ID.
    int id;
    // id is declared outside the labeled block, so after a break it still holds the ID of the
    // lookup that failed. The lookups run in a fixed order, so when several views are missing only
    // the first one in this order is reported.
    missingId: {
      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.branding_text_view;
      TextView brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new SubscriptionCongratsActivityBinding((ConstraintLayout) rootView, bodyTextView,
          brandingTextView, cancelButton, confirmButton, imageView, titleTextView);
    }
    // getResourceName turns the integer ID into a readable name. For example, if only
    // branding_text_view is absent, id still holds R.id.branding_text_view and the message ends
    // with a name of the form package:id/branding_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
