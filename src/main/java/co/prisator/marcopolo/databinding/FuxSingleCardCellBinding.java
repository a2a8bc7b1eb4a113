/*
 * Binds the fux_single_card_cell layout: a RelativeLayout root holding name texts, a user image,
 * invite and skip buttons with their containers and state images, and an included contact score
 * view. Both inflate overloads end in bind. bind resolves the children in a fixed order, builds a
 * nested ContactScoreViewBinding for the contact score subtree, and reuses the root as the cell
 * layout field. The private constructor runs only when every lookup succeeds, so callers get
 * either a complete binding or an exception naming the first absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class FuxSingleCardCellBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding rather than a view, so callers reach the contact score's own children through
   * it; that binding's root is the view found under fux_single_card_cell_contact_score.
   */
  @NonNull
  public final ContactScoreViewBinding fuxSingleCardCellContactScore;

  /**
   * Typed as a plain View, so only the presence of the id is checked, not its class.
   */
  @NonNull
  public final View fuxSingleCardCellFg;

  @NonNull
  public final TextView fuxSingleCardCellFirstName;

  @NonNull
  public final RelativeLayout fuxSingleCardCellImageLayout;

  @NonNull
  public final UserImageView fuxSingleCardCellImg;

  @NonNull
  public final Button fuxSingleCardCellInviteButton;

  @NonNull
  public final RelativeLayout fuxSingleCardCellInviteLayout;

  @NonNull
  public final ImageView fuxSingleCardCellInviteSent;

  @NonNull
  public final TextView fuxSingleCardCellLastName;

  /**
   * Refers to the same object that getRoot returns, because bind assigns the root here instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout fuxSingleCardCellLayout;

  @NonNull
  public final Button fuxSingleCardCellSkipButton;

  @NonNull
  public final RelativeLayout fuxSingleCardCellSkipLayout;

  @NonNull
  public final ImageView fuxSingleCardCellSkipped;

  @NonNull
  public final LinearLayout fuxSingleCardCellTitleLayout;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null.
   */
  private FuxSingleCardCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactScoreViewBinding fuxSingleCardCellContactScore, @NonNull View fuxSingleCardCellFg,
      @NonNull TextView fuxSingleCardCellFirstName, @NonNull RelativeLayout fuxSingleCardCellImageLayout,
      @NonNull UserImageView fuxSingleCardCellImg, @NonNull Button fuxSingleCardCellInviteButton,
      @NonNull RelativeLayout fuxSingleCardCellInviteLayout,
      @NonNull ImageView fuxSingleCardCellInviteSent, @NonNull TextView fuxSingleCardCellLastName,
      @NonNull RelativeLayout fuxSingleCardCellLayout, @NonNull Button fuxSingleCardCellSkipButton,
      @NonNull RelativeLayout fuxSingleCardCellSkipLayout, @NonNull ImageView fuxSingleCardCellSkipped,
      @NonNull LinearLayout fuxSingleCardCellTitleLayout) {
    this.rootView = rootView;
    this.fuxSingleCardCellContactScore = fuxSingleCardCellContactScore;
    this.fuxSingleCardCellFg = fuxSingleCardCellFg;
    this.fuxSingleCardCellFirstName = fuxSingleCardCellFirstName;
    this.fuxSingleCardCellImageLayout = fuxSingleCardCellImageLayout;
    this.fuxSingleCardCellImg = fuxSingleCardCellImg;
    this.fuxSingleCardCellInviteButton = fuxSingleCardCellInviteButton;
    this.fuxSingleCardCellInviteLayout = fuxSingleCardCellInviteLayout;
    this.fuxSingleCardCellInviteSent = fuxSingleCardCellInviteSent;
    this.fuxSingleCardCellLastName = fuxSingleCardCellLastName;
    this.fuxSingleCardCellLayout = fuxSingleCardCellLayout;
    this.fuxSingleCardCellSkipButton = fuxSingleCardCellSkipButton;
    this.fuxSingleCardCellSkipLayout = fuxSingleCardCellSkipLayout;
    this.fuxSingleCardCellSkipped = fuxSingleCardCellSkipped;
    this.fuxSingleCardCellTitleLayout = fuxSingleCardCellTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxSingleCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the cell is built detached and without a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxSingleCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout parameters; attachToRoot stays false and attaching
    // happens below.
    View root = inflater.inflate(R.layout.fux_single_card_cell, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, otherwise this throws a
      // NullPointerException before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxSingleCardCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.fux_single_card_cell_contact_score;
      // Looked up as a plain View because the field stores the nested binding built on the next
      // line, not this view.
      View fuxSingleCardCellContactScore = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellContactScore == null) {
        break missingId;
      }
      // The nested binding is created before the remaining children are searched for, so anything
      // it raises comes ahead of a missing-view error for the later ids.
      ContactScoreViewBinding binding_fuxSingleCardCellContactScore = ContactScoreViewBinding.bind(fuxSingleCardCellContactScore);

      id = R.id.fux_single_card_cell_fg;
      View fuxSingleCardCellFg = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellFg == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_first_name;
      TextView fuxSingleCardCellFirstName = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellFirstName == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_image_layout;
      RelativeLayout fuxSingleCardCellImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellImageLayout == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_img;
      UserImageView fuxSingleCardCellImg = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellImg == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_invite_button;
      Button fuxSingleCardCellInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellInviteButton == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_invite_layout;
      RelativeLayout fuxSingleCardCellInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellInviteLayout == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_invite_sent;
      ImageView fuxSingleCardCellInviteSent = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellInviteSent == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_last_name;
      TextView fuxSingleCardCellLastName = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellLastName == null) {
        break missingId;
      }

      // The cell layout is the root itself, so it needs no id check; the cast throws
      // ClassCastException if the root is not a RelativeLayout, before the skip views are
      // searched.
      RelativeLayout fuxSingleCardCellLayout = (RelativeLayout) rootView;

      // If every view up to the last name is present but this button is missing, the block is left
      // with id still R.id.fux_single_card_cell_skip_button, even though the root cast above
      // succeeded.
      id = R.id.fux_single_card_cell_skip_button;
      Button fuxSingleCardCellSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellSkipButton == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_skip_layout;
      RelativeLayout fuxSingleCardCellSkipLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellSkipLayout == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_skipped;
      ImageView fuxSingleCardCellSkipped = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellSkipped == null) {
        break missingId;
      }

      id = R.id.fux_single_card_cell_title_layout;
      LinearLayout fuxSingleCardCellTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuxSingleCardCellTitleLayout == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as the private root and once as
      // fuxSingleCardCellLayout, so both fields name the same RelativeLayout.
      return new FuxSingleCardCellBinding((RelativeLayout) rootView,
          binding_fuxSingleCardCellContactScore, fuxSingleCardCellFg, fuxSingleCardCellFirstName,
          fuxSingleCardCellImageLayout, fuxSingleCardCellImg, fuxSingleCardCellInviteButton,
          fuxSingleCardCellInviteLayout, fuxSingleCardCellInviteSent, fuxSingleCardCellLastName,
          fuxSingleCardCellLayout, fuxSingleCardCellSkipButton, fuxSingleCardCellSkipLayout,
          fuxSingleCardCellSkipped, fuxSingleCardCellTitleLayout);
    }
    // Turns the last id tried into its "package:type/entry" name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
