/*
 * Binds the marco_polo_plus_sharing_user_list_view layout: an avatar, a title and subtitle inside
 * a text layout, a chevron and a keyline view, all under a ConstraintLayout. bind resolves the
 * children by ID in a fixed order, and the avatar view is wrapped in a nested
 * UserImageCellViewBinding, so callers reach its inner views through that binding. The root view
 * also serves as the plusSharingCellRoot field. The first missing ID ends the lookups and is
 * reported in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class MarcoPoloPlusSharingUserListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view; it is built from the child found under
   * plus_sharing_cell_avatar.
   */
  @NonNull
  public final UserImageCellViewBinding plusSharingCellAvatar;

  @NonNull
  public final ImageView plusSharingCellChevronIndicator;

  /**
   * Typed only as View, so any widget type under that ID is accepted by the lookup.
   */
  @NonNull
  public final View plusSharingCellKeyline;

  /**
   * Refers to the same object as rootView, taken from the root without an ID lookup.
   */
  @NonNull
  public final ConstraintLayout plusSharingCellRoot;

  @NonNull
  public final TextView plusSharingCellSubtitle;

  @NonNull
  public final LinearLayout plusSharingCellTextLayout;

  @NonNull
  public final TextView plusSharingCellTitle;

  private MarcoPoloPlusSharingUserListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserImageCellViewBinding plusSharingCellAvatar,
      @NonNull ImageView plusSharingCellChevronIndicator, @NonNull View plusSharingCellKeyline,
      @NonNull ConstraintLayout plusSharingCellRoot, @NonNull TextView plusSharingCellSubtitle,
      @NonNull LinearLayout plusSharingCellTextLayout, @NonNull TextView plusSharingCellTitle) {
    this.rootView = rootView;
    this.plusSharingCellAvatar = plusSharingCellAvatar;
    this.plusSharingCellChevronIndicator = plusSharingCellChevronIndicator;
    this.plusSharingCellKeyline = plusSharingCellKeyline;
    this.plusSharingCellRoot = plusSharingCellRoot;
    this.plusSharingCellSubtitle = plusSharingCellSubtitle;
    this.plusSharingCellTextLayout = plusSharingCellTextLayout;
    this.plusSharingCellTitle = plusSharingCellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarcoPoloPlusSharingUserListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarcoPoloPlusSharingUserListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attaching is done by addView below when attachToParent is
    // true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.marco_polo_plus_sharing_user_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarcoPoloPlusSharingUserListViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.plus_sharing_cell_avatar;
      View plusSharingCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (plusSharingCellAvatar == null) {
        break missingId;
      }
      // The nested bind runs right after the avatar is found, so it has already run even if a
      // later lookup below fails.
      UserImageCellViewBinding binding_plusSharingCellAvatar = UserImageCellViewBinding.bind(plusSharingCellAvatar);

      id = R.id.plus_sharing_cell_chevron_indicator;
      ImageView plusSharingCellChevronIndicator = ViewBindings.findChildViewById(rootView, id);
      if (plusSharingCellChevronIndicator == null) {
        break missingId;
      }

      id = R.id.plus_sharing_cell_keyline;
      View plusSharingCellKeyline = ViewBindings.findChildViewById(rootView, id);
      if (plusSharingCellKeyline == null) {
        break missingId;
      }

      // No ID is looked up for the row root; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first three lookups.
      ConstraintLayout plusSharingCellRoot = (ConstraintLayout) rootView;

      id = R.id.plus_sharing_cell_subtitle;
      TextView plusSharingCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (plusSharingCellSubtitle == null) {
        break missingId;
      }

      id = R.id.plus_sharing_cell_text_layout;
      LinearLayout plusSharingCellTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusSharingCellTextLayout == null) {
        break missingId;
      }

      // Example: if only the title is missing, the five earlier lookups pass and the exception
      // names R.id.plus_sharing_cell_title.
      id = R.id.plus_sharing_cell_title;
      TextView plusSharingCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (plusSharingCellTitle == null) {
        break missingId;
      }

      return new MarcoPoloPlusSharingUserListViewBinding((ConstraintLayout) rootView,
          binding_plusSharingCellAvatar, plusSharingCellChevronIndicator, plusSharingCellKeyline,
          plusSharingCellRoot, plusSharingCellSubtitle, plusSharingCellTextLayout,
          plusSharingCellTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
