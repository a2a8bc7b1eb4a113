/*
 * Binds the seconds_reply_player_view layout: a FrameLayout background, an audio ImageView, a body
 * TextView, a ScrollView and a user-replied TextView, all under a ConstraintLayout root. Both
 * inflate overloads lead into bind. bind looks up those five ids in a fixed order, stops at the
 * first one that is absent, and throws a NullPointerException carrying its resource name. On
 * success the private constructor stores the root and the five views. The binding holds no other
 * state, and getRoot returns the root that was passed to bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

/**
 * ViewBinding of seconds_reply_player_view.xml.
 */
public final class SecondsReplyPlayerViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which fulfils the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentConversationNotePlayerBackground;

  @NonNull
  public final ImageView fragmentConversationSecondsReplyPlayerAudio;

  @NonNull
  public final TextView fragmentConversationSecondsReplyPlayerBody;

  /**
   * The scroller and the body are each looked up under the root on their own. bind checks only
   * that each id exists, not how the two views are nested.
   */
  @NonNull
  public final ScrollView fragmentConversationSecondsReplyPlayerScroller;

  @NonNull
  public final TextView fragmentConversationSecondsReplyPlayerUserReplied;

  private SecondsReplyPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentConversationNotePlayerBackground,
      @NonNull ImageView fragmentConversationSecondsReplyPlayerAudio,
      @NonNull TextView fragmentConversationSecondsReplyPlayerBody,
      @NonNull ScrollView fragmentConversationSecondsReplyPlayerScroller,
      @NonNull TextView fragmentConversationSecondsReplyPlayerUserReplied) {
    this.rootView = rootView;
    this.fragmentConversationNotePlayerBackground = fragmentConversationNotePlayerBackground;
    this.fragmentConversationSecondsReplyPlayerAudio = fragmentConversationSecondsReplyPlayerAudio;
    this.fragmentConversationSecondsReplyPlayerBody = fragmentConversationSecondsReplyPlayerBody;
    this.fragmentConversationSecondsReplyPlayerScroller = fragmentConversationSecondsReplyPlayerScroller;
    this.fragmentConversationSecondsReplyPlayerUserReplied = fragmentConversationSecondsReplyPlayerUserReplied;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsReplyPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the root's layout_ attributes
    // are not turned into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsReplyPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. attaching is done by the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_reply_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsReplyPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first missing id. For
    // example, a layout without the audio ImageView produces a message naming
    // fragment_conversation_seconds_reply_player_audio, even though the background was already
    // found.
    missingId: {
      id = R.id.fragment_conversation_note_player_background;
      // findChildViewById searches below the root and casts the match to the declared type. A view
      // of the wrong type with this id throws ClassCastException instead of taking the missing-id
      // path.
      FrameLayout fragmentConversationNotePlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationNotePlayerBackground == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_seconds_reply_player_audio;
      ImageView fragmentConversationSecondsReplyPlayerAudio = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerAudio == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_seconds_reply_player_body;
      TextView fragmentConversationSecondsReplyPlayerBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerBody == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_seconds_reply_player_scroller;
      ScrollView fragmentConversationSecondsReplyPlayerScroller = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerScroller == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_seconds_reply_player_user_replied;
      TextView fragmentConversationSecondsReplyPlayerUserReplied = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerUserReplied == null) {
        break missingId;
      }

      // All five views were found at this point. The only remaining failure is a
      // ClassCastException if the root is not a ConstraintLayout.
      return new SecondsReplyPlayerViewBinding((ConstraintLayout) rootView,
          fragmentConversationNotePlayerBackground, fragmentConversationSecondsReplyPlayerAudio,
          fragmentConversationSecondsReplyPlayerBody,
          fragmentConversationSecondsReplyPlayerScroller,
          fragmentConversationSecondsReplyPlayerUserReplied);
    }
    // Resolves the numeric id to its resource name so the exception identifies the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
