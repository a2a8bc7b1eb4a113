/*
 * Binds the views of one conversation_picker_cell, a FrameLayout-rooted cell holding an avatar in
 * its container, broadcast and selected images, name and member texts, and a check box. inflate
 * creates the view from the layout and passes it to bind; bind can also be called on a cell view
 * created elsewhere, such as one being reused. bind looks up each child by ID in a fixed order and
 * either returns a binding whose eight public fields are all non-null or throws a
 * NullPointerException naming the first ID it could not find. The root view appears twice, as
 * rootView and as conversationPickerCellRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class ConversationPickerCellBinding implements ViewBinding {
  /**
   * Same object as conversationPickerCellRoot; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConversationImageView conversationPickerCellAvatar;

  @NonNull
  public final FrameLayout conversationPickerCellAvatarContainer;

  @NonNull
  public final ImageView conversationPickerCellBroadcast;

  @NonNull
  public final TextView conversationPickerCellMembers;

  @NonNull
  public final TextView conversationPickerCellName;

  /**
   * Not a child lookup: this is the root view itself, cast in bind.
   */
  @NonNull
  public final FrameLayout conversationPickerCellRoot;

  @NonNull
  public final ImageView conversationPickerCellSelected;

  @NonNull
  public final CheckBox conversationPickerCellSelectedCheckBox;

  /**
   * Private so every instance has passed the lookups in bind.
   */
  private ConversationPickerCellBinding(@NonNull FrameLayout rootView,
      @NonNull ConversationImageView conversationPickerCellAvatar,
      @NonNull FrameLayout conversationPickerCellAvatarContainer,
      @NonNull ImageView conversationPickerCellBroadcast,
      @NonNull TextView conversationPickerCellMembers, @NonNull TextView conversationPickerCellName,
      @NonNull FrameLayout conversationPickerCellRoot,
      @NonNull ImageView conversationPickerCellSelected,
      @NonNull CheckBox conversationPickerCellSelectedCheckBox) {
    this.rootView = rootView;
    this.conversationPickerCellAvatar = conversationPickerCellAvatar;
    this.conversationPickerCellAvatarContainer = conversationPickerCellAvatarContainer;
    this.conversationPickerCellBroadcast = conversationPickerCellBroadcast;
    this.conversationPickerCellMembers = conversationPickerCellMembers;
    this.conversationPickerCellName = conversationPickerCellName;
    this.conversationPickerCellRoot = conversationPickerCellRoot;
    this.conversationPickerCellSelected = conversationPickerCellSelected;
    this.conversationPickerCellSelectedCheckBox = conversationPickerCellSelectedCheckBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPickerCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place getRoot into a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPickerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off so the returned root is the cell view; a parent, when given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.conversation_picker_cell, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPickerCellBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so that a break out of the block leaves the failing ID
    // behind for the error message.
    missingId: {
      id = R.id.conversation_picker_cell_avatar;
      // findChildViewById looks through the root's descendants and skips the root itself.
      ConversationImageView conversationPickerCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerCellAvatar == null) {
        break missingId;
      }

      id = R.id.conversation_picker_cell_avatar_container;
      FrameLayout conversationPickerCellAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerCellAvatarContainer == null) {
        break missingId;
      }

      id = R.id.conversation_picker_cell_broadcast;
      ImageView conversationPickerCellBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerCellBroadcast == null) {
        break missingId;
      }

      id = R.id.conversation_picker_cell_members;
      TextView conversationPickerCellMembers = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerCellMembers == null) {
        break missingId;
      }

      id = R.id.conversation_picker_cell_name;
      TextView conversationPickerCellName = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerCellName == null) {
        break missingId;
      }

      // Because lookups skip the root, the root is reused by cast instead of searched for; this
      // step sets no id, so a later missing view still reports its own ID.
      FrameLayout conversationPickerCellRoot = (FrameLayout) rootView;

      id = R.id.conversation_picker_cell_selected;
      ImageView conversationPickerCellSelected = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerCellSelected == null) {
        break missingId;
      }

      id = R.id.conversation_picker_cell_selected_check_box;
      CheckBox conversationPickerCellSelectedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerCellSelectedCheckBox == null) {
        break missingId;
      }

      // Both the first and the seventh argument are the same FrameLayout; a root of another type
      // fails the earlier cast with ClassCastException.
      return new ConversationPickerCellBinding((FrameLayout) rootView,
          conversationPickerCellAvatar, conversationPickerCellAvatarContainer,
          conversationPickerCellBroadcast, conversationPickerCellMembers,
          conversationPickerCellName, conversationPickerCellRoot, conversationPickerCellSelected,
          conversationPickerCellSelectedCheckBox);
    }
    // Reached only through a break; e.g. a cell layout lacking the check box gets through seven
    // steps and reports conversation_picker_cell_selected_check_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
