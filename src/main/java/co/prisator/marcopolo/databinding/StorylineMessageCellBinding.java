/*
 * Holds direct references to the views of the storyline_message_cell layout so callers skip
 * repeated id lookups. Instances come only from bind, either called on an existing view tree or
 * reached through the two inflate overloads, which inflate the layout first; the private
 * constructor just stores what bind found. bind resolves each required child in a fixed order and,
 * at the first one absent, throws a NullPointerException naming that id, so a binding that gets
 * built never holds a null view. The root must be a MaterialCardView, and it is exposed both
 * through getRoot and through the storylineMessageCellCard field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.MessageMetaDataView;
import co.prisator.marcopolo.ui.screens.conversation.WatchedByView;
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.LowEffortMessageView;
import co.prisator.marcopolo.ui.screens.conversation.reactions.MessageCellReactionsView;
import co.prisator.marcopolo.ui.widgets.SmileyProgressView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the view
 * tree it was bound to for its whole life.
 */
public final class StorylineMessageCellBinding implements ViewBinding {
  /**
   * bind casts the incoming view to MaterialCardView, so a root of any other class fails with a
   * ClassCastException and no binding is created.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout animatedEmojiContainer;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final LowEffortMessageView lowEffortView;

  @NonNull
  public final MessageMetaDataView messageMetadata;

  @NonNull
  public final ImageView specializedIconImageView;

  @NonNull
  public final SimpleDraweeView storylineMessageCellAnimatedEmoji;

  @NonNull
  public final UserImageView storylineMessageCellAudioOnlyThumb;

  @NonNull
  public final ImageView storylineMessageCellBookmarked;

  /**
   * Holds the same object as rootView: bind assigns it from the root cast instead of looking it up
   * by id, so changes made through either field affect one view.
   */
  @NonNull
  public final MaterialCardView storylineMessageCellCard;

  @NonNull
  public final TextView storylineMessageCellDay;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup; the same
   * holds for the other View-typed fields.
   */
  @NonNull
  public final View storylineMessageCellDotRecordingDot;

  @NonNull
  public final ConstraintLayout storylineMessageCellDotRecordingMessage;

  @NonNull
  public final TextView storylineMessageCellDotRecordingText;

  @NonNull
  public final ImageView storylineMessageCellDownloadedDebug;

  @NonNull
  public final ConstraintLayout storylineMessageCellInfoContainer;

  @NonNull
  public final ConstraintLayout storylineMessageCellLayout;

  @NonNull
  public final TextView storylineMessageCellName;

  @NonNull
  public final EmojiTextView storylineMessageCellNote;

  @NonNull
  public final ImageView storylineMessageCellPausePlay;

  @NonNull
  public final FrameLayout storylineMessageCellProgressContainer;

  @NonNull
  public final ImageView storylineMessageCellProgressErrorImage;

  @NonNull
  public final TextView storylineMessageCellProgressErrorText;

  @NonNull
  public final ConstraintLayout storylineMessageCellProgressErrorView;

  @NonNull
  public final View storylineMessageCellProgressInterrupted;

  @NonNull
  public final MessageCellReactionsView storylineMessageCellReactions;

  @NonNull
  public final ImageView storylineMessageCellRequestBroadcast;

  @NonNull
  public final SmileyProgressView storylineMessageCellSmileyProgress;

  @NonNull
  public final VideoImageView storylineMessageCellThumb;

  @NonNull
  public final TextView storylineMessageCellTime;

  @NonNull
  public final ImageView storylineMessageCellUnplayed;

  @NonNull
  public final WatchedByView storylineMessageCellWatchedBy;

  @NonNull
  public final View storylineMessageCellYoureRecordingBackground;

  @NonNull
  public final ImageView storylineMessageCellYoureRecordingDoneCheckmark;

  @NonNull
  public final TextView storylineMessageCellYoureRecordingDoneMessage;

  @NonNull
  public final UserImageView storylineMessageCellYoureRecordingImage;

  @NonNull
  public final View storylineMessageCellYoureRecordingOverlay;

  @NonNull
  public final FrameLayout storylineNoteViewLayout;

