/*
 * Wraps the group_select_users_cell layout so callers reach its root FrameLayout and five named
 * children through typed final fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind resolves every required child in a fixed order and
 * either returns a fully populated binding or throws, naming the first ID it could not find. The
 * avatar child is not stored as a plain view: it is wrapped in a nested UserImageCellViewBinding,
 * and the avatar's own sub-views are reached through that object.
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

public final class GroupSelectUsersCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView groupSelectUsersCellAdded;

  /**
   * Holds the nested binding built from the avatar view, not the avatar view itself.
   */
  @NonNull
  public final UserImageCellViewBinding groupSelectUsersCellAvatar;

  @NonNull
  public final TextView groupSelectUsersCellName;

  @NonNull
  public final TextView groupSelectUsersCellPhone;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with
   * this ID.
   */
  @NonNull
  public final FrameLayout groupSelectUsersCellRoot;

  @NonNull
  public final TextView groupSelectUsersCellType;

  private GroupSelectUsersCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView groupSelectUsersCellAdded,
      @NonNull UserImageCellViewBinding groupSelectUsersCellAvatar,
      @NonNull TextView groupSelectUsersCellName, @NonNull TextView groupSelectUsersCellPhone,
      @NonNull FrameLayout groupSelectUsersCellRoot, @NonNull TextView groupSelectUsersCellType) {
    this.rootView = rootView;
    this.groupSelectUsersCellAdded = groupSelectUsersCellAdded;
    this.groupSelectUsersCellAvatar = groupSelectUsersCellAvatar;
    this.groupSelectUsersCellName = groupSelectUsersCellName;
    this.groupSelectUsersCellPhone = groupSelectUsersCellPhone;
    this.groupSelectUsersCellRoot = groupSelectUsersCellRoot;
    this.groupSelectUsersCellType = groupSelectUsersCellType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSelectUsersCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout params declared on the cell's root element,
    // so a caller that adds this view later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSelectUsersCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the cell root itself rather than the parent; the
    // parent only supplies layout params. Attaching is then done by hand below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.group_select_users_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSelectUsersCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. When a check breaks out of this block, id still
    // holds the ID that failed, and the message below can name it. Only the first missing view in
    // this order is reported.
    missingId: {
      id = R.id.group_select_users_cell_added;
      TextView groupSelectUsersCellAdded = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersCellAdded == null) {
        break missingId;
      }

      id = R.id.group_select_users_cell_avatar;
      View groupSelectUsersCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersCellAvatar == null) {
        break missingId;
      }
      // The avatar is bound before the remaining lookups, so any failure raised by the nested bind
      // comes ahead of a missing name, phone or type view.
      UserImageCellViewBinding binding_groupSelectUsersCellAvatar = UserImageCellViewBinding.bind(groupSelectUsersCellAvatar);

      id = R.id.group_select_users_cell_name;
      TextView groupSelectUsersCellName = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersCellName == null) {
        break missingId;
      }

      id = R.id.group_select_users_cell_phone;
      TextView groupSelectUsersCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersCellPhone == null) {
        break missingId;
      }

      // Throws ClassCastException, not the NullPointerException below, if the root is not a
      // FrameLayout.
      FrameLayout groupSelectUsersCellRoot = (FrameLayout) rootView;

      id = R.id.group_select_users_cell_type;
      TextView groupSelectUsersCellType = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersCellType == null) {
        break missingId;
      }

      return new GroupSelectUsersCellBinding((FrameLayout) rootView, groupSelectUsersCellAdded,
          binding_groupSelectUsersCellAvatar, groupSelectUsersCellName, groupSelectUsersCellPhone,
          groupSelectUsersCellRoot, groupSelectUsersCellType);
    }
    // Turns the failing integer ID into its package:type/entry resource name, so the message can
    // be traced back to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
