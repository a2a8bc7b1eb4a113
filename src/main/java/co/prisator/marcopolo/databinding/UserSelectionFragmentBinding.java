/*
 * Gives typed access to the views of the user_selection_fragment layout. inflate loads the layout
 * and passes its root to bind, which finds seven children by ID and keeps them in final fields.
 * bind casts the root to ConstraintLayout, so the layout's root must be one. Callers show getRoot
 * and reach the search field, the clear button, the list, the empty-state views, the new-chat
 * button and the toolbar through the public fields. Instances come only from bind, because the
 * constructor is private.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class UserSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button newChatButton;

  @NonNull
  public final TextView noUsersFoundTextView;

  @NonNull
  public final LinearLayout noUsersView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchClearButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ToolbarWithActionText toolbar;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field really is
   * non-null.
   */
  private UserSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button newChatButton, @NonNull TextView noUsersFoundTextView,
      @NonNull LinearLayout noUsersView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView searchClearButton, @NonNull EditText searchEditText,
      @NonNull ToolbarWithActionText toolbar) {
    this.rootView = rootView;
    this.newChatButton = newChatButton;
    this.noUsersFoundTextView = noUsersFoundTextView;
    this.noUsersView = noUsersView;
    this.recyclerView = recyclerView;
    this.searchClearButton = searchClearButton;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it can supply layout params while
   * this method decides about attaching. When attachToParent is true, parent must be non-null,
   * because addView is then called on it.
   */
  @NonNull
  public static UserSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSelectionFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID is reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. If
    // no_users_view and toolbar are both missing, the message names no_users_view, because it is
    // checked first.
    missingId: {
      id = R.id.new_chat_button;
      Button newChatButton = ViewBindings.findChildViewById(rootView, id);
      if (newChatButton == null) {
        break missingId;
      }

      id = R.id.no_users_found_text_view;
      TextView noUsersFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (noUsersFoundTextView == null) {
        break missingId;
      }

      id = R.id.no_users_view;
      LinearLayout noUsersView = ViewBindings.findChildViewById(rootView, id);
      if (noUsersView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_clear_button;
      ImageView searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithActionText toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. If the root is not a ConstraintLayout, the
      // cast throws ClassCastException.
      return new UserSelectionFragmentBinding((ConstraintLayout) rootView, newChatButton,
          noUsersFoundTextView, noUsersView, recyclerView, searchClearButton, searchEditText,
          toolbar);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
