/*
 * Gives typed access to the message playback fragment layout, rooted at a RelativeLayout. The
 * layout holds a nested scrubber binding, note, photo and seconds-reply playback views, a progress
 * view and a FrameLayout placeholder. The inflate overloads load the layout without attaching,
 * optionally add it to a parent, and then hand the root to bind. bind checks each ID in order and
 * builds the nested DetailedVideoScrubberBinding as soon as its view is found. As a result, a
 * failure inside the nested binding is raised before the remaining IDs of this layout are checked.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView;
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloPlayerView;
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;

public final class MessagePlaybackFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding wrapped around the included scrubber view rather than the view itself.
   */
  @NonNull
  public final DetailedVideoScrubberBinding detailedVideoScrubber;

  @NonNull
  public final NoteSharePlaybackView fragmentMessagePlaybackNotePlayer;

  @NonNull
  public final PhotoPoloPlayerView fragmentMessagePlaybackPhotoPoloPlayer;

  @NonNull
  public final VideoPlaybackProgressView fragmentMessagePlaybackProgress;

  /**
   * FrameLayout looked up by ID and only stored; nothing is added to it in this class.
   */
  @NonNull
  public final FrameLayout fragmentMessagePlaybackStubPlayer;

  @NonNull
  public final SecondsReplyPlaybackView secondsReplyPlaybackView;

  private MessagePlaybackFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DetailedVideoScrubberBinding detailedVideoScrubber,
      @NonNull NoteSharePlaybackView fragmentMessagePlaybackNotePlayer,
      @NonNull PhotoPoloPlayerView fragmentMessagePlaybackPhotoPoloPlayer,
      @NonNull VideoPlaybackProgressView fragmentMessagePlaybackProgress,
      @NonNull FrameLayout fragmentMessagePlaybackStubPlayer,
      @NonNull SecondsReplyPlaybackView secondsReplyPlaybackView) {
    this.rootView = rootView;
    this.detailedVideoScrubber = detailedVideoScrubber;
    this.fragmentMessagePlaybackNotePlayer = fragmentMessagePlaybackNotePlayer;
    this.fragmentMessagePlaybackPhotoPoloPlayer = fragmentMessagePlaybackPhotoPoloPlayer;
    this.fragmentMessagePlaybackProgress = fragmentMessagePlaybackProgress;
    this.fragmentMessagePlaybackStubPlayer = fragmentMessagePlaybackStubPlayer;
    this.secondsReplyPlaybackView = secondsReplyPlaybackView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent still supplies layout params while inflate returns
    // the layout root, which bind requires.
    View root = inflater.inflate(R.layout.message_playback_fragment, parent, false);
    // Needs a non-null parent when true, since addView is then called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePlaybackFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the ID last looked up.
    int id;
    missingId: {
      id = R.id.detailed_video_scrubber;
      View detailedVideoScrubber = ViewBindings.findChildViewById(rootView, id);
      if (detailedVideoScrubber == null) {
        break missingId;
      }
      // Runs before the next lookup, so if the nested bind throws, that exception propagates and
      // the later IDs of this layout are never checked.
      DetailedVideoScrubberBinding binding_detailedVideoScrubber = DetailedVideoScrubberBinding.bind(detailedVideoScrubber);

      id = R.id.fragment_message_playback_note_player;
      NoteSharePlaybackView fragmentMessagePlaybackNotePlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagePlaybackNotePlayer == null) {
        break missingId;
      }

      id = R.id.fragment_message_playback_photo_polo_player;
      PhotoPoloPlayerView fragmentMessagePlaybackPhotoPoloPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagePlaybackPhotoPoloPlayer == null) {
        break missingId;
      }

      id = R.id.fragment_message_playback_progress;
      VideoPlaybackProgressView fragmentMessagePlaybackProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagePlaybackProgress == null) {
        break missingId;
      }

      id = R.id.fragment_message_playback_stub_player;
      FrameLayout fragmentMessagePlaybackStubPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagePlaybackStubPlayer == null) {
        break missingId;
      }

      id = R.id.seconds_reply_playback_view;
      SecondsReplyPlaybackView secondsReplyPlaybackView = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyPlaybackView == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after all checks pass. A different root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new MessagePlaybackFragmentBinding((RelativeLayout) rootView,
          binding_detailedVideoScrubber, fragmentMessagePlaybackNotePlayer,
          fragmentMessagePlaybackPhotoPoloPlayer, fragmentMessagePlaybackProgress,
          fragmentMessagePlaybackStubPlayer, secondsReplyPlaybackView);
    }
    // Example: a layout lacking only seconds_reply_playback_view reaches here with id equal to
    // R.id.seconds_reply_playback_view, and the message carries its resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
