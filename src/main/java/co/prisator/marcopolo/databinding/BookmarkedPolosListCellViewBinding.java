/*
 * Binds the bookmarked_polos_list_cell_view layout: a RelativeLayout root holding thumbnail, name,
 * description, timestamp, overflow and guideline views plus an included note view. bind looks up
 * nine children in order. The note view is found as a plain View and handed to
 * NoteCellRenderingViewBinding.bind, so this binding exposes a nested binding for it instead of a
 * view. All lookups must succeed before the private constructor runs, and the first absent ID
 * produces a NullPointerException carrying its resource name.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

public final class BookmarkedPolosListCellViewBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout child found by ID, separate from the RelativeLayout root.
   */
  @NonNull
  public final ConstraintLayout bookmarkedPoloListCellRoot;

  @NonNull
  public final ConstraintLayout bookmarkedPoloListCellRootThumbLayout;

  @NonNull
  public final TextView bookmarkedPolosListCellConversationDesc;

  @NonNull
  public final TextView bookmarkedPolosListCellName;

  /**
   * A nested binding over the note view's subtree rather than a View; callers reach the note's
   * children through its fields.
   */
  @NonNull
  public final NoteCellRenderingViewBinding bookmarkedPolosListCellNoteView;

  @NonNull
  public final LinearLayout bookmarkedPolosListCellOverflow;

  @NonNull
  public final VideoImageView bookmarkedPolosListCellThumb;

  @NonNull
  public final TextView bookmarkedPolosListCellTimeStamp;

  /**
   * A ConstraintLayout Guideline; it is bound like the other views, and a missing one fails bind
   * the same way.
   */
  @NonNull
  public final Guideline centerGuideline;

  private BookmarkedPolosListCellViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bookmarkedPoloListCellRoot,
      @NonNull ConstraintLayout bookmarkedPoloListCellRootThumbLayout,
      @NonNull TextView bookmarkedPolosListCellConversationDesc,
      @NonNull TextView bookmarkedPolosListCellName,
      @NonNull NoteCellRenderingViewBinding bookmarkedPolosListCellNoteView,
      @NonNull LinearLayout bookmarkedPolosListCellOverflow,
      @NonNull VideoImageView bookmarkedPolosListCellThumb,
      @NonNull TextView bookmarkedPolosListCellTimeStamp, @NonNull Guideline centerGuideline) {
    this.rootView = rootView;
    this.bookmarkedPoloListCellRoot = bookmarkedPoloListCellRoot;
    this.bookmarkedPoloListCellRootThumbLayout = bookmarkedPoloListCellRootThumbLayout;
    this.bookmarkedPolosListCellConversationDesc = bookmarkedPolosListCellConversationDesc;
    this.bookmarkedPolosListCellName = bookmarkedPolosListCellName;
    this.bookmarkedPolosListCellNoteView = bookmarkedPolosListCellNoteView;
    this.bookmarkedPolosListCellOverflow = bookmarkedPolosListCellOverflow;
    this.bookmarkedPolosListCellThumb = bookmarkedPolosListCellThumb;
    this.bookmarkedPolosListCellTimeStamp = bookmarkedPolosListCellTimeStamp;
    this.centerGuideline = centerGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkedPolosListCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkedPolosListCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false whether or not a parent is given; the addView below
    // attaches it, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.bookmarked_polos_list_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkedPolosListCellViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break leaves id at the failing lookup; falling through to the return means every lookup
    // finished, including the nested note binding.
    missingId: {
      id = R.id.bookmarked_polo_list_cell_root;
      ConstraintLayout bookmarkedPoloListCellRoot = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPoloListCellRoot == null) {
        break missingId;
      }

      id = R.id.bookmarked_polo_list_cell_root_thumb_layout;
      ConstraintLayout bookmarkedPoloListCellRootThumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPoloListCellRootThumbLayout == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_cell_conversation_desc;
      TextView bookmarkedPolosListCellConversationDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListCellConversationDesc == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_cell_name;
      TextView bookmarkedPolosListCellName = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListCellName == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_cell_note_view;
      // Typed as a plain View because it is only the container passed on to the nested binding,
      // which looks up its own children.
      View bookmarkedPolosListCellNoteView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListCellNoteView == null) {
        break missingId;
      }
      // Runs only after the null check above, so it always gets a non-null view; any exception it
      // throws leaves this bind unchanged and skips the missing-ID message below.
      NoteCellRenderingViewBinding binding_bookmarkedPolosListCellNoteView = NoteCellRenderingViewBinding.bind(bookmarkedPolosListCellNoteView);

      id = R.id.bookmarked_polos_list_cell_overflow;
      LinearLayout bookmarkedPolosListCellOverflow = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListCellOverflow == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_cell_thumb;
      VideoImageView bookmarkedPolosListCellThumb = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListCellThumb == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_cell_time_stamp;
      TextView bookmarkedPolosListCellTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListCellTimeStamp == null) {
        break missingId;
      }

      // The guideline lookup comes last, so a layout missing both the guideline and an earlier
      // view reports the earlier one.
      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if the root is another type; the
      // constructor gets the nested binding, not the raw note view.
      return new BookmarkedPolosListCellViewBinding((RelativeLayout) rootView,
          bookmarkedPoloListCellRoot, bookmarkedPoloListCellRootThumbLayout,
          bookmarkedPolosListCellConversationDesc, bookmarkedPolosListCellName,
          binding_bookmarkedPolosListCellNoteView, bookmarkedPolosListCellOverflow,
          bookmarkedPolosListCellThumb, bookmarkedPolosListCellTimeStamp, centerGuideline);
    }
    // Resolves the numeric ID to its resource name for the message, e.g.
    // co.prisator.marcopolo:id/center_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the overflow view is absent after the note binding succeeded, id holds
    // R.id.bookmarked_polos_list_cell_overflow and that name completes the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
