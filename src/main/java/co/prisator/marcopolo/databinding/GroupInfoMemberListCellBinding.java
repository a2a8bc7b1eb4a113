/*
 * Binds the group_info_member_list_cell layout, a LinearLayout row, to typed fields: an avatar
 * exposed as a nested UserImageCellViewBinding, plus the row's text and image views. inflate
 * builds the row and passes its root to bind. bind finds each child by id in a fixed order and
 * wraps the avatar view with UserImageCellViewBinding.bind. If any required view is absent it
 * throws, naming the first one it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class GroupInfoMemberListCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the nested avatar layout rather than a View, so the avatar's own views
   * are reached through this object instead of through this row.
   */
  @NonNull
  public final UserImageCellViewBinding groupInfoMemberListCellAvatar;

  @NonNull
  public final ImageView groupInfoMemberListCellAvatarRoundMask;

  @NonNull
  public final TextView groupInfoMemberListCellName;

  @NonNull
  public final ImageView groupInfoMemberListCellRightChevron;

  @NonNull
  public final TextView groupInfoMemberListCellSubtitle;

  @NonNull
  public final LinearLayout groupInfoMemberListTextLayout;

  @NonNull
  public final TextView groupInfoMemberPhoneView;

  /**
   * Private, so instances come only from bind. Argument order must match the call there, since the
   * adjacent TextView and ImageView parameters could be swapped without a compile error.
   */
  private GroupInfoMemberListCellBinding(@NonNull LinearLayout rootView,
      @NonNull UserImageCellViewBinding groupInfoMemberListCellAvatar,
      @NonNull ImageView groupInfoMemberListCellAvatarRoundMask,
      @NonNull TextView groupInfoMemberListCellName,
      @NonNull ImageView groupInfoMemberListCellRightChevron,
      @NonNull TextView groupInfoMemberListCellSubtitle,
      @NonNull LinearLayout groupInfoMemberListTextLayout,
      @NonNull TextView groupInfoMemberPhoneView) {
    this.rootView = rootView;
    this.groupInfoMemberListCellAvatar = groupInfoMemberListCellAvatar;
    this.groupInfoMemberListCellAvatarRoundMask = groupInfoMemberListCellAvatarRoundMask;
    this.groupInfoMemberListCellName = groupInfoMemberListCellName;
    this.groupInfoMemberListCellRightChevron = groupInfoMemberListCellRightChevron;
    this.groupInfoMemberListCellSubtitle = groupInfoMemberListCellSubtitle;
    this.groupInfoMemberListTextLayout = groupInfoMemberListTextLayout;
    this.groupInfoMemberPhoneView = groupInfoMemberPhoneView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoMemberListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoMemberListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root is returned and added by hand, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_info_member_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoMemberListCellBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing id survives the break and can be named in
    // the exception.
    int id;
    missingId: {
      id = R.id.group_info_member_list_cell_avatar;
      // Typed as plain View because it is only handed to the nested bind, which applies its own
      // typing to the avatar's children.
      View groupInfoMemberListCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMemberListCellAvatar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the avatar is found, before the remaining lookups. Any
      // failure it raises therefore surfaces ahead of the checks for the mask, name and other
      // views.
      UserImageCellViewBinding binding_groupInfoMemberListCellAvatar = UserImageCellViewBinding.bind(groupInfoMemberListCellAvatar);

      id = R.id.group_info_member_list_cell_avatar_round_mask;
      ImageView groupInfoMemberListCellAvatarRoundMask = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMemberListCellAvatarRoundMask == null) {
        break missingId;
      }

      id = R.id.group_info_member_list_cell_name;
      TextView groupInfoMemberListCellName = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMemberListCellName == null) {
        break missingId;
      }

      id = R.id.group_info_member_list_cell_right_chevron;
      ImageView groupInfoMemberListCellRightChevron = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMemberListCellRightChevron == null) {
        break missingId;
      }

      id = R.id.group_info_member_list_cell_subtitle;
      TextView groupInfoMemberListCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMemberListCellSubtitle == null) {
        break missingId;
      }

      id = R.id.group_info_member_list_text_layout;
      LinearLayout groupInfoMemberListTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMemberListTextLayout == null) {
        break missingId;
      }

      id = R.id.group_info_member_phone_view;
      TextView groupInfoMemberPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoMemberPhoneView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the row's root is not a LinearLayout.
      return new GroupInfoMemberListCellBinding((LinearLayout) rootView,
          binding_groupInfoMemberListCellAvatar, groupInfoMemberListCellAvatarRoundMask,
          groupInfoMemberListCellName, groupInfoMemberListCellRightChevron,
          groupInfoMemberListCellSubtitle, groupInfoMemberListTextLayout,
          groupInfoMemberPhoneView);
    }
    // Reports only the first absent id in lookup order, in full package:id/entry form, wrapped in
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
