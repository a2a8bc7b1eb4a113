/*
 * Binds the toolbar_search_view layout: a ConstraintLayout root holding image buttons, frame
 * layouts, text views and an EditText, all exposed as final fields. inflate builds the tree and
 * calls bind. bind resolves each child by id in a fixed order, stops at the first that is absent,
 * and throws with that id's resource name. The root is exposed twice, as rootView through getRoot
 * and as toolbarWithSearchRootLayout, and both refer to the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ToolbarSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton toolbarWithSearch;

  @NonNull
  public final ImageButton toolbarWithSearchBackBtn;

  @NonNull
  public final ImageButton toolbarWithSearchClose;

  @NonNull
  public final ImageButton toolbarWithSearchDone;

  @NonNull
  public final FrameLayout toolbarWithSearchDoneLayout;

  /**
   * Same object as rootView. It is taken from the cast root rather than found by id, because the
   * child search never returns the root itself.
   */
  @NonNull
  public final ConstraintLayout toolbarWithSearchRootLayout;

  @NonNull
  public final FrameLayout toolbarWithSearchSearchLayout;

  @NonNull
  public final TextView toolbarWithSearchSend;

  @NonNull
  public final EditText toolbarWithSearchText;

  @NonNull
  public final TextView toolbarWithSearchTitle;

  @NonNull
  public final FrameLayout toolbarWithSearchTitleLayout;

  /**
   * Private. The twelve arguments must be passed in this order, which bind follows.
   */
  private ToolbarSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton toolbarWithSearch, @NonNull ImageButton toolbarWithSearchBackBtn,
      @NonNull ImageButton toolbarWithSearchClose, @NonNull ImageButton toolbarWithSearchDone,
      @NonNull FrameLayout toolbarWithSearchDoneLayout,
      @NonNull ConstraintLayout toolbarWithSearchRootLayout,
      @NonNull FrameLayout toolbarWithSearchSearchLayout, @NonNull TextView toolbarWithSearchSend,
      @NonNull EditText toolbarWithSearchText, @NonNull TextView toolbarWithSearchTitle,
      @NonNull FrameLayout toolbarWithSearchTitleLayout) {
    this.rootView = rootView;
    this.toolbarWithSearch = toolbarWithSearch;
    this.toolbarWithSearchBackBtn = toolbarWithSearchBackBtn;
    this.toolbarWithSearchClose = toolbarWithSearchClose;
    this.toolbarWithSearchDone = toolbarWithSearchDone;
    this.toolbarWithSearchDoneLayout = toolbarWithSearchDoneLayout;
    this.toolbarWithSearchRootLayout = toolbarWithSearchRootLayout;
    this.toolbarWithSearchSearchLayout = toolbarWithSearchSearchLayout;
    this.toolbarWithSearchSend = toolbarWithSearchSend;
    this.toolbarWithSearchText = toolbarWithSearchText;
    this.toolbarWithSearchTitle = toolbarWithSearchTitle;
    this.toolbarWithSearchTitleLayout = toolbarWithSearchTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent makes addView throw. Otherwise parent only lends
   * layout params, since the inflater is told not to attach.
   */
  @NonNull
  public static ToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first failing id in the sequence is the one reported. With a root that is not a ViewGroup,
   * every lookup returns null and the error names toolbar_with_search.
   */
  @NonNull
  public static ToolbarSearchViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Ten id lookups run in field order, with the root cast inserted between the done layout and
    // the search layout.
    missingId: {
      id = R.id.toolbar_with_search;
      ImageButton toolbarWithSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_back_btn;
      ImageButton toolbarWithSearchBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchBackBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_close;
      ImageButton toolbarWithSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchClose == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_done;
      ImageButton toolbarWithSearchDone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchDone == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_done_layout;
      FrameLayout toolbarWithSearchDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchDoneLayout == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. A rootView that is not a ConstraintLayout
      // throws ClassCastException at this point, but only after the first five children were
      // found.
      ConstraintLayout toolbarWithSearchRootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_with_search_search_layout;
      FrameLayout toolbarWithSearchSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchSearchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_send;
      TextView toolbarWithSearchSend = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchSend == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_text;
      // findChildViewById is generic, so assigning its result to EditText adds a cast. If the view
      // with this id has another type, a ClassCastException is thrown instead of the missing-id
      // error.
      EditText toolbarWithSearchText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchText == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_title;
      TextView toolbarWithSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_with_search_title_layout;
      FrameLayout toolbarWithSearchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithSearchTitleLayout == null) {
        break missingId;
      }

      // The root is cast again for rootView. It is the same object as toolbarWithSearchRootLayout,
      // so getRoot and that field agree.
      return new ToolbarSearchViewBinding((ConstraintLayout) rootView, toolbarWithSearch,
          toolbarWithSearchBackBtn, toolbarWithSearchClose, toolbarWithSearchDone,
          toolbarWithSearchDoneLayout, toolbarWithSearchRootLayout, toolbarWithSearchSearchLayout,
          toolbarWithSearchSend, toolbarWithSearchText, toolbarWithSearchTitle,
          toolbarWithSearchTitleLayout);
    }
    // For example, a layout lacking the title view but having every earlier child fails here with
    // the message ending in ":id/toolbar_with_search_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
