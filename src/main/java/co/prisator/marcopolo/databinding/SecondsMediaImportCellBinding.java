/*
 * Binds the media import cell layout: a text view for the added state and a MediaPickerImageView
 * thumbnail, under a ConstraintLayout root. inflate builds the tree, and bind finds both children
 * by ID, added text first and thumbnail second. bind throws a NullPointerException naming the
 * first one it cannot find.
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
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerImageView;

public final class SecondsMediaImportCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsMediaImportItemAddedText;

  /**
   * This view class is imported from the conversation media picker package, so the cell uses the
   * same thumbnail view type as that picker.
   */
  @NonNull
  public final MediaPickerImageView secondsMediaImportItemThumb;

  private SecondsMediaImportCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondsMediaImportItemAddedText,
      @NonNull MediaPickerImageView secondsMediaImportItemThumb) {
    this.rootView = rootView;
    this.secondsMediaImportItemAddedText = secondsMediaImportItemAddedText;
    this.secondsMediaImportItemThumb = secondsMediaImportItemThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsMediaImportCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsMediaImportCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.seconds_media_import_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsMediaImportCellBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be reported by name.
    int id;
    // Both IDs must be present. If only the thumbnail is missing, id ends as
    // seconds_media_import_item_thumb and the message names it.
    missingId: {
      id = R.id.seconds_media_import_item_added_text;
      TextView secondsMediaImportItemAddedText = ViewBindings.findChildViewById(rootView, id);
      if (secondsMediaImportItemAddedText == null) {
        break missingId;
      }

      id = R.id.seconds_media_import_item_thumb;
      MediaPickerImageView secondsMediaImportItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (secondsMediaImportItemThumb == null) {
        break missingId;
      }

      return new SecondsMediaImportCellBinding((ConstraintLayout) rootView,
          secondsMediaImportItemAddedText, secondsMediaImportItemThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