  /**
   * Only bind calls this, after checking each child is non-null. The argument order must match the
   * call in bind exactly, because several parameters share a type (ImageView, TextView,
   * ConstraintLayout, View) and a swapped pair would still compile.
   */
  private StorylineMessageCellBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout animatedEmojiContainer, @NonNull TextView debugText,
      @NonNull LowEffortMessageView lowEffortView, @NonNull MessageMetaDataView messageMetadata,
      @NonNull ImageView specializedIconImageView,
      @NonNull SimpleDraweeView storylineMessageCellAnimatedEmoji,
      @NonNull UserImageView storylineMessageCellAudioOnlyThumb,
      @NonNull ImageView storylineMessageCellBookmarked,
      @NonNull MaterialCardView storylineMessageCellCard, @NonNull TextView storylineMessageCellDay,
      @NonNull View storylineMessageCellDotRecordingDot,
      @NonNull ConstraintLayout storylineMessageCellDotRecordingMessage,
      @NonNull TextView storylineMessageCellDotRecordingText,
      @NonNull ImageView storylineMessageCellDownloadedDebug,
      @NonNull ConstraintLayout storylineMessageCellInfoContainer,
      @NonNull ConstraintLayout storylineMessageCellLayout, @NonNull TextView storylineMessageCellName,
      @NonNull EmojiTextView storylineMessageCellNote,
      @NonNull ImageView storylineMessageCellPausePlay,
      @NonNull FrameLayout storylineMessageCellProgressContainer,
      @NonNull ImageView storylineMessageCellProgressErrorImage,
      @NonNull TextView storylineMessageCellProgressErrorText,
      @NonNull ConstraintLayout storylineMessageCellProgressErrorView,
      @NonNull View storylineMessageCellProgressInterrupted,
      @NonNull MessageCellReactionsView storylineMessageCellReactions,
      @NonNull ImageView storylineMessageCellRequestBroadcast,
      @NonNull SmileyProgressView storylineMessageCellSmileyProgress,
      @NonNull VideoImageView storylineMessageCellThumb, @NonNull TextView storylineMessageCellTime,
      @NonNull ImageView storylineMessageCellUnplayed,
      @NonNull WatchedByView storylineMessageCellWatchedBy,
      @NonNull View storylineMessageCellYoureRecordingBackground,
      @NonNull ImageView storylineMessageCellYoureRecordingDoneCheckmark,
      @NonNull TextView storylineMessageCellYoureRecordingDoneMessage,
      @NonNull UserImageView storylineMessageCellYoureRecordingImage,
      @NonNull View storylineMessageCellYoureRecordingOverlay,
      @NonNull FrameLayout storylineNoteViewLayout) {
    this.rootView = rootView;
    this.animatedEmojiContainer = animatedEmojiContainer;
    this.debugText = debugText;
    this.lowEffortView = lowEffortView;
    this.messageMetadata = messageMetadata;
    this.specializedIconImageView = specializedIconImageView;
    this.storylineMessageCellAnimatedEmoji = storylineMessageCellAnimatedEmoji;
    this.storylineMessageCellAudioOnlyThumb = storylineMessageCellAudioOnlyThumb;
    this.storylineMessageCellBookmarked = storylineMessageCellBookmarked;
    this.storylineMessageCellCard = storylineMessageCellCard;
    this.storylineMessageCellDay = storylineMessageCellDay;
    this.storylineMessageCellDotRecordingDot = storylineMessageCellDotRecordingDot;
    this.storylineMessageCellDotRecordingMessage = storylineMessageCellDotRecordingMessage;
    this.storylineMessageCellDotRecordingText = storylineMessageCellDotRecordingText;
    this.storylineMessageCellDownloadedDebug = storylineMessageCellDownloadedDebug;
    this.storylineMessageCellInfoContainer = storylineMessageCellInfoContainer;
    this.storylineMessageCellLayout = storylineMessageCellLayout;
    this.storylineMessageCellName = storylineMessageCellName;
    this.storylineMessageCellNote = storylineMessageCellNote;
    this.storylineMessageCellPausePlay = storylineMessageCellPausePlay;
    this.storylineMessageCellProgressContainer = storylineMessageCellProgressContainer;
    this.storylineMessageCellProgressErrorImage = storylineMessageCellProgressErrorImage;
    this.storylineMessageCellProgressErrorText = storylineMessageCellProgressErrorText;
    this.storylineMessageCellProgressErrorView = storylineMessageCellProgressErrorView;
    this.storylineMessageCellProgressInterrupted = storylineMessageCellProgressInterrupted;
    this.storylineMessageCellReactions = storylineMessageCellReactions;
    this.storylineMessageCellRequestBroadcast = storylineMessageCellRequestBroadcast;
    this.storylineMessageCellSmileyProgress = storylineMessageCellSmileyProgress;
    this.storylineMessageCellThumb = storylineMessageCellThumb;
    this.storylineMessageCellTime = storylineMessageCellTime;
    this.storylineMessageCellUnplayed = storylineMessageCellUnplayed;
    this.storylineMessageCellWatchedBy = storylineMessageCellWatchedBy;
    this.storylineMessageCellYoureRecordingBackground = storylineMessageCellYoureRecordingBackground;
    this.storylineMessageCellYoureRecordingDoneCheckmark = storylineMessageCellYoureRecordingDoneCheckmark;
    this.storylineMessageCellYoureRecordingDoneMessage = storylineMessageCellYoureRecordingDoneMessage;
    this.storylineMessageCellYoureRecordingImage = storylineMessageCellYoureRecordingImage;
    this.storylineMessageCellYoureRecordingOverlay = storylineMessageCellYoureRecordingOverlay;
    this.storylineNoteViewLayout = storylineNoteViewLayout;
  }

  /**
   * Returns the root card, the view every child field was found under.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes have no container to turn them
   * into LayoutParams and are dropped; use the three-argument form when the cell goes into a known
   * ViewGroup.
   */
  @NonNull
  public static StorylineMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it directly; a null parent with attachToParent false is accepted.
   */
  @NonNull
  public static StorylineMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so inflate returns the cell root
    // itself rather than the parent; parent is still passed so it can generate LayoutParams from
    // the root's layout attributes.
    View root = inflater.inflate(R.layout.storyline_message_cell, parent, false);
    // Attaching by hand after inflation keeps root pointing at the cell, which bind needs in order
    // to cast it to MaterialCardView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the view has already been added to parent, so it
    // stays attached.
    return bind(root);
  }

  /**
   * Builds a binding for a view tree that already exists. Each lookup's result type comes from its
   * local variable, so a view that has the expected id but a different class fails with a
   * ClassCastException at that assignment rather than with the missing-view error.
   */
  @NonNull
  public static StorylineMessageCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    // Only the first missing id is reported: if debugText and lowEffortView were both absent, the
    // error would name debugText and lowEffortView would never be looked up.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it still holds the id that just
      // failed.
      id = R.id.animated_emoji_container;
      LinearLayout animatedEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (animatedEmojiContainer == null) {
        break missingId;
      }

      id = R.id.debugText;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.lowEffortView;
      LowEffortMessageView lowEffortView = ViewBindings.findChildViewById(rootView, id);
      if (lowEffortView == null) {
        break missingId;
      }

      id = R.id.message_metadata;
      MessageMetaDataView messageMetadata = ViewBindings.findChildViewById(rootView, id);
      if (messageMetadata == null) {
        break missingId;
      }

      id = R.id.specialized_icon_image_view;
      ImageView specializedIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (specializedIconImageView == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_animated_emoji;
      SimpleDraweeView storylineMessageCellAnimatedEmoji = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellAnimatedEmoji == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_audio_only_thumb;
      UserImageView storylineMessageCellAudioOnlyThumb = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellAudioOnlyThumb == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_bookmarked;
      ImageView storylineMessageCellBookmarked = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellBookmarked == null) {
        break missingId;
      }

      // No lookup and no null check here; the root itself is used. The cast sits among the
      // lookups, so a root that is not a card throws a ClassCastException only after the eight
      // lookups before it have succeeded.
      MaterialCardView storylineMessageCellCard = (MaterialCardView) rootView;

      id = R.id.storyline_message_cell_day;
      TextView storylineMessageCellDay = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellDay == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_dot_recording_dot;
      View storylineMessageCellDotRecordingDot = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellDotRecordingDot == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_dot_recording_message;
      ConstraintLayout storylineMessageCellDotRecordingMessage = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellDotRecordingMessage == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_dot_recording_text;
      TextView storylineMessageCellDotRecordingText = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellDotRecordingText == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_downloaded_debug;
      ImageView storylineMessageCellDownloadedDebug = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellDownloadedDebug == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_info_container;
      ConstraintLayout storylineMessageCellInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellInfoContainer == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_layout;
      ConstraintLayout storylineMessageCellLayout = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellLayout == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_name;
      TextView storylineMessageCellName = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellName == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_note;
      EmojiTextView storylineMessageCellNote = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellNote == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_pause_play;
      ImageView storylineMessageCellPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellPausePlay == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_progress_container;
      FrameLayout storylineMessageCellProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellProgressContainer == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_progress_error_image;
      ImageView storylineMessageCellProgressErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellProgressErrorImage == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_progress_error_text;
      TextView storylineMessageCellProgressErrorText = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellProgressErrorText == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_progress_error_view;
      ConstraintLayout storylineMessageCellProgressErrorView = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellProgressErrorView == null) {
        break missingId;
      }

      // A plain View type again, so this check only tests that the id exists, not what kind of
      // view carries it.
      id = R.id.storyline_message_cell_progress_interrupted;
      View storylineMessageCellProgressInterrupted = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellProgressInterrupted == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_reactions;
      MessageCellReactionsView storylineMessageCellReactions = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellReactions == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_request_broadcast;
      ImageView storylineMessageCellRequestBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellRequestBroadcast == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_smiley_progress;
      SmileyProgressView storylineMessageCellSmileyProgress = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellSmileyProgress == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_thumb;
      VideoImageView storylineMessageCellThumb = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellThumb == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_time;
      TextView storylineMessageCellTime = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellTime == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_unplayed;
      ImageView storylineMessageCellUnplayed = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellUnplayed == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_watched_by;
      WatchedByView storylineMessageCellWatchedBy = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellWatchedBy == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_youre_recording_background;
      View storylineMessageCellYoureRecordingBackground = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellYoureRecordingBackground == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_youre_recording_done_checkmark;
      ImageView storylineMessageCellYoureRecordingDoneCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellYoureRecordingDoneCheckmark == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_youre_recording_done_message;
      TextView storylineMessageCellYoureRecordingDoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellYoureRecordingDoneMessage == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_youre_recording_image;
      UserImageView storylineMessageCellYoureRecordingImage = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellYoureRecordingImage == null) {
        break missingId;
      }

      id = R.id.storyline_message_cell_youre_recording_overlay;
      View storylineMessageCellYoureRecordingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (storylineMessageCellYoureRecordingOverlay == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all the preceding null checks
      // passed.
      id = R.id.storyline_note_view_layout;
      FrameLayout storylineNoteViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (storylineNoteViewLayout == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as storylineMessageCellCard, so the first two
      // constructor arguments are the same view.
      return new StorylineMessageCellBinding((MaterialCardView) rootView, animatedEmojiContainer,
          debugText, lowEffortView, messageMetadata, specializedIconImageView,
          storylineMessageCellAnimatedEmoji, storylineMessageCellAudioOnlyThumb,
          storylineMessageCellBookmarked, storylineMessageCellCard, storylineMessageCellDay,
          storylineMessageCellDotRecordingDot, storylineMessageCellDotRecordingMessage,
          storylineMessageCellDotRecordingText, storylineMessageCellDownloadedDebug,
          storylineMessageCellInfoContainer, storylineMessageCellLayout, storylineMessageCellName,
          storylineMessageCellNote, storylineMessageCellPausePlay,
          storylineMessageCellProgressContainer, storylineMessageCellProgressErrorImage,
          storylineMessageCellProgressErrorText, storylineMessageCellProgressErrorView,
          storylineMessageCellProgressInterrupted, storylineMessageCellReactions,
          storylineMessageCellRequestBroadcast, storylineMessageCellSmileyProgress,
          storylineMessageCellThumb, storylineMessageCellTime, storylineMessageCellUnplayed,
          storylineMessageCellWatchedBy, storylineMessageCellYoureRecordingBackground,
          storylineMessageCellYoureRecordingDoneCheckmark,
          storylineMessageCellYoureRecordingDoneMessage, storylineMessageCellYoureRecordingImage,
          storylineMessageCellYoureRecordingOverlay, storylineNoteViewLayout);
    }
    // Reached only through a break, with id holding the failed id; getResourceName turns it into a
    // package:type/entry name, or throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound cell.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
