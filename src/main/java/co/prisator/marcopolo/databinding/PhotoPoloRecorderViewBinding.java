/*
 * Binds the photo recorder layout: a FrameLayout root with a BlurringView plus two ImageViews,
 * photoPoloBgImage and photoPoloImage. bind() finds each one as a direct child of the root in
 * field order and throws NullPointerException naming the first absent one. inflate() inflates the
 * layout and then calls bind().
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.BlurringView;

public final class PhotoPoloRecorderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The child with this id must be a BlurringView or a subclass; otherwise the assignment in
   * bind() throws ClassCastException before any null check.
   */
  @NonNull
  public final BlurringView photoPoloBgBlur;

  @NonNull
  public final ImageView photoPoloBgImage;

  @NonNull
  public final ImageView photoPoloImage;

  private PhotoPoloRecorderViewBinding(@NonNull FrameLayout rootView,
      @NonNull BlurringView photoPoloBgBlur, @NonNull ImageView photoPoloBgImage,
      @NonNull ImageView photoPoloImage) {
    this.rootView = rootView;
    this.photoPoloBgBlur = photoPoloBgBlur;
    this.photoPoloBgImage = photoPoloBgImage;
    this.photoPoloImage = photoPoloImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPoloRecorderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPoloRecorderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; addView attaches, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.photo_polo_recorder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPoloRecorderViewBinding bind(@NonNull View rootView) {
    // Only direct children are looked up; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.photo_polo_bg_blur;
      // Looked up before the images, so if it is missing, neither image lookup runs and this id is
      // reported.
      BlurringView photoPoloBgBlur = ViewBindings.findChildViewById(rootView, id);
      if (photoPoloBgBlur == null) {
        break missingId;
      }

      id = R.id.photo_polo_bg_image;
      ImageView photoPoloBgImage = ViewBindings.findChildViewById(rootView, id);
      if (photoPoloBgImage == null) {
        break missingId;
      }

      id = R.id.photo_polo_image;
      ImageView photoPoloImage = ViewBindings.findChildViewById(rootView, id);
      if (photoPoloImage == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three children are found, so a wrongly typed root
      // surfaces as ClassCastException, not as a missing view.
      return new PhotoPoloRecorderViewBinding((FrameLayout) rootView, photoPoloBgBlur,
          photoPoloBgImage, photoPoloImage);
    }
    // Only reached through a break; id is whichever of the three lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
