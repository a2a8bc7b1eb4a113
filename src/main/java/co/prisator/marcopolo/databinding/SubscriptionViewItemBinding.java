/*
 * Binds the subscription list item layout to typed fields for two text views and one
 * SimpleDraweeView image. The inflate overloads build the view tree and hand its root to bind,
 * which can also take an existing root. bind looks up the three ids in order. It returns a binding
 * only when all are found, and otherwise throws a NullPointerException naming the first missing
 * id.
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

import com.facebook.drawee.view.SimpleDraweeView;

public final class SubscriptionViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hiddenTextView;

  @NonNull
  public final TextView muteTextView;

  /**
   * SimpleDraweeView is Fresco's image view, so this child must be declared as one in the layout
   * for the typed lookup to hold.
   */
  @NonNull
  public final SimpleDraweeView subscriptionImageViewImage;

  /**
   * Private constructor; bind supplies views it has already checked for null.
   */
  private SubscriptionViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hiddenTextView, @NonNull TextView muteTextView,
      @NonNull SimpleDraweeView subscriptionImageViewImage) {
    this.rootView = rootView;
    this.hiddenTextView = hiddenTextView;
    this.muteTextView = muteTextView;
    this.subscriptionImageViewImage = subscriptionImageViewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the item's root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the item's own ConstraintLayout. A non-null
    // parent only supplies layout params, and attachToParent true needs that non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.subscription_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run hidden, mute, then image. For example, if only the mute text view is missing,
      // id stops at R.id.mute_text_view and the image is not looked up.
      id = R.id.hidden_text_view;
      TextView hiddenTextView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenTextView == null) {
        break missingId;
      }

      id = R.id.mute_text_view;
      TextView muteTextView = ViewBindings.findChildViewById(rootView, id);
      if (muteTextView == null) {
        break missingId;
      }

      id = R.id.subscription_image_view_image;
      SimpleDraweeView subscriptionImageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionImageViewImage == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view.
      return new SubscriptionViewItemBinding((ConstraintLayout) rootView, hiddenTextView,
          muteTextView, subscriptionImageViewImage);
    }
    // Reports the failed id by its full resource name. getResourceName throws NotFoundException if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
