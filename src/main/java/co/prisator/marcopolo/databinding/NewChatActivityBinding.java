/*
 * Binds the new_chat_activity layout's list view and search toolbar to typed fields, with a
 * ConstraintLayout as the root. Both inflate overloads end in bind, which looks up the list view
 * first and the toolbar second and stops at the first one missing. The resulting object holds
 * fixed references, so it stays tied to the one view tree it was bound to.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.newChat.NewChatListView;
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch;

public final class NewChatActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewChatListView newChatActivityListView;

  @NonNull
  public final ToolbarWithSearch newChatActivityToolbarWithSearch;

  private NewChatActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewChatListView newChatActivityListView,
      @NonNull ToolbarWithSearch newChatActivityToolbarWithSearch) {
    this.rootView = rootView;
    this.newChatActivityListView = newChatActivityListView;
    this.newChatActivityToolbarWithSearch = newChatActivityToolbarWithSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView separately still returns the
    // layout root itself rather than the parent. bind needs that root as the place to search.
    View root = inflater.inflate(R.layout.new_chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChatActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.new_chat_activity_list_view;
      NewChatListView newChatActivityListView = ViewBindings.findChildViewById(rootView, id);
      if (newChatActivityListView == null) {
        break missingId;
      }

      id = R.id.new_chat_activity_toolbar_with_search;
      ToolbarWithSearch newChatActivityToolbarWithSearch = ViewBindings.findChildViewById(rootView, id);
      if (newChatActivityToolbarWithSearch == null) {
        break missingId;
      }

      return new NewChatActivityBinding((ConstraintLayout) rootView, newChatActivityListView,
          newChatActivityToolbarWithSearch);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception text
    // names the layout ID instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
