/*
 * Binds R.layout.home_suggested_chats_list_cell, a ConstraintLayout root with three TextViews and
 * an avatar that is wrapped in a nested UserImageCellViewBinding. inflate loads the layout and
 * passes the root to bind. bind looks up the avatar and binds it, then looks up the badge,
 * subtitle and title. It constructs the binding only when all four ids were found, and otherwise
 * throws a NullPointerException naming the first one absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class HomeSuggestedChatsListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object rather than a View; UserImageCellViewBinding.bind builds it from the view
   * found under home_suggested_chats_list_cell_avatar.
   */
  @NonNull
  public final UserImageCellViewBinding homeSuggestedChatsListCellAvatar;

  @NonNull
  public final TextView homeSuggestedChatsListCellBadge;

  @NonNull
  public final TextView homeSuggestedChatsListCellSubtitle;

  @NonNull
  public final TextView homeSuggestedChatsListCellTitle;

  private HomeSuggestedChatsListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserImageCellViewBinding homeSuggestedChatsListCellAvatar,
      @NonNull TextView homeSuggestedChatsListCellBadge,
      @NonNull TextView homeSuggestedChatsListCellSubtitle,
      @NonNull TextView homeSuggestedChatsListCellTitle) {
    this.rootView = rootView;
    this.homeSuggestedChatsListCellAvatar = homeSuggestedChatsListCellAvatar;
    this.homeSuggestedChatsListCellBadge = homeSuggestedChatsListCellBadge;
    this.homeSuggestedChatsListCellSubtitle = homeSuggestedChatsListCellSubtitle;
    this.homeSuggestedChatsListCellTitle = homeSuggestedChatsListCellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSuggestedChatsListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSuggestedChatsListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_suggested_chats_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSuggestedChatsListCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.home_suggested_chats_list_cell_avatar;
      // Looked up as a plain View because its contents are bound separately in the next step.
      View homeSuggestedChatsListCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestedChatsListCellAvatar == null) {
        break missingId;
      }
      // The nested bind runs right after the avatar null check and before the badge lookup, so it
      // always receives a non-null view.
      UserImageCellViewBinding binding_homeSuggestedChatsListCellAvatar = UserImageCellViewBinding.bind(homeSuggestedChatsListCellAvatar);

      id = R.id.home_suggested_chats_list_cell_badge;
      TextView homeSuggestedChatsListCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestedChatsListCellBadge == null) {
        break missingId;
      }

      id = R.id.home_suggested_chats_list_cell_subtitle;
      TextView homeSuggestedChatsListCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestedChatsListCellSubtitle == null) {
        break missingId;
      }

      id = R.id.home_suggested_chats_list_cell_title;
      TextView homeSuggestedChatsListCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestedChatsListCellTitle == null) {
        break missingId;
      }

      // The nested binding, not the raw avatar View, goes into the constructor.
      return new HomeSuggestedChatsListCellBinding((ConstraintLayout) rootView,
          binding_homeSuggestedChatsListCellAvatar, homeSuggestedChatsListCellBadge,
          homeSuggestedChatsListCellSubtitle, homeSuggestedChatsListCellTitle);
    }
    // Example: if the subtitle is missing, the avatar and badge steps succeed, the break fires
    // with id set to R.id.home_suggested_chats_list_cell_subtitle, and that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
