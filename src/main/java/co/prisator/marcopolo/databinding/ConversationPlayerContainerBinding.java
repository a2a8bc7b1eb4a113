/*
 * Holds typed references to the views of the conversation_player_container layout so callers can
 * skip repeated id lookups. inflate adds that layout's children straight into a parent the caller
 * supplies, then runs bind on the parent itself, so the parent becomes the root this binding
 * reports. bind looks up nine required child ids in a fixed order. It either returns a fully
 * populated instance or throws, naming the first id it could not find. Every field is final and is
 * set once in the private constructor, which only bind calls.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteShareCreationView;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.NoteSharePlaybackView;
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloPlayerView;
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;

public final class ConversationPlayerContainerBinding implements ViewBinding {
  /**
   * This is not a view from the layout but the container that bind was called on; for an instance
   * built by inflate, it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fragmentConversationCameraDebugView;

  @NonNull
  public final NoteShareCreationView fragmentConversationNoteCreator;

  @NonNull
  public final NoteSharePlaybackView fragmentConversationNotePlayer;

  @NonNull
  public final ImageButton fragmentConversationPhotoClose;

  @NonNull
  public final PhotoPoloPlayerView fragmentConversationPhotoPoloPlayer;

  @NonNull
  public final SecondsReplyPlaybackView fragmentConversationSecondsReplyPlayerView;

  @NonNull
  public final FrameLayout fragmentConversationStubPlayer;

  @NonNull
  public final FrameLayout fragmentConversationStubRecorder;

  @NonNull
  public final RecorderPlayerView rootNavigationRecorderPlayerView;

  /**
   * The constructor is private so an instance can only come out of bind after every lookup has
   * succeeded; no argument is checked here.
   */
  private ConversationPlayerContainerBinding(@NonNull View rootView,
      @NonNull TextView fragmentConversationCameraDebugView,
      @NonNull NoteShareCreationView fragmentConversationNoteCreator,
      @NonNull NoteSharePlaybackView fragmentConversationNotePlayer,
      @NonNull ImageButton fragmentConversationPhotoClose,
      @NonNull PhotoPoloPlayerView fragmentConversationPhotoPoloPlayer,
      @NonNull SecondsReplyPlaybackView fragmentConversationSecondsReplyPlayerView,
      @NonNull FrameLayout fragmentConversationStubPlayer,
      @NonNull FrameLayout fragmentConversationStubRecorder,
      @NonNull RecorderPlayerView rootNavigationRecorderPlayerView) {
    this.rootView = rootView;
    this.fragmentConversationCameraDebugView = fragmentConversationCameraDebugView;
    this.fragmentConversationNoteCreator = fragmentConversationNoteCreator;
    this.fragmentConversationNotePlayer = fragmentConversationNotePlayer;
    this.fragmentConversationPhotoClose = fragmentConversationPhotoClose;
    this.fragmentConversationPhotoPoloPlayer = fragmentConversationPhotoPoloPlayer;
    this.fragmentConversationSecondsReplyPlayerView = fragmentConversationSecondsReplyPlayerView;
    this.fragmentConversationStubPlayer = fragmentConversationStubPlayer;
    this.fragmentConversationStubRecorder = fragmentConversationStubRecorder;
    this.rootNavigationRecorderPlayerView = rootNavigationRecorderPlayerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag, unlike the three-argument inflate in the other bindings: the layout's
   * views always end up inside parent. The explicit null check throws a NullPointerException
   * naming "parent" before any inflation happens.
   */
  @NonNull
  public static ConversationPlayerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to parent because parent is non-null. Its return value is
    // ignored because the views are then found through parent.
    inflater.inflate(R.layout.conversation_player_container, parent);
    // Binding the parent rather than an inflated root means the lookups search everything under
    // parent, including views that were there before this inflation. If parent already holds a
    // view with one of these ids, that earlier view may be the one found.
    return bind(parent);
  }

  /**
   * Accepts any view whose descendants carry the nine ids. For example, a view lacking
   * fragment_conversation_note_player passes the first two checks and then throws with that id's
   * resource name.
   */
  @NonNull
  public static ConversationPlayerContainerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the failed lookup and the code after the block can report it.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call. Control can only
    // fall out of the block through a break, because the block ends in a return.
    missingId: {
      id = R.id.fragment_conversation_camera_debug_view;
      // findChildViewById searches rootView's descendants and has a generic return type. The
      // assignment to TextView therefore casts, so a view of another class under this id fails
      // with ClassCastException rather than returning null.
      TextView fragmentConversationCameraDebugView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationCameraDebugView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_creator;
      NoteShareCreationView fragmentConversationNoteCreator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteCreator == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player;
      NoteSharePlaybackView fragmentConversationNotePlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayer == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_close;
      ImageButton fragmentConversationPhotoClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoClose == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_polo_player;
      PhotoPoloPlayerView fragmentConversationPhotoPoloPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloPlayer == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_seconds_reply_player_view;
      SecondsReplyPlaybackView fragmentConversationSecondsReplyPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_stub_player;
      FrameLayout fragmentConversationStubPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStubPlayer == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_stub_recorder;
      FrameLayout fragmentConversationStubRecorder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStubRecorder == null) {
        break missingId;
      }

      id = R.id.root_navigation_recorder_player_view;
      RecorderPlayerView rootNavigationRecorderPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (rootNavigationRecorderPlayerView == null) {
        break missingId;
      }

      // This is reached only when all nine lookups return non-null, which is what backs the
      // @NonNull annotations on the fields.
      return new ConversationPlayerContainerBinding(rootView, fragmentConversationCameraDebugView,
          fragmentConversationNoteCreator, fragmentConversationNotePlayer,
          fragmentConversationPhotoClose, fragmentConversationPhotoPoloPlayer,
          fragmentConversationSecondsReplyPlayerView, fragmentConversationStubPlayer,
          fragmentConversationStubRecorder, rootNavigationRecorderPlayerView);
    }
    // getResourceName returns the full package:type/entry form, so the message ends like
    // <package>:id/fragment_conversation_photo_close. It throws Resources.NotFoundException
    // instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
