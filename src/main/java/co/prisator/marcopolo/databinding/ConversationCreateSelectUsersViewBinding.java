/*
 * Binds the conversation_create_select_users_view layout, a CoordinatorLayout screen that combines
 * a chips text view, a prompt, a list view, an empty-list text and an overlay frame. Either
 * inflate overload builds the view tree and passes its root to bind, which looks up the five
 * required children by id in a fixed order and throws naming the first one missing. The private
 * constructor runs only after every lookup succeeds, so no field of a returned binding is null.
 * getRoot exposes the CoordinatorLayout itself, which unlike the cell bindings has no field of its
 * own.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersListView;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;

public final class ConversationCreateSelectUsersViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout conversationCreateListOverlay;

  @NonNull
  public final TextView conversationCreateSelectUsersChipsPrompt;

  @NonNull
  public final UserChipsTextView conversationCreateSelectUsersChipsTextView;

  @NonNull
  public final TextView conversationCreateSelectUsersListEmptyView;

  /**
   * Typed as the app's own list view class, so a view with this id of any other class fails at
   * bind with ClassCastException rather than at first use.
   */
  @NonNull
  public final ConversationCreateSelectUsersListView conversationCreateSelectUsersListView;

  private ConversationCreateSelectUsersViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout conversationCreateListOverlay,
      @NonNull TextView conversationCreateSelectUsersChipsPrompt,
      @NonNull UserChipsTextView conversationCreateSelectUsersChipsTextView,
      @NonNull TextView conversationCreateSelectUsersListEmptyView,
      @NonNull ConversationCreateSelectUsersListView conversationCreateSelectUsersListView) {
    this.rootView = rootView;
    this.conversationCreateListOverlay = conversationCreateListOverlay;
    this.conversationCreateSelectUsersChipsPrompt = conversationCreateSelectUsersChipsPrompt;
    this.conversationCreateSelectUsersChipsTextView = conversationCreateSelectUsersChipsTextView;
    this.conversationCreateSelectUsersListEmptyView = conversationCreateSelectUsersListEmptyView;
    this.conversationCreateSelectUsersListView = conversationCreateSelectUsersListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationCreateSelectUsersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationCreateSelectUsersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the screen's own root; when
    // attachToParent is true it is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_create_select_users_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationCreateSelectUsersViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.conversation_create_list_overlay;
      FrameLayout conversationCreateListOverlay = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateListOverlay == null) {
        break missingId;
      }

      id = R.id.conversation_create_select_users_chips_prompt;
      TextView conversationCreateSelectUsersChipsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersChipsPrompt == null) {
        break missingId;
      }

      id = R.id.conversation_create_select_users_chips_text_view;
      // findChildViewById is generic, so assigning its result to a UserChipsTextView inserts a
      // cast that throws ClassCastException if the view found under this id is of another class; a
      // null result still breaks to the error path.
      UserChipsTextView conversationCreateSelectUsersChipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersChipsTextView == null) {
        break missingId;
      }

      id = R.id.conversation_create_select_users_list_empty_view;
      TextView conversationCreateSelectUsersListEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersListEmptyView == null) {
        break missingId;
      }

      id = R.id.conversation_create_select_users_list_view;
      ConversationCreateSelectUsersListView conversationCreateSelectUsersListView = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersListView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ConversationCreateSelectUsersViewBinding((CoordinatorLayout) rootView,
          conversationCreateListOverlay, conversationCreateSelectUsersChipsPrompt,
          conversationCreateSelectUsersChipsTextView, conversationCreateSelectUsersListEmptyView,
          conversationCreateSelectUsersListView);
    }
    // For example, if the prompt is present but the chips text view is missing, id holds the chips
    // text view's id and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
