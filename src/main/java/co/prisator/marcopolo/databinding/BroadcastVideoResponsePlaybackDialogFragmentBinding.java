/*
 * Binds a playback dialog layout: a player view with its container and scrim, skip, replay and
 * speed image buttons, action buttons, a progress bar, a user image, a name and a message time
 * text. bind resolves seventeen children by id in a fixed order and throws, naming the first one
 * that is missing. The eighteenth public field, contentContainer, is the root itself and needs no
 * lookup. inflate creates the tree from the layout resource and passes its root to bind, attaching
 * it to a parent first only when asked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastVideoResponsePlaybackDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView closeButton;

  /**
   * This is the same object as rootView and getRoot(), not a separate child; changes made through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button loveItButton;

  @NonNull
  public final TextView lovedItText;

  @NonNull
  public final TextView messageTimeText;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final View playerScrim;

  @NonNull
  public final SimplePlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton replayButton;

  @NonNull
  public final ImageButton skipAheadButton;

  @NonNull
  public final ImageButton skipBackButton;

  @NonNull
  public final Button talkToButton;

  @NonNull
  public final ImageButton twoXButton;

  @NonNull
  public final UserImageView userImage;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only way to get an instance; its argument order must match the order
   * of the call at the end of bind.
   */
  private BroadcastVideoResponsePlaybackDialogFragmentBinding(
      @NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout contentContainer,
      @NonNull Button deleteButton, @NonNull Button loveItButton, @NonNull TextView lovedItText,
      @NonNull TextView messageTimeText, @NonNull FrameLayout playerContainer,
      @NonNull View playerScrim, @NonNull SimplePlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull ImageButton replayButton,
      @NonNull ImageButton skipAheadButton, @NonNull ImageButton skipBackButton,
      @NonNull Button talkToButton, @NonNull ImageButton twoXButton,
      @NonNull UserImageView userImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.deleteButton = deleteButton;
    this.loveItButton = loveItButton;
    this.lovedItText = lovedItText;
    this.messageTimeText = messageTimeText;
    this.playerContainer = playerContainer;
    this.playerScrim = playerScrim;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.replayButton = replayButton;
    this.skipAheadButton = skipAheadButton;
    this.skipBackButton = skipBackButton;
    this.talkToButton = talkToButton;
    this.twoXButton = twoXButton;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastVideoResponsePlaybackDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastVideoResponsePlaybackDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToParent true with a null
    // parent would fail at addView below, so callers that attach must supply a parent.
    View root = inflater.inflate(R.layout.broadcast_video_response_playback_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastVideoResponsePlaybackDialogFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // The lookup order decides which id the error names. For example, if both close_button and
    // user_name are missing, the block breaks at close_button, the second lookup.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is the content container, so it is cast rather than searched for.
      // ViewBindings.findChildViewById looks only among the root's descendants and would not
      // return the root for its own id. Because the cast sits between lookups, a root that is not
      // a ConstraintLayout fails here with ClassCastException before delete_button and the later
      // children are checked.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.love_it_button;
      Button loveItButton = ViewBindings.findChildViewById(rootView, id);
      if (loveItButton == null) {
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

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_scrim;
      View playerScrim = ViewBindings.findChildViewById(rootView, id);
      if (playerScrim == null) {
        break missingId;
      }

      id = R.id.player_view;
      // findChildViewById is generic, so the SimplePlayerView type is enforced at this assignment.
      // A view with the player_view id of another class throws ClassCastException instead of the
      // missing-view error.
      SimplePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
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

      id = R.id.skip_ahead_button;
      ImageButton skipAheadButton = ViewBindings.findChildViewById(rootView, id);
      if (skipAheadButton == null) {
        break missingId;
      }

      id = R.id.skip_back_button;
      ImageButton skipBackButton = ViewBindings.findChildViewById(rootView, id);
      if (skipBackButton == null) {
        break missingId;
      }

      id = R.id.talk_to_button;
      Button talkToButton = ViewBindings.findChildViewById(rootView, id);
      if (talkToButton == null) {
        break missingId;
      }

      id = R.id.two_x_button;
      // Like the other ImageButton fields, this must be an ImageButton or a subclass of it, or the
      // assignment fails with a cast error.
      ImageButton twoXButton = ViewBindings.findChildViewById(rootView, id);
      if (twoXButton == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // R.id.user_name is the same constant that BroadcastUserHeaderViewBinding looks up. Ids are
      // app-wide, and the lookup returns the first match in this root's subtree.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // contentContainer and the cast root are the same view passed twice, filling both rootView
      // and the public contentContainer field.
      return new BroadcastVideoResponsePlaybackDialogFragmentBinding((ConstraintLayout) rootView,
          bottomBarrier, closeButton, contentContainer, deleteButton, loveItButton, lovedItText,
          messageTimeText, playerContainer, playerScrim, playerView, progressBar, replayButton,
          skipAheadButton, skipBackButton, talkToButton, twoXButton, userImage, userName);
    }
    // The message holds the resource name of the first missing child, e.g. the name of
    // progress_bar when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
