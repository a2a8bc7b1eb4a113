/*
 * Binds the group_multi_select_user_cell layout, a RelativeLayout row with avatar, checkbox and
 * text views, to typed fields. inflate builds the row and passes its root to bind. bind looks up
 * each child by id, wraps the avatar with UserImageCellViewBinding.bind, and assigns the root
 * itself to groupMultiSelectUserCellRoot. Any missing child makes bind throw, naming the first
 * absent id in lookup order.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class GroupMultiSelectUserCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The nested avatar layout's binding rather than a raw View; the avatar's inner views are
   * reached through it.
   */
  @NonNull
  public final UserImageCellViewBinding groupMultiSelectUserCellAvatar;

  @NonNull
  public final RelativeLayout groupMultiSelectUserCellAvatarContainer;

  @NonNull
  public final CheckBox groupMultiSelectUserCellCheckbox;

  @NonNull
  public final TextView groupMultiSelectUserCellName;

  @NonNull
  public final TextView groupMultiSelectUserCellPhone;

  /**
   * Holds the same object as rootView, so this field and getRoot return one and the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout groupMultiSelectUserCellRoot;

  @NonNull
  public final TextView groupMultiSelectUserCellType;

  /**
   * Named after its lookup id, home_suggested_chats_list_cell_avatar_round_mask, so this row's
   * layout must carry that exact id or bind throws.
   */
  @NonNull
  public final ImageView homeSuggestedChatsListCellAvatarRoundMask;

  /**
   * bind passes the same object for rootView and groupMultiSelectUserCellRoot. Argument order must
   * match that call, since swapping either RelativeLayout parameter or any two TextViews still
   * compiles.
   */
  private GroupMultiSelectUserCellBinding(@NonNull RelativeLayout rootView,
      @NonNull UserImageCellViewBinding groupMultiSelectUserCellAvatar,
      @NonNull RelativeLayout groupMultiSelectUserCellAvatarContainer,
      @NonNull CheckBox groupMultiSelectUserCellCheckbox,
      @NonNull TextView groupMultiSelectUserCellName, @NonNull TextView groupMultiSelectUserCellPhone,
      @NonNull RelativeLayout groupMultiSelectUserCellRoot,
      @NonNull TextView groupMultiSelectUserCellType,
      @NonNull ImageView homeSuggestedChatsListCellAvatarRoundMask) {
    this.rootView = rootView;
    this.groupMultiSelectUserCellAvatar = groupMultiSelectUserCellAvatar;
    this.groupMultiSelectUserCellAvatarContainer = groupMultiSelectUserCellAvatarContainer;
    this.groupMultiSelectUserCellCheckbox = groupMultiSelectUserCellCheckbox;
    this.groupMultiSelectUserCellName = groupMultiSelectUserCellName;
    this.groupMultiSelectUserCellPhone = groupMultiSelectUserCellPhone;
    this.groupMultiSelectUserCellRoot = groupMultiSelectUserCellRoot;
    this.groupMultiSelectUserCellType = groupMultiSelectUserCellType;
    this.homeSuggestedChatsListCellAvatarRoundMask = homeSuggestedChatsListCellAvatarRoundMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMultiSelectUserCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMultiSelectUserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies LayoutParams. It is then added by
    // hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_multi_select_user_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMultiSelectUserCellBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that, after a break, it names the lookup that failed.
    int id;
    // Lookups run in a fixed order, and each one that returns null breaks to the throw below. For
    // example, with both the checkbox and the type view absent, only the checkbox id is reported.
    missingId: {
      id = R.id.group_multi_select_user_cell_avatar;
      View groupMultiSelectUserCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupMultiSelectUserCellAvatar == null) {
        break missingId;
      }
      // The nested bind runs right after the avatar lookup, before the other checks, so any
      // failure it raises comes first.
      UserImageCellViewBinding binding_groupMultiSelectUserCellAvatar = UserImageCellViewBinding.bind(groupMultiSelectUserCellAvatar);

      id = R.id.group_multi_select_user_cell_avatar_container;
      RelativeLayout groupMultiSelectUserCellAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupMultiSelectUserCellAvatarContainer == null) {
        break missingId;
      }

      id = R.id.group_multi_select_user_cell_checkbox;
      CheckBox groupMultiSelectUserCellCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (groupMultiSelectUserCellCheckbox == null) {
        break missingId;
      }

      id = R.id.group_multi_select_user_cell_name;
      TextView groupMultiSelectUserCellName = ViewBindings.findChildViewById(rootView, id);
      if (groupMultiSelectUserCellName == null) {
        break missingId;
      }

      id = R.id.group_multi_select_user_cell_phone;
      TextView groupMultiSelectUserCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (groupMultiSelectUserCellPhone == null) {
        break missingId;
      }

      // Taken from rootView directly instead of by lookup, because findChildViewById only searches
      // the views beneath the root. The cast throws ClassCastException for a non-RelativeLayout
      // root before the type and mask views are checked.
      RelativeLayout groupMultiSelectUserCellRoot = (RelativeLayout) rootView;

      id = R.id.group_multi_select_user_cell_type;
      TextView groupMultiSelectUserCellType = ViewBindings.findChildViewById(rootView, id);
      if (groupMultiSelectUserCellType == null) {
        break missingId;
      }

      id = R.id.home_suggested_chats_list_cell_avatar_round_mask;
      ImageView homeSuggestedChatsListCellAvatarRoundMask = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestedChatsListCellAvatarRoundMask == null) {
        break missingId;
      }

      return new GroupMultiSelectUserCellBinding((RelativeLayout) rootView,
          binding_groupMultiSelectUserCellAvatar, groupMultiSelectUserCellAvatarContainer,
          groupMultiSelectUserCellCheckbox, groupMultiSelectUserCellName,
          groupMultiSelectUserCellPhone, groupMultiSelectUserCellRoot, groupMultiSelectUserCellType,
          homeSuggestedChatsListCellAvatarRoundMask);
    }
    // getResourceName turns the failing id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
