/*
 * Binds the bookmarked_polos_list_activity layout: a custom BookmarkedPolosListView, a header and
 * a message TextView, and a ConstraintLayout named as the empty-list view. inflate builds the tree
 * from the layout resource and passes it to bind. bind finds the four children in order and
 * returns a binding only when all exist. The first missing one ends the lookups with a
 * NullPointerException naming its ID.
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
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarkedPolosListView;

public final class BookmarkedPolosListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by ID under the root, separate from the root ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bookmarkedPolosListActivityEmptyListView;

  @NonNull
  public final TextView bookmarkedPolosListActivityHeader;

  @NonNull
  public final BookmarkedPolosListView bookmarkedPolosListActivityListView;

  @NonNull
  public final TextView bookmarkedPolosListActivityMsg;

  private BookmarkedPolosListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookmarkedPolosListActivityEmptyListView,
      @NonNull TextView bookmarkedPolosListActivityHeader,
      @NonNull BookmarkedPolosListView bookmarkedPolosListActivityListView,
      @NonNull TextView bookmarkedPolosListActivityMsg) {
    this.rootView = rootView;
    this.bookmarkedPolosListActivityEmptyListView = bookmarkedPolosListActivityEmptyListView;
    this.bookmarkedPolosListActivityHeader = bookmarkedPolosListActivityHeader;
    this.bookmarkedPolosListActivityListView = bookmarkedPolosListActivityListView;
    this.bookmarkedPolosListActivityMsg = bookmarkedPolosListActivityMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkedPolosListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkedPolosListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can generate fitting layout params; attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.bookmarked_polos_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkedPolosListActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The block is entered once, and a null lookup jumps past the return, so at most one missing
    // ID is reported even when several views are absent.
    missingId: {
      id = R.id.bookmarked_polos_list_activity_empty_list_view;
      ConstraintLayout bookmarkedPolosListActivityEmptyListView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListActivityEmptyListView == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_activity_header;
      TextView bookmarkedPolosListActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListActivityHeader == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_activity_list_view;
      // The result is cast to BookmarkedPolosListView; a different view type under this ID throws
      // ClassCastException rather than taking the missing-ID path.
      BookmarkedPolosListView bookmarkedPolosListActivityListView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListActivityListView == null) {
        break missingId;
      }

      id = R.id.bookmarked_polos_list_activity_msg;
      TextView bookmarkedPolosListActivityMsg = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedPolosListActivityMsg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new BookmarkedPolosListActivityBinding((ConstraintLayout) rootView,
          bookmarkedPolosListActivityEmptyListView, bookmarkedPolosListActivityHeader,
          bookmarkedPolosListActivityListView, bookmarkedPolosListActivityMsg);
    }
    // Example: if only msg is missing, the first three lookups succeed, id ends as
    // R.id.bookmarked_polos_list_activity_msg, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
