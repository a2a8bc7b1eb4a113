/*
 * Holds the permission rationale dialog's LinearLayout root together with its image and text
 * children. Both inflate() overloads inflate the layout and defer to bind(), which fails fast with
 * the resource name of whichever required child is absent.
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

public final class PermissionRationaleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rationaleImageView;

  @NonNull
  public final TextView rationaleTextView;

  private PermissionRationaleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rationaleImageView, @NonNull TextView rationaleTextView) {
    this.rootView = rootView;
    this.rationaleImageView = rationaleImageView;
    this.rationaleTextView = rationaleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRationaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRationaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attaching is done by addView, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.permission_rationale_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRationaleDialogBinding bind(@NonNull View rootView) {
    // Only direct children are looked up; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.rationale_image_view;
      ImageView rationaleImageView = ViewBindings.findChildViewById(rootView, id);
      if (rationaleImageView == null) {
        break missingId;
      }

      // Checked only after the image is found, so if both children are missing, the image id is
      // the one reported.
      id = R.id.rationale_text_view;
      TextView rationaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rationaleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new PermissionRationaleDialogBinding((LinearLayout) rootView, rationaleImageView,
          rationaleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
