/*
 * Binds the conversation_list_create_group layout: a ConstraintLayout root, an ImageView, a plain
 * View and a TextView. bind reuses the root as conversationListCreateGroupRoot, resolves the three
 * remaining ids in order, and throws naming the first that is absent. The inflate overloads only
 * build the tree and pass it on.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ConversationListCreateGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private rootView; it comes from casting the view passed to
   * bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout conversationListCreateGroupRoot;

  @NonNull
  public final ImageView homeConversationsListCreateGroupImg;

  /**
   * It is declared as a plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View homeConversationsListCreateGroupImgContainer;

  @NonNull
  public final TextView homeGroupConversationsListCellName;

  private ConversationListCreateGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conversationListCreateGroupRoot,
      @NonNull ImageView homeConversationsListCreateGroupImg,
      @NonNull View homeConversationsListCreateGroupImgContainer,
      @NonNull TextView homeGroupConversationsListCellName) {
    this.rootView = rootView;
    this.conversationListCreateGroupRoot = conversationListCreateGroupRoot;
    this.homeConversationsListCreateGroupImg = homeConversationsListCreateGroupImg;
    this.homeConversationsListCreateGroupImgContainer = homeConversationsListCreateGroupImgContainer;
    this.homeGroupConversationsListCellName = homeGroupConversationsListCellName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, and parent only supplies layout
    // params unless attachToParent adds the root by hand.
    View root = inflater.inflate(R.layout.conversation_list_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListCreateGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout conversationListCreateGroupRoot = (ConstraintLayout) rootView;

      id = R.id.home_conversations_list_create_group_img;
      ImageView homeConversationsListCreateGroupImg = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCreateGroupImg == null) {
        break missingId;
      }

      id = R.id.home_conversations_list_create_group_img_container;
      View homeConversationsListCreateGroupImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeConversationsListCreateGroupImgContainer == null) {
        break missingId;
      }

      id = R.id.home_group_conversations_list_cell_name;
      TextView homeGroupConversationsListCellName = ViewBindings.findChildViewById(rootView, id);
      if (homeGroupConversationsListCellName == null) {
        break missingId;
      }

      return new ConversationListCreateGroupBinding((ConstraintLayout) rootView,
          conversationListCreateGroupRoot, homeConversationsListCreateGroupImg,
          homeConversationsListCreateGroupImgContainer, homeGroupConversationsListCellName);
    }
    // For example, with only home_group_conversations_list_cell_name absent, the first two lookups
    // succeed and the message ends with id/home_group_conversations_list_cell_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
