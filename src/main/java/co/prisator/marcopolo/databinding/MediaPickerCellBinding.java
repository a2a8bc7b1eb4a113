/*
 * Binds the media_picker_cell layout, a RelativeLayout holding a caption text view, a thumbnail of
 * type MediaPickerImageView and another ImageView, mediaPickerItemVid. Both inflate overloads pass
 * the new view to bind, which finds the three children by ID and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerImageView;

public final class MediaPickerCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mediaPickerItemText;

  /**
   * Typed as the custom MediaPickerImageView, so the view under this ID in the layout has to be
   * that class or the assignment from the lookup fails with ClassCastException.
   */
  @NonNull
  public final MediaPickerImageView mediaPickerItemThumb;

  @NonNull
  public final ImageView mediaPickerItemVid;

  private MediaPickerCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mediaPickerItemText, @NonNull MediaPickerImageView mediaPickerItemThumb,
      @NonNull ImageView mediaPickerItemVid) {
    this.rootView = rootView;
    this.mediaPickerItemText = mediaPickerItemText;
    this.mediaPickerItemThumb = mediaPickerItemThumb;
    this.mediaPickerItemVid = mediaPickerItemVid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; the addView below attaches the view and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_picker_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPickerCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.media_picker_item_text;
      TextView mediaPickerItemText = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickerItemText == null) {
        break missingId;
      }

      id = R.id.media_picker_item_thumb;
      MediaPickerImageView mediaPickerItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickerItemThumb == null) {
        break missingId;
      }

      id = R.id.media_picker_item_vid;
      ImageView mediaPickerItemVid = ViewBindings.findChildViewById(rootView, id);
      if (mediaPickerItemVid == null) {
        break missingId;
      }

      // Only reached when all three children exist; the root must also be a RelativeLayout for
      // this cast to succeed.
      return new MediaPickerCellBinding((RelativeLayout) rootView, mediaPickerItemText,
          mediaPickerItemThumb, mediaPickerItemVid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
