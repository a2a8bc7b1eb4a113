/*
 * Binds test_message_view_holder, a ConstraintLayout root with a bookmark ImageView and two
 * included layouts. Each included layout is wrapped in its own nested binding. bind finds each
 * included view by id and passes it to that layout's bind, so the noteCell and poloSelectionLayout
 * fields are bindings rather than raw views. A missing id here ends in an exception naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class TestMessageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarkedImageview;

  /**
   * A nested binding, not a view; its views are reached through it, and its root through its
   * getRoot.
   */
  @NonNull
  public final NoteCellRenderingViewBinding noteCell;

  @NonNull
  public final StorageHubPoloSelectionLayoutBinding poloSelectionLayout;

  private TestMessageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkedImageview, @NonNull NoteCellRenderingViewBinding noteCell,
      @NonNull StorageHubPoloSelectionLayoutBinding poloSelectionLayout) {
    this.rootView = rootView;
    this.bookmarkedImageview = bookmarkedImageview;
    this.noteCell = noteCell;
    this.poloSelectionLayout = poloSelectionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestMessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_message_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestMessageViewHolderBinding bind(@NonNull View rootView) {
    // Tracks the current id so a break can report which view was missing.
    int id;
    missingId: {
      id = R.id.bookmarked_imageview;
      ImageView bookmarkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedImageview == null) {
        break missingId;
      }

      id = R.id.note_cell;
      // Typed as a plain View because only the nested binding needs the concrete types inside it.
      View noteCell = ViewBindings.findChildViewById(rootView, id);
      if (noteCell == null) {
        break missingId;
      }
      // Delegates to the nested bind before the next id is searched. Any exception from it leaves
      // this method directly instead of going through the missing-id message below.
      NoteCellRenderingViewBinding binding_noteCell = NoteCellRenderingViewBinding.bind(noteCell);

      id = R.id.polo_selection_layout;
      View poloSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (poloSelectionLayout == null) {
        break missingId;
      }
      // Same pattern as the note cell: the found view is wrapped before the holder is built.
      StorageHubPoloSelectionLayoutBinding binding_poloSelectionLayout = StorageHubPoloSelectionLayoutBinding.bind(poloSelectionLayout);

      // The cast assumes a ConstraintLayout root.
      return new TestMessageViewHolderBinding((ConstraintLayout) rootView, bookmarkedImageview,
          binding_noteCell, binding_poloSelectionLayout);
    }
    // Only ids searched in this method can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
