/*
 * Binds the storage hub message cell layout: a bookmark image, a selection checkbox, a nested note
 * rendering layout, a selection cover view and a SimpleDraweeView for video. bind resolves the
 * children in a fixed order. For the note, it wraps the found view in its own
 * NoteCellRenderingViewBinding, so that field holds a nested binding rather than a plain view. Any
 * absent id stops the chain and raises a NullPointerException naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewholderStorageHubMessageCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarkedImageview;

  @NonNull
  public final CheckBox cellCheckbox;

  /**
   * Holds the nested binding for the included note layout, so the note's children are reached
   * through this object and not as fields of this class.
   */
  @NonNull
  public final NoteCellRenderingViewBinding noteView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View selectionCoverView;

  @NonNull
  public final SimpleDraweeView videoView;

  private ViewholderStorageHubMessageCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkedImageview, @NonNull CheckBox cellCheckbox,
      @NonNull NoteCellRenderingViewBinding noteView, @NonNull View selectionCoverView,
      @NonNull SimpleDraweeView videoView) {
    this.rootView = rootView;
    this.bookmarkedImageview = bookmarkedImageview;
    this.cellCheckbox = cellCheckbox;
    this.noteView = noteView;
    this.selectionCoverView = selectionCoverView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStorageHubMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no container layout params for the cell, and the cell is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStorageHubMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the cell root rather than the parent, which is what bind needs;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.viewholder_storage_hub_message_cell, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStorageHubMessageCellBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so a missing view can be named in the error.
    int id;
    // Example: with the bookmark and checkbox present but note_view absent, id is set to note_view
    // before the break, so the message names note_view; the later lookups never run.
    missingId: {
      id = R.id.bookmarked_imageview;
      ImageView bookmarkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedImageview == null) {
        break missingId;
      }

      id = R.id.cell_checkbox;
      CheckBox cellCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cellCheckbox == null) {
        break missingId;
      }

      id = R.id.note_view;
      // Looked up as a plain View because it is the root of the included note layout; its concrete
      // type is checked only by the nested bind.
      View noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }
      // The nested bind resolves the note layout's own children and throws its own error if one of
      // them is missing. This happens before selection_cover_view and video_view are checked, so a
      // broken note layout is reported even when later views are also absent.
      NoteCellRenderingViewBinding binding_noteView = NoteCellRenderingViewBinding.bind(noteView);

      id = R.id.selection_cover_view;
      View selectionCoverView = ViewBindings.findChildViewById(rootView, id);
      if (selectionCoverView == null) {
        break missingId;
      }

      id = R.id.video_view;
      SimpleDraweeView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the cell root to be a ConstraintLayout. The note field receives the
      // nested binding, not the raw view found above.
      return new ViewholderStorageHubMessageCellBinding((ConstraintLayout) rootView,
          bookmarkedImageview, cellCheckbox, binding_noteView, selectionCoverView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
