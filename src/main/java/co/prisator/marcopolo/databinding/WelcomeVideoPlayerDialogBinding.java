/*
 * Wraps the views of the welcome_video_player_dialog layout in one object, so callers reach each
 * child through a typed public field instead of repeating id lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up fourteen child views by id and
 * stops at the first one that is absent; otherwise it passes the root and all fourteen views to
 * the private constructor. Because instances are created only through bind, every field points to
 * a view that was found, and all of them belong to the one tree that getRoot returns.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public final class WelcomeVideoPlayerDialogBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it is kept private and exposed only through getRoot, which meets the
   * ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View welcomeVideoPlayerDialogBottomPad;

  @NonNull
  public final ImageButton welcomeVideoPlayerDialogClose;

  @NonNull
  public final TextView welcomeVideoPlayerDialogCountdown;

  @NonNull
  public final TextView welcomeVideoPlayerDialogMessage;

  @NonNull
  public final Button welcomeVideoPlayerDialogOpenConversation;

  @NonNull
  public final ImageButton welcomeVideoPlayerDialogPause;

  @NonNull
  public final RelativeLayout welcomeVideoPlayerDialogPausedLayout;

  @NonNull
  public final ImageButton welcomeVideoPlayerDialogPlay;

  @NonNull
  public final FrameLayout welcomeVideoPlayerDialogPlayerStub;

  /**
   * Typed as the app's own PlayerView, so bind's lookup for this id is cast to that class on
   * assignment; a layout holding another view type under this id fails with ClassCastException
   * rather than returning null.
   */
  @NonNull
  public final PlayerView welcomeVideoPlayerDialogPlayerView;

  @NonNull
  public final View welcomeVideoPlayerDialogTopScrim;

  @NonNull
  public final TextView welcomeVideoPlayerDialogWelcome;

  @NonNull
  public final FrameLayout welcomeVideoPlayerPausedBg;

  @NonNull
  public final FrameLayout welcomeVideoPlayerWelcomeBg;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null;
   * each argument is stored unchanged in the field of the same name.
   */
  private WelcomeVideoPlayerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View welcomeVideoPlayerDialogBottomPad,
      @NonNull ImageButton welcomeVideoPlayerDialogClose,
      @NonNull TextView welcomeVideoPlayerDialogCountdown,
      @NonNull TextView welcomeVideoPlayerDialogMessage,
      @NonNull Button welcomeVideoPlayerDialogOpenConversation,
      @NonNull ImageButton welcomeVideoPlayerDialogPause,
      @NonNull RelativeLayout welcomeVideoPlayerDialogPausedLayout,
      @NonNull ImageButton welcomeVideoPlayerDialogPlay,
      @NonNull FrameLayout welcomeVideoPlayerDialogPlayerStub,
      @NonNull PlayerView welcomeVideoPlayerDialogPlayerView,
      @NonNull View welcomeVideoPlayerDialogTopScrim,
      @NonNull TextView welcomeVideoPlayerDialogWelcome, @NonNull FrameLayout welcomeVideoPlayerPausedBg,
      @NonNull FrameLayout welcomeVideoPlayerWelcomeBg) {
    this.rootView = rootView;
    this.welcomeVideoPlayerDialogBottomPad = welcomeVideoPlayerDialogBottomPad;
    this.welcomeVideoPlayerDialogClose = welcomeVideoPlayerDialogClose;
    this.welcomeVideoPlayerDialogCountdown = welcomeVideoPlayerDialogCountdown;
    this.welcomeVideoPlayerDialogMessage = welcomeVideoPlayerDialogMessage;
    this.welcomeVideoPlayerDialogOpenConversation = welcomeVideoPlayerDialogOpenConversation;
    this.welcomeVideoPlayerDialogPause = welcomeVideoPlayerDialogPause;
    this.welcomeVideoPlayerDialogPausedLayout = welcomeVideoPlayerDialogPausedLayout;
    this.welcomeVideoPlayerDialogPlay = welcomeVideoPlayerDialogPlay;
    this.welcomeVideoPlayerDialogPlayerStub = welcomeVideoPlayerDialogPlayerStub;
    this.welcomeVideoPlayerDialogPlayerView = welcomeVideoPlayerDialogPlayerView;
    this.welcomeVideoPlayerDialogTopScrim = welcomeVideoPlayerDialogTopScrim;
    this.welcomeVideoPlayerDialogWelcome = welcomeVideoPlayerDialogWelcome;
    this.welcomeVideoPlayerPausedBg = welcomeVideoPlayerPausedBg;
    this.welcomeVideoPlayerWelcomeBg = welcomeVideoPlayerWelcomeBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeVideoPlayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeVideoPlayerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With a non-null parent
    // the inflater still builds layout params for the root. Attaching is left to the explicit
    // addView below, so bind always receives the layout root; with true, the inflater would return
    // parent instead.
    View root = inflater.inflate(R.layout.welcome_video_player_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeVideoPlayerDialogBinding bind(@NonNull View rootView) {
    // Holds the id tried last. When a lookup fails it still holds that id on reaching the error
    // below, which is how the message names the missing view.
    int id;
    // Labeled block: any break jumps past the return straight to the throw. The label and the
    // later local String share a name, which Java allows because labels and variables live in
    // separate namespaces.
    missingId: {
      id = R.id.welcome_video_player_dialog_bottom_pad;
      // Each lookup searches under rootView for the id. The checks run in this order, so if
      // several views are absent only the first in this sequence is reported.
      View welcomeVideoPlayerDialogBottomPad = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogBottomPad == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_close;
      ImageButton welcomeVideoPlayerDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogClose == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_countdown;
      TextView welcomeVideoPlayerDialogCountdown = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogCountdown == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_message;
      TextView welcomeVideoPlayerDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogMessage == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_open_conversation;
      Button welcomeVideoPlayerDialogOpenConversation = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogOpenConversation == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_pause;
      ImageButton welcomeVideoPlayerDialogPause = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogPause == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_paused_layout;
      RelativeLayout welcomeVideoPlayerDialogPausedLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogPausedLayout == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_play;
      ImageButton welcomeVideoPlayerDialogPlay = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogPlay == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_player_stub;
      FrameLayout welcomeVideoPlayerDialogPlayerStub = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogPlayerStub == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_player_view;
      // As with the field, the found view is cast to PlayerView on assignment.
      PlayerView welcomeVideoPlayerDialogPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogPlayerView == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_top_scrim;
      View welcomeVideoPlayerDialogTopScrim = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogTopScrim == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_dialog_welcome;
      TextView welcomeVideoPlayerDialogWelcome = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerDialogWelcome == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_paused_bg;
      FrameLayout welcomeVideoPlayerPausedBg = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerPausedBg == null) {
        break missingId;
      }

      id = R.id.welcome_video_player_welcome_bg;
      FrameLayout welcomeVideoPlayerWelcomeBg = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoPlayerWelcomeBg == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast to RelativeLayout throws
      // ClassCastException if the supplied root is another type.
      return new WelcomeVideoPlayerDialogBinding((RelativeLayout) rootView,
          welcomeVideoPlayerDialogBottomPad, welcomeVideoPlayerDialogClose,
          welcomeVideoPlayerDialogCountdown, welcomeVideoPlayerDialogMessage,
          welcomeVideoPlayerDialogOpenConversation, welcomeVideoPlayerDialogPause,
          welcomeVideoPlayerDialogPausedLayout, welcomeVideoPlayerDialogPlay,
          welcomeVideoPlayerDialogPlayerStub, welcomeVideoPlayerDialogPlayerView,
          welcomeVideoPlayerDialogTopScrim, welcomeVideoPlayerDialogWelcome,
          welcomeVideoPlayerPausedBg, welcomeVideoPlayerWelcomeBg);
    }
    // getResourceName turns the numeric id into package:id/entry form. For example, if the close
    // button is missing, id is R.id.welcome_video_player_dialog_close and the message ends with
    // id/welcome_video_player_dialog_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers get either a fully
    // populated binding or an exception naming one id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
