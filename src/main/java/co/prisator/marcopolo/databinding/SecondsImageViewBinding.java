/*
 * Binds the image cell layout to typed fields: a SimpleDraweeView image, a text view and a
 * CardView, all under a ConstraintLayout root. inflate builds the tree, and bind resolves the
 * three children by ID in order. bind throws on the first missing child and otherwise wraps the
 * three children with the root.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SecondsImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView secondsImageViewImage;

  @NonNull
  public final TextView secondsImageViewText;

  @NonNull
  public final CardView secondsImageViewTextLayout;

  private SecondsImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView secondsImageViewImage, @NonNull TextView secondsImageViewText,
      @NonNull CardView secondsImageViewTextLayout) {
    this.rootView = rootView;
    this.secondsImageViewImage = secondsImageViewImage;
    this.secondsImageViewText = secondsImageViewText;
    this.secondsImageViewTextLayout = secondsImageViewTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the root detached; the optional addView below does
    // the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsImageViewBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be reported by name.
    int id;
    // Lookups run image, then text, then text layout, and a break skips the rest. Only the first
    // missing ID is reported, even if several are absent.
    missingId: {
      id = R.id.seconds_image_view_image;
      // findChildViewById is generic, so the result is cast at this assignment. A view with this
      // ID but of another type throws ClassCastException instead of reaching the null check.
      SimpleDraweeView secondsImageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (secondsImageViewImage == null) {
        break missingId;
      }

      id = R.id.seconds_image_view_text;
      TextView secondsImageViewText = ViewBindings.findChildViewById(rootView, id);
      if (secondsImageViewText == null) {
        break missingId;
      }

      id = R.id.seconds_image_view_text_layout;
      CardView secondsImageViewTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsImageViewTextLayout == null) {
        break missingId;
      }

      return new SecondsImageViewBinding((ConstraintLayout) rootView, secondsImageViewImage,
          secondsImageViewText, secondsImageViewTextLayout);
    }
    // getResourceName turns the int ID into its package:type/entry name, so a missing text view is
    // reported as a name ending in id/seconds_image_view_text rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
