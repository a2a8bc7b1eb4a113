/*
 * Holds direct references to the views of the seconds_reply_player_view_v4 layout so callers can
 * skip repeated id lookups. A caller can inflate the layout through either inflate overload, both
 * of which end in bind, or pass an already inflated root straight to bind. bind resolves the seven
 * child views by id in a fixed order and builds an instance only when every one is present;
 * otherwise it throws, naming the first absent id. The root must be a ConstraintLayout because
 * bind casts it, and no reference changes after the constructor runs.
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
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

/**
 * Every field is final and is set once by the private constructor, which only bind calls, so an
 * instance always holds a complete set of views.
 */
public final class SecondsReplyPlayerViewV4Binding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainerView;

  @NonNull
  public final FrameLayout fragmentConversationNotePlayerBackground;

  @NonNull
  public final ImageView fragmentConversationSecondsReplyPlayerAudio;

  @NonNull
  public final TextView fragmentConversationSecondsReplyPlayerBody;

  @NonNull
  public final ScrollView fragmentConversationSecondsReplyPlayerScroller;

  /**
   * The lookup result is cast to UserImageView on assignment, so the layout must declare that
   * class or a subclass at this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final UserImageView fragmentConversationSecondsReplyPlayerUserImage;

  @NonNull
  public final TextView fragmentConversationSecondsReplyPlayerUserReplied;

  private SecondsReplyPlayerViewV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainerView,
      @NonNull FrameLayout fragmentConversationNotePlayerBackground,
      @NonNull ImageView fragmentConversationSecondsReplyPlayerAudio,
      @NonNull TextView fragmentConversationSecondsReplyPlayerBody,
      @NonNull ScrollView fragmentConversationSecondsReplyPlayerScroller,
      @NonNull UserImageView fragmentConversationSecondsReplyPlayerUserImage,
      @NonNull TextView fragmentConversationSecondsReplyPlayerUserReplied) {
    this.rootView = rootView;
    this.contentContainerView = contentContainerView;
    this.fragmentConversationNotePlayerBackground = fragmentConversationNotePlayerBackground;
    this.fragmentConversationSecondsReplyPlayerAudio = fragmentConversationSecondsReplyPlayerAudio;
    this.fragmentConversationSecondsReplyPlayerBody = fragmentConversationSecondsReplyPlayerBody;
    this.fragmentConversationSecondsReplyPlayerScroller = fragmentConversationSecondsReplyPlayerScroller;
    this.fragmentConversationSecondsReplyPlayerUserImage = fragmentConversationSecondsReplyPlayerUserImage;
    this.fragmentConversationSecondsReplyPlayerUserReplied = fragmentConversationSecondsReplyPlayerUserReplied;
  }

  /**
   * Returns the exact view that bind received, which is the top of the inflated hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static SecondsReplyPlayerViewV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root's layout params are built from it, and attach
   * is always false there. Attaching is done below with addView, so a true attachToParent needs a
   * non-null parent or parent.addView throws NullPointerException.
   */
  @NonNull
  public static SecondsReplyPlayerViewV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_reply_player_view_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes before bind, so if a child view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Checks ids in declaration order, from content_container_view to the user_replied text. If the
   * audio and body views are both absent, for example, id still holds the audio id when the block
   * is left, so the message names only that one.
   */
  @NonNull
  public static SecondsReplyPlayerViewV4Binding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first view not found.
    int id;
    missingId: {
      id = R.id.content_container_view;
      ConstraintLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_note_player_background;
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

      id = R.id.fragment_conversation_seconds_reply_player_user_image;
      UserImageView fragmentConversationSecondsReplyPlayerUserImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerUserImage == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_seconds_reply_player_user_replied;
      TextView fragmentConversationSecondsReplyPlayerUserReplied = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationSecondsReplyPlayerUserReplied == null) {
        break missingId;
      }

      // This cast runs only after all seven lookups have succeeded; it throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new SecondsReplyPlayerViewV4Binding((ConstraintLayout) rootView, contentContainerView,
          fragmentConversationNotePlayerBackground, fragmentConversationSecondsReplyPlayerAudio,
          fragmentConversationSecondsReplyPlayerBody, fragmentConversationSecondsReplyPlayerScroller,
          fragmentConversationSecondsReplyPlayerUserImage,
          fragmentConversationSecondsReplyPlayerUserReplied);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
