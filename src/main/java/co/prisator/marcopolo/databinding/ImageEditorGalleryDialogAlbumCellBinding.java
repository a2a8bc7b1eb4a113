/*
 * Binds the image_editor_gallery_dialog_album_cell layout, a RelativeLayout root around one
 * SimpleDraweeView image, to a holder. inflate creates the tree and passes the root to bind, which
 * looks up the image and either returns the holder or throws with the resource name of the missing
 * id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ImageEditorGalleryDialogAlbumCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found among the root's descendants by image_editor_gallery_dialog_album_cell_img. A view of
   * another type under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imageEditorGalleryDialogAlbumCellImg;

  private ImageEditorGalleryDialogAlbumCellBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageEditorGalleryDialogAlbumCellImg) {
    this.rootView = rootView;
    this.imageEditorGalleryDialogAlbumCellImg = imageEditorGalleryDialogAlbumCellImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditorGalleryDialogAlbumCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorGalleryDialogAlbumCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, as the root is added with
    // parent.addView.
    View root = inflater.inflate(R.layout.image_editor_gallery_dialog_album_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditorGalleryDialogAlbumCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_editor_gallery_dialog_album_cell_img;
      SimpleDraweeView imageEditorGalleryDialogAlbumCellImg = ViewBindings.findChildViewById(rootView, id);
      if (imageEditorGalleryDialogAlbumCellImg == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ImageEditorGalleryDialogAlbumCellBinding((RelativeLayout) rootView, imageEditorGalleryDialogAlbumCellImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
