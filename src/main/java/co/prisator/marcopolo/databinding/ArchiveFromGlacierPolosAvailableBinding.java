/*
 * Binds the "polos available" layout, a FrameLayout root holding an image, a message and a title.
 * inflate builds the view tree and passes it to bind. bind looks up the three required children in
 * order and wraps them with the root. If a lookup comes back empty, bind throws a
 * NullPointerException carrying the resource name of that first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ArchiveFromGlacierPolosAvailableBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot narrows ViewBinding's View return type to FrameLayout
   * for callers.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView archiveFromGlacierPolosAvailableImage;

  @NonNull
  public final TextView archiveFromGlacierPolosAvailableMessage;

  @NonNull
  public final TextView archiveFromGlacierPolosAvailableTitle;

  private ArchiveFromGlacierPolosAvailableBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView archiveFromGlacierPolosAvailableImage,
      @NonNull TextView archiveFromGlacierPolosAvailableMessage,
      @NonNull TextView archiveFromGlacierPolosAvailableTitle) {
    this.rootView = rootView;
    this.archiveFromGlacierPolosAvailableImage = archiveFromGlacierPolosAvailableImage;
    this.archiveFromGlacierPolosAvailableMessage = archiveFromGlacierPolosAvailableMessage;
    this.archiveFromGlacierPolosAvailableTitle = archiveFromGlacierPolosAvailableTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFromGlacierPolosAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout attributes get no parent-built
    // params, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveFromGlacierPolosAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params, and attachment is done by addView. A non-null parent
    // is required when attachToParent is true.
    View root = inflater.inflate(R.layout.archive_from_glacier_polos_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFromGlacierPolosAvailableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image, the message and the title are checked in that order. For example, with only the
      // title missing, the first two lookups succeed and the message names
      // archive_from_glacier_polos_available_title.
      id = R.id.archive_from_glacier_polos_available_image;
      ImageView archiveFromGlacierPolosAvailableImage = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierPolosAvailableImage == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_polos_available_message;
      TextView archiveFromGlacierPolosAvailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierPolosAvailableMessage == null) {
        break missingId;
      }

      id = R.id.archive_from_glacier_polos_available_title;
      TextView archiveFromGlacierPolosAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (archiveFromGlacierPolosAvailableTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without an id check, so any other root type throws
      // ClassCastException here after all three children were found.
      return new ArchiveFromGlacierPolosAvailableBinding((FrameLayout) rootView,
          archiveFromGlacierPolosAvailableImage, archiveFromGlacierPolosAvailableMessage,
          archiveFromGlacierPolosAvailableTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
