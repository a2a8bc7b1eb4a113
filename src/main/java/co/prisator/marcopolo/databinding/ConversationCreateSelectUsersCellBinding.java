/*
 * Binds the conversation_create_select_users_cell layout to typed fields, one of which is itself a
 * nested binding for the avatar. Either inflate overload builds the view tree and passes its root
 * to bind, which looks up the required children by id in a fixed order and throws naming the first
 * one missing. Only when every lookup succeeds does the private constructor run, so no field of a
 * returned binding is null. The root FrameLayout appears both as getRoot and as a public field.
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

public final class ConversationCreateSelectUsersCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the other fields this is a binding, not a view: bind wraps the found avatar view with
   * UserImageCellViewBinding.bind, so callers reach the avatar's inner views through this object.
   */
  @NonNull
  public final UserImageCellViewBinding conversationCreateSelectUsersCellAvatar;

  @NonNull
  public final TextView conversationCreateSelectUsersCellName;

  @NonNull
  public final TextView conversationCreateSelectUsersCellPhone;

  /**
   * The same FrameLayout as rootView, because bind uses the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final FrameLayout conversationCreateSelectUsersCellRoot;

  @NonNull
  public final ImageView conversationCreateSelectUsersCellSelected;

  @NonNull
  public final TextView conversationCreateSelectUsersCellType;

  private ConversationCreateSelectUsersCellBinding(@NonNull FrameLayout rootView,
      @NonNull UserImageCellViewBinding conversationCreateSelectUsersCellAvatar,
      @NonNull TextView conversationCreateSelectUsersCellName,
      @NonNull TextView conversationCreateSelectUsersCellPhone,
      @NonNull FrameLayout conversationCreateSelectUsersCellRoot,
      @NonNull ImageView conversationCreateSelectUsersCellSelected,
      @NonNull TextView conversationCreateSelectUsersCellType) {
    this.rootView = rootView;
    this.conversationCreateSelectUsersCellAvatar = conversationCreateSelectUsersCellAvatar;
    this.conversationCreateSelectUsersCellName = conversationCreateSelectUsersCellName;
    this.conversationCreateSelectUsersCellPhone = conversationCreateSelectUsersCellPhone;
    this.conversationCreateSelectUsersCellRoot = conversationCreateSelectUsersCellRoot;
    this.conversationCreateSelectUsersCellSelected = conversationCreateSelectUsersCellSelected;
    this.conversationCreateSelectUsersCellType = conversationCreateSelectUsersCellType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationCreateSelectUsersCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationCreateSelectUsersCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the cell's own root; when
    // attachToParent is true it is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_create_select_users_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationCreateSelectUsersCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.conversation_create_select_users_cell_avatar;
      View conversationCreateSelectUsersCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersCellAvatar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining checks, so any exception it throws for the
      // avatar's own children propagates out of this method before name, phone, selected or type
      // are looked up.
      UserImageCellViewBinding binding_conversationCreateSelectUsersCellAvatar = UserImageCellViewBinding.bind(conversationCreateSelectUsersCellAvatar);

      id = R.id.conversation_create_select_users_cell_name;
      TextView conversationCreateSelectUsersCellName = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersCellName == null) {
        break missingId;
      }

      id = R.id.conversation_create_select_users_cell_phone;
      TextView conversationCreateSelectUsersCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersCellPhone == null) {
        break missingId;
      }

      // The cast happens between the phone and selected lookups, so a root that is not a
      // FrameLayout throws ClassCastException before selected and type are checked.
      FrameLayout conversationCreateSelectUsersCellRoot = (FrameLayout) rootView;

      id = R.id.conversation_create_select_users_cell_selected;
      ImageView conversationCreateSelectUsersCellSelected = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersCellSelected == null) {
        break missingId;
      }

      id = R.id.conversation_create_select_users_cell_type;
      TextView conversationCreateSelectUsersCellType = ViewBindings.findChildViewById(rootView, id);
      if (conversationCreateSelectUsersCellType == null) {
        break missingId;
      }

      return new ConversationCreateSelectUsersCellBinding((FrameLayout) rootView,
          binding_conversationCreateSelectUsersCellAvatar, conversationCreateSelectUsersCellName,
          conversationCreateSelectUsersCellPhone, conversationCreateSelectUsersCellRoot,
          conversationCreateSelectUsersCellSelected, conversationCreateSelectUsersCellType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if both name and type are missing, the exception names only name, since name is
    // checked first and the block is left at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
