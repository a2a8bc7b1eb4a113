/*
 * Binds the broadcast_private_message_player_bottom_sheet layout to seventeen required views under
 * a CoordinatorLayout root. Control runs from inflate to bind to the private constructor. bind
 * alone decides whether a binding exists, and it throws on the first id it cannot find. The fields
 * mix content views, plain View scrims, a Guideline and a Barrier, and bind treats every one of
 * them as required.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastPrivateMessagePlayerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class under this id; only View
   * methods are available without a cast.
   */
  @NonNull
  public final View backButtonClickScrim;

  @NonNull
  public final FrameLayout cardContainer;

  /**
   * centerVerticalGuideline and clickScrimBarrier are layout helpers. They are bound and
   * null-checked like the rest, so deleting either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline centerVerticalGuideline;

  @NonNull
  public final Barrier clickScrimBarrier;

  /**
   * Typed ImageView here, so the element with close_button in this layout must be an ImageView or
   * a subclass. Any other class fails with ClassCastException at its lookup in bind.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final View helpClickScrim;

  @NonNull
  public final TextView lovedItText;

  @NonNull
  public final TextView messageTimeText;

  @NonNull
  public final View playerScrim;

  @NonNull
  public final SimplePlayerView playerView;

  @NonNull
  public final TextView privateMessageNoticeText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton replayButton;

  @NonNull
  public final View titleClickScrim;

  @NonNull
  public final UserImageView userImage;

  @NonNull
  public final TextView userName;

  /**
   * Private; bind passes the views in the same order it found them, after all seventeen null
   * checks have passed.
   */
  private BroadcastPrivateMessagePlayerBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View backButtonClickScrim, @NonNull FrameLayout cardContainer,
      @NonNull Guideline centerVerticalGuideline, @NonNull Barrier clickScrimBarrier,
      @NonNull ImageView closeButton, @NonNull Button deleteButton, @NonNull View helpClickScrim,
      @NonNull TextView lovedItText, @NonNull TextView messageTimeText, @NonNull View playerScrim,
      @NonNull SimplePlayerView playerView, @NonNull TextView privateMessageNoticeText,
      @NonNull ProgressBar progressBar, @NonNull ImageButton replayButton,
      @NonNull View titleClickScrim, @NonNull UserImageView userImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.backButtonClickScrim = backButtonClickScrim;
    this.cardContainer = cardContainer;
    this.centerVerticalGuideline = centerVerticalGuideline;
    this.clickScrimBarrier = clickScrimBarrier;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.helpClickScrim = helpClickScrim;
    this.lovedItText = lovedItText;
    this.messageTimeText = messageTimeText;
    this.playerScrim = playerScrim;
    this.playerView = playerView;
    this.privateMessageNoticeText = privateMessageNoticeText;
    this.progressBar = progressBar;
    this.replayButton = replayButton;
    this.titleClickScrim = titleClickScrim;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPrivateMessagePlayerBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets its layout params only when the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastPrivateMessagePlayerBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than parent. This
    // keeps the CoordinatorLayout cast in bind valid when a parent is given.
    View root = inflater.inflate(R.layout.broadcast_private_message_player_bottom_sheet, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPrivateMessagePlayerBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups below run in alphabetical order of field name. When several views are missing,
    // the earliest in this order is the one reported.
    missingId: {
      id = R.id.back_button_click_scrim;
      View backButtonClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (backButtonClickScrim == null) {
        break missingId;
      }

      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.center_vertical_guideline;
      Guideline centerVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.click_scrim_barrier;
      Barrier clickScrimBarrier = ViewBindings.findChildViewById(rootView, id);
      if (clickScrimBarrier == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.help_click_scrim;
      View helpClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (helpClickScrim == null) {
        break missingId;
      }

      id = R.id.loved_it_text;
      TextView lovedItText = ViewBindings.findChildViewById(rootView, id);
      if (lovedItText == null) {
        break missingId;
      }

      id = R.id.message_time_text;
      TextView messageTimeText = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeText == null) {
        break missingId;
      }

      id = R.id.player_scrim;
      View playerScrim = ViewBindings.findChildViewById(rootView, id);
      if (playerScrim == null) {
        break missingId;
      }

      id = R.id.player_view;
      // Cast to SimplePlayerView on assignment. An element with player_view of another class fails
      // here with ClassCastException rather than a null result.
      SimplePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.private_message_notice_text;
      TextView privateMessageNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (privateMessageNoticeText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replay_button;
      ImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.title_click_scrim;
      View titleClickScrim = ViewBindings.findChildViewById(rootView, id);
      if (titleClickScrim == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast to CoordinatorLayout comes last, so a root
      // of another type throws ClassCastException instead of the missing-view message.
      return new BroadcastPrivateMessagePlayerBottomSheetBinding((CoordinatorLayout) rootView, backButtonClickScrim, cardContainer,
          centerVerticalGuideline, clickScrimBarrier, closeButton, deleteButton, helpClickScrim,
          lovedItText, messageTimeText, playerScrim, playerView, privateMessageNoticeText,
          progressBar, replayButton, titleClickScrim, userImage, userName);
    }
    // id holds the first missing view. The resulting message reads like "Missing required view
    // with ID: co.prisator.marcopolo:id/user_name".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same for every missing view, so only the message tells which id
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
