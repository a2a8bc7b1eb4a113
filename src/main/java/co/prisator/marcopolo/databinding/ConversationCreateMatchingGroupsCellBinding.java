/*
 * Binds the conversation_create_matching_groups_cell layout to typed fields so callers reach its
 * child views without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind, which looks up each required child by id in a fixed order and throws on the first
 * one absent. The private constructor runs only after every lookup succeeds, so no field of a
 * returned binding is null. The layout root is a FrameLayout and is reachable both through getRoot
 * and through its own public field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

/**
 * Each instance holds the views passed to its constructor in final fields, so one binding always
 * refers to the same view tree it was built from.
 */
public final class ConversationCreateMatchingGroupsCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView conversationCreateMatchingGroupsCellAction;

  @NonNull
  public final ConversationImageView conversationCreateMatchingGroupsCellAvatar;

  @NonNull
  public final FrameLayout conversationCreateMatchingGroupsCellAvatarContainer;

  @NonNull
  public final TextView conversationCreateMatchingGroupsCellMembers;

  @NonNull
  public final TextView conversationCreateMatchingGroupsCellName;

  /**
   * This is the same object as rootView: bind passes the cast root for both arguments, so this
   * field and getRoot() return one FrameLayout.
   */
  @NonNull
  public final FrameLayout conversationCreateMatchingGroupsCellRoot;

  private ConversationCreateMatchingGroupsCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView conversationCreateMatchingGroupsCellAction,
      @NonNull ConversationImageView conversationCreateMatchingGroupsCellAvatar,
      @NonNull FrameLayout conversationCreateMatchingGroupsCellAvatarContainer,
      @NonNull TextView conversationCreateMatchingGroupsCellMembers,
      @NonNull TextView conversationCreateMatchingGroupsCellName,
      @NonNull FrameLayout conversationCreateMatchingGroupsCellRoot) {
    this.rootView = rootView;
    this.conversationCreateMatchingGroupsCellAction = conversationCreateMatchingGroupsCellAction;
    this.conversationCreateMatchingGroupsCellAvatar = conversationCreateMatchingGroupsCellAvatar;
    this.conversationCreateMatchingGroupsCellAvatarContainer = conversationCreateMatchingGroupsCellAvatarContainer;
    this.conversationCreateMatchingGroupsCellMembers = conversationCreateMatchingGroupsCellMembers;
    this.conversationCreateMatchingGroupsCellName = conversationCreateMatchingGroupsCellName;
    this.conversationCreateMatchingGroupsCellRoot = conversationCreateMatchingGroupsCellRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationCreateMatchingGroupsCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationCreateMatchingGroupsCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent,
    // while a non-null parent still supplies layout params; attaching is then done explicitly
    // below, and a true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.conversation_create_matching_groups_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationCreateMatchingGroupsCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.conversation_create_matching_groups_cell_action;
      // findChildViewById returns null instead of throwing when no view under rootView carries
      // this id, which is what lets each check break out to the error path.
      TextView conversationCreateMatchingGroupsCellAction = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateMatchingGroupsCellAction == null) {
        break missingId;
      }

      id = R.id.conversation_create_matching_groups_cell_avatar;
      ConversationImageView conversationCreateMatchingGroupsCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateMatchingGroupsCellAvatar == null) {
        break missingId;
      }

      id = R.id.conversation_create_matching_groups_cell_avatar_container;
      FrameLayout conversationCreateMatchingGroupsCellAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateMatchingGroupsCellAvatarContainer == null) {
        break missingId;
      }

      id = R.id.conversation_create_matching_groups_cell_members;
      TextView conversationCreateMatchingGroupsCellMembers = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateMatchingGroupsCellMembers == null) {
        break missingId;
      }

      id = R.id.conversation_create_matching_groups_cell_name;
      TextView conversationCreateMatchingGroupsCellName = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateMatchingGroupsCellName == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout, and it is
      // only reached after the five child lookups above have succeeded.
      FrameLayout conversationCreateMatchingGroupsCellRoot = (FrameLayout) rootView;

      return new ConversationCreateMatchingGroupsCellBinding((FrameLayout) rootView,
          conversationCreateMatchingGroupsCellAction, conversationCreateMatchingGroupsCellAvatar,
          conversationCreateMatchingGroupsCellAvatarContainer,
          conversationCreateMatchingGroupsCellMembers, conversationCreateMatchingGroupsCellName,
          conversationCreateMatchingGroupsCellRoot);
    }
    // For example, if only the avatar container is absent, id still holds that container's id, and
    // the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
