/*
 * Binds a list cell from the new_chat_group_list_cell layout under a ConstraintLayout root. The
 * cell holds a broadcast icon, a ConversationImageView avatar, and a title and subtitle. A cell
 * comes either from inflate or from calling bind on an existing row view. Both paths end in bind,
 * which checks the four children in field order. Callers then set content through the public
 * fields and use getRoot as the row.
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
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView;

public final class NewChatGroupListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is looked up by the ID homescreen_favorites_cell_broadcast, unlike the
   * new_chat_group_cell prefix of the other children. Renaming that ID in the layout breaks this
   * lookup only.
   */
  @NonNull
  public final ImageView homescreenFavoritesCellBroadcast;

  @NonNull
  public final ConversationImageView newChatGroupCellAvatar;

  @NonNull
  public final TextView newChatGroupCellSubtitle;

  @NonNull
  public final TextView newChatGroupCellTitle;

  private NewChatGroupListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homescreenFavoritesCellBroadcast,
      @NonNull ConversationImageView newChatGroupCellAvatar,
      @NonNull TextView newChatGroupCellSubtitle, @NonNull TextView newChatGroupCellTitle) {
    this.rootView = rootView;
    this.homescreenFavoritesCellBroadcast = homescreenFavoritesCellBroadcast;
    this.newChatGroupCellAvatar = newChatGroupCellAvatar;
    this.newChatGroupCellSubtitle = newChatGroupCellSubtitle;
    this.newChatGroupCellTitle = newChatGroupCellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChatGroupListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root has no container layout
    // parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChatGroupListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_chat_group_list_cell, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChatGroupListCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null one decides the error message. If both
    // subtitle and title are missing, only new_chat_group_cell_subtitle is reported, because the
    // title lookup is never reached.
    missingId: {
      id = R.id.homescreen_favorites_cell_broadcast;
      ImageView homescreenFavoritesCellBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (homescreenFavoritesCellBroadcast == null) {
        break missingId;
      }

      id = R.id.new_chat_group_cell_avatar;
      ConversationImageView newChatGroupCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (newChatGroupCellAvatar == null) {
        break missingId;
      }

      id = R.id.new_chat_group_cell_subtitle;
      TextView newChatGroupCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (newChatGroupCellSubtitle == null) {
        break missingId;
      }

      id = R.id.new_chat_group_cell_title;
      TextView newChatGroupCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (newChatGroupCellTitle == null) {
        break missingId;
      }

      return new NewChatGroupListCellBinding((ConstraintLayout) rootView,
          homescreenFavoritesCellBroadcast, newChatGroupCellAvatar, newChatGroupCellSubtitle,
          newChatGroupCellTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so code that catches missing-view failures from bind
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
