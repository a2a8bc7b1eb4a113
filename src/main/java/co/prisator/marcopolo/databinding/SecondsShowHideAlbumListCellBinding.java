/*
 * Gives typed access to the views of the seconds_show_hide_album_list_cell layout: an avatar area
 * made of a FrameLayout and an included layout bound through UserImageCellViewBinding, a separate
 * demo avatar image, a name text and a toggle text. The inflate overloads inflate the layout and
 * hand its root to bind. bind looks up each child by id in a fixed order, binds the included
 * avatar layout through its own binding class, and builds this binding only when every lookup
 * succeeded, throwing for the first missing view otherwise.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsShowHideAlbumListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the avatar's inner views are reached through
   * this field's own members.
   */
  @NonNull
  public final UserImageCellViewBinding secondsShowHideAlbumListCellAvatarView;

  @NonNull
  public final FrameLayout secondsShowHideAlbumListCellAvatarViewLayout;

  /**
   * A separate ImageView beside the included avatar; bind requires it just like the other views,
   * so both avatar forms must be present in the layout.
   */
  @NonNull
  public final ImageView secondsShowHideAlbumListCellDemoAvatarView;

  @NonNull
  public final TextView secondsShowHideAlbumListCellName;

  @NonNull
  public final TextView secondsShowHideAlbumListCellToggleText;

  private SecondsShowHideAlbumListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserImageCellViewBinding secondsShowHideAlbumListCellAvatarView,
      @NonNull FrameLayout secondsShowHideAlbumListCellAvatarViewLayout,
      @NonNull ImageView secondsShowHideAlbumListCellDemoAvatarView,
      @NonNull TextView secondsShowHideAlbumListCellName,
      @NonNull TextView secondsShowHideAlbumListCellToggleText) {
    this.rootView = rootView;
    this.secondsShowHideAlbumListCellAvatarView = secondsShowHideAlbumListCellAvatarView;
    this.secondsShowHideAlbumListCellAvatarViewLayout = secondsShowHideAlbumListCellAvatarViewLayout;
    this.secondsShowHideAlbumListCellDemoAvatarView = secondsShowHideAlbumListCellDemoAvatarView;
    this.secondsShowHideAlbumListCellName = secondsShowHideAlbumListCellName;
    this.secondsShowHideAlbumListCellToggleText = secondsShowHideAlbumListCellToggleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsShowHideAlbumListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShowHideAlbumListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so bind gets the layout root; a true attachToParent needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.seconds_show_hide_album_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsShowHideAlbumListCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seconds_show_hide_album_list_cell_avatar_view;
      // Looked up as a plain View because it is handed on to UserImageCellViewBinding.bind instead
      // of being stored directly.
      View secondsShowHideAlbumListCellAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (secondsShowHideAlbumListCellAvatarView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a problem inside the included layout
      // comes out of that call; this method's missingId path covers only the include's own id.
      UserImageCellViewBinding binding_secondsShowHideAlbumListCellAvatarView = UserImageCellViewBinding.bind(secondsShowHideAlbumListCellAvatarView);

      id = R.id.seconds_show_hide_album_list_cell_avatar_view_layout;
      FrameLayout secondsShowHideAlbumListCellAvatarViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsShowHideAlbumListCellAvatarViewLayout == null) {
        break missingId;
      }

      id = R.id.seconds_show_hide_album_list_cell_demo_avatar_view;
      ImageView secondsShowHideAlbumListCellDemoAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (secondsShowHideAlbumListCellDemoAvatarView == null) {
        break missingId;
      }

      id = R.id.seconds_show_hide_album_list_cell_name;
      TextView secondsShowHideAlbumListCellName = ViewBindings.findChildViewById(rootView, id);
      if (secondsShowHideAlbumListCellName == null) {
        break missingId;
      }

      id = R.id.seconds_show_hide_album_list_cell_toggle_text;
      TextView secondsShowHideAlbumListCellToggleText = ViewBindings.findChildViewById(rootView, id);
      if (secondsShowHideAlbumListCellToggleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a differently typed root fails with a
      // ClassCastException after all lookups passed.
      return new SecondsShowHideAlbumListCellBinding((ConstraintLayout) rootView,
          binding_secondsShowHideAlbumListCellAvatarView, secondsShowHideAlbumListCellAvatarViewLayout,
          secondsShowHideAlbumListCellDemoAvatarView, secondsShowHideAlbumListCellName,
          secondsShowHideAlbumListCellToggleText);
    }
    // id still holds the id of the lookup that failed, which becomes a full resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
