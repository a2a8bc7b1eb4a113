/*
 * Gives typed access to the views of the note_playback layout: a ConstraintLayout root and
 * thirteen child views held in public final fields. Instances come only from the static methods.
 * inflate builds the layout and hands its root to bind, which looks up every child by ID and calls
 * the private constructor once all of them are found. If any lookup fails, bind throws instead of
 * returning, so a caller either gets a binding with every field set or no binding at all.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.conversationscreen.linkPreviews.ui.NoteLinkPreviewView;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.SpecializedNoteView;
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.SpecializedNoteLowEffortView;
import co.prisator.marcopolo.ui.screens.conversation.reactions.SendReactionsView;
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView;
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the inflated layout
 * through getRoot.
 */
public final class NotePlaybackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline fragmentConversationNoteBottomGuideline;

  @NonNull
  public final SimpleDraweeView fragmentConversationNotePlayerAnimatedEmoji;

  @NonNull
  public final FrameLayout fragmentConversationNotePlayerBackground;

  @NonNull
  public final EmojiTextView fragmentConversationNotePlayerBody;

  @NonNull
  public final Button fragmentConversationNotePlayerNext;

  @NonNull
  public final SendReactionsView fragmentConversationNotePlayerReactions;

  @NonNull
  public final View fragmentConversationNotePlayerScrim;

  @NonNull
  public final ScrollView fragmentConversationNotePlayerScroller;

  @NonNull
  public final EmphasizedTextView fragmentConversationNoteResponseBubble;

  @NonNull
  public final SecondsReplyPlaybackView fragmentConversationNoteSecondsReplyPlayback;

  @NonNull
  public final SpecializedNoteView fragmentConversationSpecializedNoteView;

  @NonNull
  public final NoteLinkPreviewView noteLinkPreview;

  @NonNull
  public final SpecializedNoteLowEffortView specializedNoteWaveView;

  /**
   * Private so that bind is the only way in; the constructor stores its arguments without checking
   * them and relies on bind's null checks.
   */
  private NotePlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline fragmentConversationNoteBottomGuideline,
      @NonNull SimpleDraweeView fragmentConversationNotePlayerAnimatedEmoji,
      @NonNull FrameLayout fragmentConversationNotePlayerBackground,
      @NonNull EmojiTextView fragmentConversationNotePlayerBody,
      @NonNull Button fragmentConversationNotePlayerNext,
      @NonNull SendReactionsView fragmentConversationNotePlayerReactions,
      @NonNull View fragmentConversationNotePlayerScrim,
      @NonNull ScrollView fragmentConversationNotePlayerScroller,
      @NonNull EmphasizedTextView fragmentConversationNoteResponseBubble,
      @NonNull SecondsReplyPlaybackView fragmentConversationNoteSecondsReplyPlayback,
      @NonNull SpecializedNoteView fragmentConversationSpecializedNoteView,
      @NonNull NoteLinkPreviewView noteLinkPreview,
      @NonNull SpecializedNoteLowEffortView specializedNoteWaveView) {
    this.rootView = rootView;
    this.fragmentConversationNoteBottomGuideline = fragmentConversationNoteBottomGuideline;
    this.fragmentConversationNotePlayerAnimatedEmoji = fragmentConversationNotePlayerAnimatedEmoji;
    this.fragmentConversationNotePlayerBackground = fragmentConversationNotePlayerBackground;
    this.fragmentConversationNotePlayerBody = fragmentConversationNotePlayerBody;
    this.fragmentConversationNotePlayerNext = fragmentConversationNotePlayerNext;
    this.fragmentConversationNotePlayerReactions = fragmentConversationNotePlayerReactions;
    this.fragmentConversationNotePlayerScrim = fragmentConversationNotePlayerScrim;
    this.fragmentConversationNotePlayerScroller = fragmentConversationNotePlayerScroller;
    this.fragmentConversationNoteResponseBubble = fragmentConversationNoteResponseBubble;
    this.fragmentConversationNoteSecondsReplyPlayback = fragmentConversationNoteSecondsReplyPlayback;
    this.fragmentConversationSpecializedNoteView = fragmentConversationSpecializedNoteView;
    this.noteLinkPreview = noteLinkPreview;
    this.specializedNoteWaveView = specializedNoteWaveView;
  }

  /**
   * Returns the same view that was passed to bind, with the return type narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. Without a parent, LayoutInflater cannot build
   * layout params for the root, so its layout_width and layout_height are not applied until the
   * caller adds it to some container.
   */
  @NonNull
  public static NotePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies the root's layout params. If attachToParent is true, the
   * parent must be non-null, because it is dereferenced directly in the addView call below.
   */
  @NonNull
  public static NotePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the inflated root itself rather than the
    // parent, and bind needs that root. Attaching is then done by hand in the next step.
    View root = inflater.inflate(R.layout.note_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every ID is looked up among the descendants of rootView, and the lookups run in a fixed order.
   * If several views are absent, only the first one in that order is reported. rootView must be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static NotePlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the ID of the lookup that failed. For example, if the guideline and the animated
    // emoji are found but the background is not, id is the background's ID and the nine later
    // lookups never run.
    missingId: {
      id = R.id.fragment_conversation_note_bottom_guideline;
      Guideline fragmentConversationNoteBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteBottomGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_animated_emoji;
      SimpleDraweeView fragmentConversationNotePlayerAnimatedEmoji = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerAnimatedEmoji == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_background;
      FrameLayout fragmentConversationNotePlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerBackground == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_body;
      EmojiTextView fragmentConversationNotePlayerBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerBody == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_next;
      Button fragmentConversationNotePlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerNext == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_reactions;
      SendReactionsView fragmentConversationNotePlayerReactions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerReactions == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_scrim;
      View fragmentConversationNotePlayerScrim = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerScrim == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_scroller;
      ScrollView fragmentConversationNotePlayerScroller = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerScroller == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_response_bubble;
      EmphasizedTextView fragmentConversationNoteResponseBubble = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteResponseBubble == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_seconds_reply_playback;
      SecondsReplyPlaybackView fragmentConversationNoteSecondsReplyPlayback = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNoteSecondsReplyPlayback == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_specialized_note_view;
      SpecializedNoteView fragmentConversationSpecializedNoteView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSpecializedNoteView == null) {
        break missingId;
      }

      id = R.id.noteLinkPreview;
      NoteLinkPreviewView noteLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (noteLinkPreview == null) {
        break missingId;
      }

      id = R.id.specializedNoteWaveView;
      SpecializedNoteLowEffortView specializedNoteWaveView = ViewBindings.findChildViewById(rootView, id);
      if (specializedNoteWaveView == null) {
        break missingId;
      }

      // The cast happens only after all thirteen lookups have succeeded. A root that is not a
      // ConstraintLayout but contains every child therefore fails here with a ClassCastException,
      // not with the missing-view exception below.
      return new NotePlaybackBinding((ConstraintLayout) rootView,
          fragmentConversationNoteBottomGuideline, fragmentConversationNotePlayerAnimatedEmoji,
          fragmentConversationNotePlayerBackground, fragmentConversationNotePlayerBody,
          fragmentConversationNotePlayerNext, fragmentConversationNotePlayerReactions,
          fragmentConversationNotePlayerScrim, fragmentConversationNotePlayerScroller,
          fragmentConversationNoteResponseBubble, fragmentConversationNoteSecondsReplyPlayback,
          fragmentConversationSpecializedNoteView, noteLinkPreview, specializedNoteWaveView);
    }
    // Converts the integer ID into its full resource name, in the package:type/entry form, so the
    // message names the view rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. Callers that catch
    // failures from bind must expect this type, with the resource name at the end of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
