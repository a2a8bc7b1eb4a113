/*
 * Holds typed references to the views of the user_cell_view layout: an avatar, a round mask, name,
 * phone and subtitle texts, a chevron and a checkbox. The avatar is an included layout, so bind
 * finds its root view and wraps it with UserImageCellViewBinding.bind, which makes the cellAvatar
 * field a nested binding rather than a view. inflate inflates the layout and calls bind. bind
 * checks each required view in order and throws a NullPointerException naming the first missing
 * id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UserCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * A nested binding: the avatar's inner views are its fields, and its root view comes from its
   * getRoot.
   */
  @NonNull
  public final UserImageCellViewBinding cellAvatar;

  @NonNull
  public final ImageView cellAvatarRoundMask;

  @NonNull
  public final TextView cellName;

  @NonNull
  public final TextView cellPhoneView;

  @NonNull
  public final ImageView cellRightChevron;

  @NonNull
  public final TextView cellSubtitle;

  /**
   * Not a separate child view: bind passes the cast root for both this field and rootView_, so it
   * is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox userCellCheckbox;

  private UserCellViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull UserImageCellViewBinding cellAvatar, @NonNull ImageView cellAvatarRoundMask,
      @NonNull TextView cellName, @NonNull TextView cellPhoneView,
      @NonNull ImageView cellRightChevron, @NonNull TextView cellSubtitle,
      @NonNull ConstraintLayout rootView, @NonNull CheckBox userCellCheckbox) {
    this.rootView_ = rootView_;
    this.cellAvatar = cellAvatar;
    this.cellAvatarRoundMask = cellAvatarRoundMask;
    this.cellName = cellName;
    this.cellPhoneView = cellPhoneView;
    this.cellRightChevron = cellRightChevron;
    this.cellSubtitle = cellSubtitle;
    this.rootView = rootView;
    this.userCellCheckbox = userCellCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static UserCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent after inflation and requires parent to be
    // non-null; false still uses parent to build LayoutParams.
    View root = inflater.inflate(R.layout.user_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCellViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cell_avatar;
      View cellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cellAvatar == null) {
        break missingId;
      }
      // Binding the avatar at once means a missing view inside it throws from the nested bind,
      // naming the inner id, before the cell's remaining views are checked; that nested bind also
      // casts the avatar root to RelativeLayout.
      UserImageCellViewBinding binding_cellAvatar = UserImageCellViewBinding.bind(cellAvatar);

      id = R.id.cell_avatar_round_mask;
      ImageView cellAvatarRoundMask = ViewBindings.findChildViewById(rootView, id);
      if (cellAvatarRoundMask == null) {
        break missingId;
      }

      id = R.id.cell_name;
      TextView cellName = ViewBindings.findChildViewById(rootView, id);
      if (cellName == null) {
        break missingId;
      }

      id = R.id.cell_phone_view;
      TextView cellPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (cellPhoneView == null) {
        break missingId;
      }

      id = R.id.cell_right_chevron;
      ImageView cellRightChevron = ViewBindings.findChildViewById(rootView, id);
      if (cellRightChevron == null) {
        break missingId;
      }

      id = R.id.cell_subtitle;
      TextView cellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cellSubtitle == null) {
        break missingId;
      }

      // The cast comes before the checkbox lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when the checkbox is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.user_cell_checkbox;
      CheckBox userCellCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (userCellCheckbox == null) {
        break missingId;
      }

      // rootView_ fills two parameters: the private root returned by getRoot and the public
      // rootView field.
      return new UserCellViewBinding(rootView_, binding_cellAvatar, cellAvatarRoundMask, cellName,
          cellPhoneView, cellRightChevron, cellSubtitle, rootView_, userCellCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
