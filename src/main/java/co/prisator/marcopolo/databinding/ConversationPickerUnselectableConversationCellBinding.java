/*
 * Binds the views of one conversation_picker_unselectable_conversation_cell: a FrameLayout root
 * with an avatar inside its container, name and member texts, and a selected image, but no check
 * box. Both inflate overloads end in bind, which finds each child by ID in a fixed order and
 * passes them to the private constructor. An instance exists only if all lookups succeeded, so its
 * six public fields are non-null; otherwise bind throws a NullPointerException naming the first
 * absent ID. The root appears twice, as rootView and as conversationPickerUnselectableCellRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class ConversationPickerUnselectableConversationCellBinding implements ViewBinding {
  /**
   * Same object as conversationPickerUnselectableCellRoot; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its field and ID names are spelt Unseectable, while the other views use Unselectable; code
   * reaching this view must use that spelling.
   */
  @NonNull
  public final FrameLayout conversationPickerUnseectableCellAvatarContainer;

  @NonNull
  public final ConversationImageView conversationPickerUnselectableCellAvatar;

  @NonNull
  public final TextView conversationPickerUnselectableCellMembers;

  @NonNull
  public final TextView conversationPickerUnselectableCellName;

  /**
   * The root view itself rather than a child, set by cast in bind.
   */
  @NonNull
  public final FrameLayout conversationPickerUnselectableCellRoot;

  @NonNull
  public final ImageView conversationPickerUnselectableCellSelected;

  /**
   * Private so instances only come from bind once every view was found.
   */
  private ConversationPickerUnselectableConversationCellBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout conversationPickerUnseectableCellAvatarContainer,
      @NonNull ConversationImageView conversationPickerUnselectableCellAvatar,
      @NonNull TextView conversationPickerUnselectableCellMembers,
      @NonNull TextView conversationPickerUnselectableCellName,
      @NonNull FrameLayout conversationPickerUnselectableCellRoot,
      @NonNull ImageView conversationPickerUnselectableCellSelected) {
    this.rootView = rootView;
    this.conversationPickerUnseectableCellAvatarContainer = conversationPickerUnseectableCellAvatarContainer;
    this.conversationPickerUnselectableCellAvatar = conversationPickerUnselectableCellAvatar;
    this.conversationPickerUnselectableCellMembers = conversationPickerUnselectableCellMembers;
    this.conversationPickerUnselectableCellName = conversationPickerUnselectableCellName;
    this.conversationPickerUnselectableCellRoot = conversationPickerUnselectableCellRoot;
    this.conversationPickerUnselectableCellSelected = conversationPickerUnselectableCellSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPickerUnselectableConversationCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is not part of any view tree yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPickerUnselectableConversationCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout params here; attaching happens separately so the
    // root returned is always the cell view.
    View root = inflater.inflate(R.layout.conversation_picker_unselectable_conversation_cell, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPickerUnselectableConversationCellBinding bind(
      @NonNull View rootView) {
    int id;
    // id holds the ID being searched for, so a break leaves the failing one in place for the error
    // message below.
    missingId: {
      id = R.id.conversation_picker_unseectable_cell_avatar_container;
      // findChildViewById searches below the root and never matches the root itself.
      FrameLayout conversationPickerUnseectableCellAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerUnseectableCellAvatarContainer == null) {
        break missingId;
      }

      id = R.id.conversation_picker_unselectable_cell_avatar;
      ConversationImageView conversationPickerUnselectableCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerUnselectableCellAvatar == null) {
        break missingId;
      }

      id = R.id.conversation_picker_unselectable_cell_members;
      TextView conversationPickerUnselectableCellMembers = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerUnselectableCellMembers == null) {
        break missingId;
      }

      id = R.id.conversation_picker_unselectable_cell_name;
      TextView conversationPickerUnselectableCellName = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerUnselectableCellName == null) {
        break missingId;
      }

      // Since lookups skip the root, the root is taken by cast; this step does not change id, so
      // the error still names the last searched child.
      FrameLayout conversationPickerUnselectableCellRoot = (FrameLayout) rootView;

      id = R.id.conversation_picker_unselectable_cell_selected;
      ImageView conversationPickerUnselectableCellSelected = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerUnselectableCellSelected == null) {
        break missingId;
      }

      // The same FrameLayout is passed as rootView and as the root field; a root of another type
      // would have thrown ClassCastException at the earlier cast.
      return new ConversationPickerUnselectableConversationCellBinding((FrameLayout) rootView,
          conversationPickerUnseectableCellAvatarContainer, conversationPickerUnselectableCellAvatar,
          conversationPickerUnselectableCellMembers, conversationPickerUnselectableCellName,
          conversationPickerUnselectableCellRoot, conversationPickerUnselectableCellSelected);
    }
    // E.g. if the selected image is absent, four lookups pass and the message names
    // conversation_picker_unselectable_cell_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
