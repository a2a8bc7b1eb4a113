/*
 * Binds the note_cell_rendering_view layout, a FrameLayout holding one AppCompatTextView for the
 * note text. inflate builds the tree, and bind fetches the single child. If the child is absent,
 * bind throws a NullPointerException that names the ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class NoteCellRenderingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * If the view with this ID is not an AppCompatTextView, the assignment in bind fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AppCompatTextView noteCellRenderingViewNoteText;

  private NoteCellRenderingViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView noteCellRenderingViewNoteText) {
    this.rootView = rootView;
    this.noteCellRenderingViewNoteText = noteCellRenderingViewNoteText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteCellRenderingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCellRenderingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_cell_rendering_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCellRenderingViewBinding bind(@NonNull View rootView) {
    // The lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.note_cell_rendering_view_note_text;
      AppCompatTextView noteCellRenderingViewNoteText = ViewBindings.findChildViewById(rootView, id);
      if (noteCellRenderingViewNoteText == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The FrameLayout cast of the root is the one
      // remaining point of failure.
      return new NoteCellRenderingViewBinding((FrameLayout) rootView, noteCellRenderingViewNoteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
