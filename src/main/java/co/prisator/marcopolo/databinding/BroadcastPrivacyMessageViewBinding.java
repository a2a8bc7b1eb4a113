/*
 * Holds the ConstraintLayout root of broadcast_privacy_message_view together with its barrier,
 * three UserImageView avatars and notice text. inflate creates the tree from the layout and hands
 * it to bind. bind resolves the five children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. A returned binding therefore has every field set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastPrivacyMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier avatarListBarrier;

  @NonNull
  public final UserImageView coownerAvatar;

  @NonNull
  public final UserImageView currentUserAvatar;

  @NonNull
  public final UserImageView ownerAvatar;

  @NonNull
  public final TextView privateMessageNoticeText;

  private BroadcastPrivacyMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier avatarListBarrier, @NonNull UserImageView coownerAvatar,
      @NonNull UserImageView currentUserAvatar, @NonNull UserImageView ownerAvatar,
      @NonNull TextView privateMessageNoticeText) {
    this.rootView = rootView;
    this.avatarListBarrier = avatarListBarrier;
    this.coownerAvatar = coownerAvatar;
    this.currentUserAvatar = currentUserAvatar;
    this.ownerAvatar = ownerAvatar;
    this.privateMessageNoticeText = privateMessageNoticeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPrivacyMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static BroadcastPrivacyMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.broadcast_privacy_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPrivacyMessageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. The barrier
      // is checked first, so it is named even if the avatars are also absent.
      id = R.id.avatar_list_barrier;
      Barrier avatarListBarrier = ViewBindings.findChildViewById(rootView, id);
      if (avatarListBarrier == null) {
        break missingId;
      }

      id = R.id.coowner_avatar;
      UserImageView coownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (coownerAvatar == null) {
        break missingId;
      }

      id = R.id.current_user_avatar;
      UserImageView currentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentUserAvatar == null) {
        break missingId;
      }

      id = R.id.owner_avatar;
      UserImageView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.private_message_notice_text;
      TextView privateMessageNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (privateMessageNoticeText == null) {
        break missingId;
      }

      // rootView is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // therefore surfaces as ClassCastException rather than as the missing-view error.
      return new BroadcastPrivacyMessageViewBinding((ConstraintLayout) rootView, avatarListBarrier,
          coownerAvatar, currentUserAvatar, ownerAvatar, privateMessageNoticeText);
    }
    // id still holds the value assigned just before the failed lookup. For example, if only
    // owner_avatar is absent, the first three checks pass and the fourth breaks, so the message
    // names owner_avatar's resource in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
