/*
 * Binds the share_option_cell layout, a LinearLayout with an image and a text, to an object that
 * exposes both as fields. Inflation goes through bind, which finds each child by ID beneath the
 * root and throws if either is absent. So a returned binding always holds non-null views.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ShareOptionCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareOptionImage;

  @NonNull
  public final TextView shareOptionText;

  private ShareOptionCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shareOptionImage, @NonNull TextView shareOptionText) {
    this.rootView = rootView;
    this.shareOptionImage = shareOptionImage;
    this.shareOptionText = shareOptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareOptionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareOptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout parameters, without attaching. The root is added
    // to the parent afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.share_option_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareOptionCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.share_option_image;
      ImageView shareOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (shareOptionImage == null) {
        break missingId;
      }

      id = R.id.share_option_text;
      TextView shareOptionText = ViewBindings.findChildViewById(rootView, id);
      if (shareOptionText == null) {
        break missingId;
      }

      // This cast succeeds only when the root is a LinearLayout.
      return new ShareOptionCellBinding((LinearLayout) rootView, shareOptionImage, shareOptionText);
    }
    // Reached only after a break, with id still holding the ID that failed. For example, it is the
    // text's ID when the image was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
