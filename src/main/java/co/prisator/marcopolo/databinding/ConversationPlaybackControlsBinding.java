/*
 * Binds the playback controls of a conversation screen: marker prompts, two containers, recorder
 * controls, a detailed video scrubber, live and progress views, and two live icons. The layout has
 * no root view of its own; inflate adds its views straight into a caller-given parent and then
 * binds against that parent, so getRoot returns the parent. bind can also be called on a parent
 * that already holds these views. The scrubber is not exposed as a raw view but wrapped in its own
 * DetailedVideoScrubberBinding during bind. Every field is non-null once built, and any absent ID
 * ends in a NullPointerException naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.conversationscreen.widgets.LiveIconView;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.RecorderControlsView;
import co.prisator.marcopolo.ui.widgets.VideoPlaybackProgressView;

public final class ConversationPlaybackControlsBinding implements ViewBinding {
  /**
   * The parent the views were inflated into, not a view created by this layout, hence typed as
   * plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView broadcastIdeaIdleMarkerPrompt;

  @NonNull
  public final TextView broadcastIdeaMarkerPrompt;

  @NonNull
  public final FrameLayout containerAbovePlayerControls;

  @NonNull
  public final FrameLayout containerFrontPlayerControls;

  @NonNull
  public final RecorderControlsView fragmentConversationConversationRecorderView;

  /**
   * A nested binding for the scrubber subtree, built in bind from the view found under its ID.
   */
  @NonNull
  public final DetailedVideoScrubberBinding fragmentConversationDetailedVideoScrubber;

  @NonNull
  public final FrameLayout fragmentConversationPlaybackLive;

  @NonNull
  public final VideoPlaybackProgressView fragmentConversationPlaybackProgress;

  @NonNull
  public final TextView liveIconV1;

  @NonNull
  public final LiveIconView liveIconV2;

  /**
   * Private so instances exist only after bind found every view and built the nested scrubber
   * binding.
   */
  private ConversationPlaybackControlsBinding(@NonNull View rootView,
      @NonNull TextView broadcastIdeaIdleMarkerPrompt,
      @NonNull TextView broadcastIdeaMarkerPrompt,
      @NonNull FrameLayout containerAbovePlayerControls,
      @NonNull FrameLayout containerFrontPlayerControls,
      @NonNull RecorderControlsView fragmentConversationConversationRecorderView,
      @NonNull DetailedVideoScrubberBinding fragmentConversationDetailedVideoScrubber,
      @NonNull FrameLayout fragmentConversationPlaybackLive,
      @NonNull VideoPlaybackProgressView fragmentConversationPlaybackProgress,
      @NonNull TextView liveIconV1, @NonNull LiveIconView liveIconV2) {
    this.rootView = rootView;
    this.broadcastIdeaIdleMarkerPrompt = broadcastIdeaIdleMarkerPrompt;
    this.broadcastIdeaMarkerPrompt = broadcastIdeaMarkerPrompt;
    this.containerAbovePlayerControls = containerAbovePlayerControls;
    this.containerFrontPlayerControls = containerFrontPlayerControls;
    this.fragmentConversationConversationRecorderView = fragmentConversationConversationRecorderView;
    this.fragmentConversationDetailedVideoScrubber = fragmentConversationDetailedVideoScrubber;
    this.fragmentConversationPlaybackLive = fragmentConversationPlaybackLive;
    this.fragmentConversationPlaybackProgress = fragmentConversationPlaybackProgress;
    this.liveIconV1 = liveIconV1;
    this.liveIconV2 = liveIconV2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout needs a parent to inflate into; a null parent fails here
    // with the message "parent" instead of deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.conversation_playback_controls, parent);
    // Binding runs against the parent, so parent becomes getRoot and lookups see only its
    // descendants, including any views it held before.
    return bind(parent);
  }

  @NonNull
  public static ConversationPlaybackControlsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and survives a break, so the error below names the view that
    // was absent.
    missingId: {
      id = R.id.broadcast_idea_idle_marker_prompt;
      // findChildViewById searches the root's descendants and skips the root itself.
      TextView broadcastIdeaIdleMarkerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIdeaIdleMarkerPrompt == null) {
        break missingId;
      }

      id = R.id.broadcast_idea_marker_prompt;
      TextView broadcastIdeaMarkerPrompt = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIdeaMarkerPrompt == null) {
        break missingId;
      }

      id = R.id.container_above_player_controls;
      FrameLayout containerAbovePlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (containerAbovePlayerControls == null) {
        break missingId;
      }

      id = R.id.container_front_player_controls;
      FrameLayout containerFrontPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (containerFrontPlayerControls == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_conversation_recorder_view;
      RecorderControlsView fragmentConversationConversationRecorderView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationConversationRecorderView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_detailed_video_scrubber;
      // Found as a plain View because only its nested binding, not the view, is stored.
      View fragmentConversationDetailedVideoScrubber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationDetailedVideoScrubber == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups; it searches only inside the
      // scrubber view, and its own checks run before the live, progress and icon views are looked
      // up.
      DetailedVideoScrubberBinding binding_fragmentConversationDetailedVideoScrubber = DetailedVideoScrubberBinding.bind(fragmentConversationDetailedVideoScrubber);

      id = R.id.fragment_conversation_playback_live;
      FrameLayout fragmentConversationPlaybackLive = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPlaybackLive == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_playback_progress;
      VideoPlaybackProgressView fragmentConversationPlaybackProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPlaybackProgress == null) {
        break missingId;
      }

      id = R.id.liveIconV1;
      TextView liveIconV1 = ViewBindings.findChildViewById(rootView, id);
      if (liveIconV1 == null) {
        break missingId;
      }

      id = R.id.liveIconV2;
      LiveIconView liveIconV2 = ViewBindings.findChildViewById(rootView, id);
      if (liveIconV2 == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type can serve as root here.
      return new ConversationPlaybackControlsBinding(rootView, broadcastIdeaIdleMarkerPrompt,
          broadcastIdeaMarkerPrompt, containerAbovePlayerControls, containerFrontPlayerControls,
          fragmentConversationConversationRecorderView,
          binding_fragmentConversationDetailedVideoScrubber, fragmentConversationPlaybackLive,
          fragmentConversationPlaybackProgress, liveIconV1, liveIconV2);
    }
    // Only the first missing ID is reported; e.g. if liveIconV2 is absent, every earlier step,
    // including the nested scrubber binding, has already run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
