/*
 * Binds the group_create_activity_view layout, whose children are the app's own view classes: a
 * user-selection view, an existing-group dialog view and a toolbar with action text. Both inflate
 * overloads end in bind. bind resolves the three children by id and returns an instance only if
 * all of them are present and the root is a LinearLayout; otherwise it throws.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateExistingGroupDialogView;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersView;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class GroupCreateActivityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConversationCreateSelectUsersView conversationCreateSelectUsers;

  /**
   * Although it is typed as a dialog view, it is a child inside this layout and is found by id
   * like the others; this binding never shows or hides it.
   */
  @NonNull
  public final ConversationCreateExistingGroupDialogView groupCreateExistingDialog;

  @NonNull
  public final ToolbarWithActionText groupCreateToolbar;

  private GroupCreateActivityViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConversationCreateSelectUsersView conversationCreateSelectUsers,
      @NonNull ConversationCreateExistingGroupDialogView groupCreateExistingDialog,
      @NonNull ToolbarWithActionText groupCreateToolbar) {
    this.rootView = rootView;
    this.conversationCreateSelectUsers = conversationCreateSelectUsers;
    this.groupCreateExistingDialog = groupCreateExistingDialog;
    this.groupCreateToolbar = groupCreateToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCreateActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCreateActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the returned view is the layout root. addView
    // then attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.group_create_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCreateActivityViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.conversation_create_select_users;
      // findChildViewById returns the view cast to the declared custom class. If the id resolves
      // to a view of another class, the assignment throws ClassCastException rather than breaking
      // out with the missing-view message.
      ConversationCreateSelectUsersView conversationCreateSelectUsers = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsers == null) {
        break missingId;
      }

      id = R.id.group_create_existing_dialog;
      ConversationCreateExistingGroupDialogView groupCreateExistingDialog = ViewBindings.findChildViewById(rootView, id);
      if (groupCreateExistingDialog == null) {
        break missingId;
      }

      id = R.id.group_create_toolbar;
      ToolbarWithActionText groupCreateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (groupCreateToolbar == null) {
        break missingId;
      }

      return new GroupCreateActivityViewBinding((LinearLayout) rootView,
          conversationCreateSelectUsers, groupCreateExistingDialog, groupCreateToolbar);
    }
    // Converts the first missing id to its resource name for the exception message; the ids are
    // checked in the order select-users, existing dialog, toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
