/*
 * Finds, by resource ID, the views of the seconds_album_playback_fragment layout under a
 * ConstraintLayout root and keeps them in final fields, so callers reach each one without their
 * own lookups. The inflate overloads create the layout, attach it to a parent only on request, and
 * pass the root to bind. bind checks every required ID in a fixed order and wraps four included
 * layouts in their own binding classes. It then either builds the instance or throws naming the
 * first absent ID. Fields never change after construction, and getRoot returns the same root that
 * bind received.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.EmojiReactionView;
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsEndOfPlaybackGlimpseView;
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsEndOfPlaybackTakeASecondView;
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsEndOfPlaybackView;
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackRecyclerView;

public final class SecondsAlbumPlaybackFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the binding of an included layout rather than as a view; its own bind has already
   * resolved that layout's children, so they are reached through this object.
   */
  @NonNull
  public final SecondsAutoplayOverlayBinding autoplayOverlay;

  @NonNull
  public final EmojiReactionView emojiReactionView;

  @NonNull
  public final SecondsEndOfPlaybackGlimpseView endOfPlaybackGlimpse;

  @NonNull
  public final SecondsEndOfPlaybackTakeASecondView endOfPlaybackTakeASecond;

  @NonNull
  public final SecondsEndOfPlaybackView endOfPlaybackView;

  /**
   * Built by SecondsAlbumPlaybackHeaderViewBinding.bind from the view found under header_view, so
   * its getRoot() is that same view cast to ConstraintLayout.
   */
  @NonNull
  public final SecondsAlbumPlaybackHeaderViewBinding headerView;

  @NonNull
  public final SecondsPlaybackRecyclerView playbackRecyclerView;

  @NonNull
  public final SecondsPlayerViewBinding playerViewContainer;

  @NonNull
  public final SecondsQuickReplyViewV4Binding quickReplyView;

  @NonNull
  public final View quickReplyViewOverlay;

  @NonNull
  public final CardView secondsReplyTopContainer;

  /**
   * Private, so instances come only from bind or inflate, which pass views already found under
   * rootView.
   */
  private SecondsAlbumPlaybackFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondsAutoplayOverlayBinding autoplayOverlay,
      @NonNull EmojiReactionView emojiReactionView,
      @NonNull SecondsEndOfPlaybackGlimpseView endOfPlaybackGlimpse,
      @NonNull SecondsEndOfPlaybackTakeASecondView endOfPlaybackTakeASecond,
      @NonNull SecondsEndOfPlaybackView endOfPlaybackView,
      @NonNull SecondsAlbumPlaybackHeaderViewBinding headerView,
      @NonNull SecondsPlaybackRecyclerView playbackRecyclerView,
      @NonNull SecondsPlayerViewBinding playerViewContainer,
      @NonNull SecondsQuickReplyViewV4Binding quickReplyView, @NonNull View quickReplyViewOverlay,
      @NonNull CardView secondsReplyTopContainer) {
    this.rootView = rootView;
    this.autoplayOverlay = autoplayOverlay;
    this.emojiReactionView = emojiReactionView;
    this.endOfPlaybackGlimpse = endOfPlaybackGlimpse;
    this.endOfPlaybackTakeASecond = endOfPlaybackTakeASecond;
    this.endOfPlaybackView = endOfPlaybackView;
    this.headerView = headerView;
    this.playbackRecyclerView = playbackRecyclerView;
    this.playerViewContainer = playerViewContainer;
    this.quickReplyView = quickReplyView;
    this.quickReplyViewOverlay = quickReplyViewOverlay;
    this.secondsReplyTopContainer = secondsReplyTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsAlbumPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsAlbumPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // without adding the view, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.seconds_album_playback_fragment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument overload passes false and never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsAlbumPlaybackFragmentBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id on exactly the lookup that
    // failed. For example, if the first five views exist but header_view is absent, id equals
    // R.id.header_view after the break, and the message ends with that ID's resource name.
    missingId: {
      id = R.id.autoplay_overlay;
      View autoplayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (autoplayOverlay == null) {
        break missingId;
      }
      // The nested bind runs at once, so a missing child inside the included layout throws from
      // there with the inner ID, before any later ID here is checked.
      SecondsAutoplayOverlayBinding binding_autoplayOverlay = SecondsAutoplayOverlayBinding.bind(autoplayOverlay);

      id = R.id.emoji_reaction_view;
      // The typed lookup relies on an unchecked generic cast, so a view of another class under
      // this ID fails with ClassCastException at this assignment, not with the missing-view
      // message.
      EmojiReactionView emojiReactionView = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionView == null) {
        break missingId;
      }

      id = R.id.end_of_playback_glimpse;
      SecondsEndOfPlaybackGlimpseView endOfPlaybackGlimpse = ViewBindings.findChildViewById(rootView, id);
      if (endOfPlaybackGlimpse == null) {
        break missingId;
      }

      id = R.id.end_of_playback_take_a_second;
      SecondsEndOfPlaybackTakeASecondView endOfPlaybackTakeASecond = ViewBindings.findChildViewById(rootView, id);
      if (endOfPlaybackTakeASecond == null) {
        break missingId;
      }

      id = R.id.end_of_playback_view;
      SecondsEndOfPlaybackView endOfPlaybackView = ViewBindings.findChildViewById(rootView, id);
      if (endOfPlaybackView == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      SecondsAlbumPlaybackHeaderViewBinding binding_headerView = SecondsAlbumPlaybackHeaderViewBinding.bind(headerView);

      id = R.id.playback_recycler_view;
      SecondsPlaybackRecyclerView playbackRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playbackRecyclerView == null) {
        break missingId;
      }

      id = R.id.player_view_container;
      View playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }
      SecondsPlayerViewBinding binding_playerViewContainer = SecondsPlayerViewBinding.bind(playerViewContainer);

      id = R.id.quick_reply_view;
      View quickReplyView = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyView == null) {
        break missingId;
      }
      SecondsQuickReplyViewV4Binding binding_quickReplyView = SecondsQuickReplyViewV4Binding.bind(quickReplyView);

      id = R.id.quick_reply_view_overlay;
      View quickReplyViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyViewOverlay == null) {
        break missingId;
      }

      id = R.id.seconds_reply_top_container;
      CardView secondsReplyTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyTopContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // ConstraintLayout, after every required ID was already found.
      return new SecondsAlbumPlaybackFragmentBinding((ConstraintLayout) rootView,
          binding_autoplayOverlay, emojiReactionView, endOfPlaybackGlimpse,
          endOfPlaybackTakeASecond, endOfPlaybackView, binding_headerView, playbackRecyclerView,
          binding_playerViewContainer, binding_quickReplyView, quickReplyViewOverlay,
          secondsReplyTopContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
