/*
 * Wraps the gallery dialog's album header layout in a typed holder with one required child, the
 * title TextView, under a RelativeLayout root. Both inflate overloads build the views from the
 * layout resource and pass the root to bind, which does the lookup. bind can also be called
 * directly on a root inflated elsewhere. A missing title ends in an exception naming the absent
 * id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ImageEditorGalleryDialogAlbumHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView imageEditorGalleryDialogAlbumHeaderTitle;

  private ImageEditorGalleryDialogAlbumHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView imageEditorGalleryDialogAlbumHeaderTitle) {
    this.rootView = rootView;
    this.imageEditorGalleryDialogAlbumHeaderTitle = imageEditorGalleryDialogAlbumHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditorGalleryDialogAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorGalleryDialogAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters here; the attaching is
    // done below, so both paths end in the same bind call.
    View root = inflater.inflate(R.layout.image_editor_gallery_dialog_album_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditorGalleryDialogAlbumHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If the lookup succeeds, the method returns from inside the block; a break falls through with
    // id still holding the id that was not found.
    missingId: {
      id = R.id.image_editor_gallery_dialog_album_header_title;
      TextView imageEditorGalleryDialogAlbumHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageEditorGalleryDialogAlbumHeaderTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ImageEditorGalleryDialogAlbumHeaderBinding((RelativeLayout) rootView,
          imageEditorGalleryDialogAlbumHeaderTitle);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
