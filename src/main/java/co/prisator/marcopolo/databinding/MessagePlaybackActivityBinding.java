/*
 * Gives typed access to the views of the message playback activity layout: a close button, a
 * header with main and sub texts, a player view and a FrameLayout placeholder. Both inflate
 * overloads end in bind, and callers may also call bind on a root they inflated themselves. bind
 * looks up six child IDs in a fixed order and stops at the first absent one, so a returned
 * instance always has every field set. The cast in bind requires the layout root to be a
 * RelativeLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;

public final class MessagePlaybackActivityBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, held with its concrete RelativeLayout type so getRoot
   * can return it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton messagePlaybackActivityCloseButton;

  @NonNull
  public final LinearLayout messagePlaybackActivityHeader;

  @NonNull
  public final TextView messagePlaybackActivityMainHeader;

  /**
   * Plain FrameLayout found by ID; this class only stores it and places nothing in it.
   */
  @NonNull
  public final FrameLayout messagePlaybackActivityPlayerFragmentStub;

  @NonNull
  public final PlayerView messagePlaybackActivityPlayerView;

  @NonNull
  public final TextView messagePlaybackActivitySubHeader;

  private MessagePlaybackActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton messagePlaybackActivityCloseButton,
      @NonNull LinearLayout messagePlaybackActivityHeader,
      @NonNull TextView messagePlaybackActivityMainHeader,
      @NonNull FrameLayout messagePlaybackActivityPlayerFragmentStub,
      @NonNull PlayerView messagePlaybackActivityPlayerView,
      @NonNull TextView messagePlaybackActivitySubHeader) {
    this.rootView = rootView;
    this.messagePlaybackActivityCloseButton = messagePlaybackActivityCloseButton;
    this.messagePlaybackActivityHeader = messagePlaybackActivityHeader;
    this.messagePlaybackActivityMainHeader = messagePlaybackActivityMainHeader;
    this.messagePlaybackActivityPlayerFragmentStub = messagePlaybackActivityPlayerFragmentStub;
    this.messagePlaybackActivityPlayerView = messagePlaybackActivityPlayerView;
    this.messagePlaybackActivitySubHeader = messagePlaybackActivitySubHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePlaybackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's layout attributes are not turned into layout
    // params against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePlaybackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root, which bind needs,
    // rather than parent. Parent, when given, only supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.message_playback_activity, parent, false);
    // A true flag needs a non-null parent; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePlaybackActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the ID last looked up.
    int id;
    missingId: {
      // Example: if the close button and header are found but the main header is not, id still
      // holds R.id.message_playback_activity_main_header at the break, so the error names that ID.
      id = R.id.message_playback_activity_close_button;
      ImageButton messagePlaybackActivityCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaybackActivityCloseButton == null) {
        break missingId;
      }

      id = R.id.message_playback_activity_header;
      LinearLayout messagePlaybackActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaybackActivityHeader == null) {
        break missingId;
      }

      id = R.id.message_playback_activity_main_header;
      TextView messagePlaybackActivityMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaybackActivityMainHeader == null) {
        break missingId;
      }

      id = R.id.message_playback_activity_player_fragment_stub;
      FrameLayout messagePlaybackActivityPlayerFragmentStub = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaybackActivityPlayerFragmentStub == null) {
        break missingId;
      }

      id = R.id.message_playback_activity_player_view;
      PlayerView messagePlaybackActivityPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaybackActivityPlayerView == null) {
        break missingId;
      }

      id = R.id.message_playback_activity_sub_header;
      TextView messagePlaybackActivitySubHeader = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaybackActivitySubHeader == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException, not the
      // missing-view error, if rootView is not a RelativeLayout.
      return new MessagePlaybackActivityBinding((RelativeLayout) rootView,
          messagePlaybackActivityCloseButton, messagePlaybackActivityHeader,
          messagePlaybackActivityMainHeader, messagePlaybackActivityPlayerFragmentStub,
          messagePlaybackActivityPlayerView, messagePlaybackActivitySubHeader);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
