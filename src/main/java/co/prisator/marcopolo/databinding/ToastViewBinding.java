/*
 * Holds typed references to the views of the toast_view layout. inflate builds the view tree from
 * that layout and hands it to bind. bind looks up the image and text children and throws a
 * NullPointerException naming the first id it cannot find. The LinearLayout root is kept twice: as
 * the private rootView that getRoot returns and as the public root field.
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

public final class ToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind fills both from a cast of the passed view, because the child
   * lookup searches only below the root and never matches the root itself.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView toastImageView;

  @NonNull
  public final TextView toastText;

  private ToastViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull ImageView toastImageView, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.root = root;
    this.toastImageView = toastImageView;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the view tree without a parent, so its root gets no layout params from a container.
   */
  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws. The inflater is always
   * told not to attach, so addView is the only place the view joins parent, while parent still
   * supplies the root's layout params.
   */
  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout runs before any lookup, so a root of another type throws
   * ClassCastException even when both children exist.
   */
  @NonNull
  public static ToastViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.toast_image_view;
      ImageView toastImageView = ViewBindings.findChildViewById(rootView, id);
      if (toastImageView == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ToastViewBinding((LinearLayout) rootView, root, toastImageView, toastText);
    }
    // getResourceName turns the int id into a "package:id/name" string. For example, a layout
    // without the text view yields "Missing required view with ID: <package>:id/toast_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
