/*
 * Binds the new_chat_user_cell_view layout, a row with a corner mask image, an avatar, a title and
 * a subtitle. The avatar is an included layout, so its field holds a nested
 * UserImageCellViewBinding instead of a plain view. That nested binding is built from the avatar's
 * root view during this bind. inflate creates the tree and hands it to bind, which resolves the
 * four entries in order before building the holder.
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

public final class NewChatUserCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cornerMask;

  /**
   * This field holds a binding, not a view. Reach the avatar's own widgets through that binding,
   * and its top view through its getRoot.
   */
  @NonNull
  public final UserImageCellViewBinding newChatUserCellAvatar;

  @NonNull
  public final TextView newChatUserCellSubtitle;

  @NonNull
  public final TextView newChatUserCellTitle;

  private NewChatUserCellViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cornerMask, @NonNull UserImageCellViewBinding newChatUserCellAvatar,
      @NonNull TextView newChatUserCellSubtitle, @NonNull TextView newChatUserCellTitle) {
    this.rootView = rootView;
    this.cornerMask = cornerMask;
    this.newChatUserCellAvatar = newChatUserCellAvatar;
    this.newChatUserCellSubtitle = newChatUserCellSubtitle;
    this.newChatUserCellTitle = newChatUserCellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChatUserCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChatUserCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_chat_user_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChatUserCellViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.corner_mask;
      ImageView cornerMask = ViewBindings.findChildViewById(rootView, id);
      if (cornerMask == null) {
        break missingId;
      }

      id = R.id.new_chat_user_cell_avatar;
      // Typed as a plain View because it is only the root handed to the nested bind below and is
      // not stored itself.
      View newChatUserCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (newChatUserCellAvatar == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method before the subtitle and title
      // lookups run.
      UserImageCellViewBinding binding_newChatUserCellAvatar = UserImageCellViewBinding.bind(newChatUserCellAvatar);

      id = R.id.new_chat_user_cell_subtitle;
      TextView newChatUserCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (newChatUserCellSubtitle == null) {
        break missingId;
      }

      id = R.id.new_chat_user_cell_title;
      TextView newChatUserCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (newChatUserCellTitle == null) {
        break missingId;
      }

      return new NewChatUserCellViewBinding((ConstraintLayout) rootView, cornerMask,
          binding_newChatUserCellAvatar, newChatUserCellSubtitle, newChatUserCellTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
