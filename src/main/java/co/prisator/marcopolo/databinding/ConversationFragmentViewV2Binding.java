/*
 * Wraps the conversation_fragment_view_v2 layout, whose root is a CoordinatorLayout, in an object
 * holding typed references to ten named descendants. Callers get an instance either from an
 * inflate overload, which builds the view tree and ends in bind, or by calling bind on a view
 * already inflated from that layout. bind looks up each id in a fixed order and wraps five of the
 * found subtrees in their own binding classes. It constructs the instance only once every lookup
 * has succeeded, and otherwise throws naming the first absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.ConversationHeaderView;
import co.prisator.marcopolo.ui.screens.conversation.photoPolo.PhotoPoloFullscreenPlayerView;

public final class ConversationFragmentViewV2Binding implements ViewBinding {
  /**
   * The layout's top-level view is kept private and exposed only through getRoot, which returns it
   * as the concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a nested binding over the bottom_ui_container subtree rather than the raw view, so
   * that subtree's own children are reached through its fields.
   */
  @NonNull
  public final ConversationBottomUiContainerBinding bottomUiContainer;

  @NonNull
  public final FrameLayout broadcastBottomSheetTipsContainer;

  @NonNull
  public final BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheet;

  @NonNull
  public final BroadcastTipsViewBinding broadcastTipsView;

  @NonNull
  public final FrameLayout containerAboveStoryline;

  /**
   * It has the same binding class as broadcastTipsView but is a separate instance, built from the
   * subtree found under a different id, so the two refer to different views.
   */
  @NonNull
  public final BroadcastTipsViewBinding conversationFragmentBroadcastIntroMessageGuideView;

  @NonNull
  public final RelativeLayout conversationFragmentViewLayout;

  @NonNull
  public final ConversationHeaderView fragmentConversationHeaderView;

  @NonNull
  public final PhotoPoloFullscreenPlayerView fragmentConversationPhotoPoloFullscreenPause;

  @NonNull
  public final ScratchpadViewBinding fragmentConversationScratchpadView;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after its lookup returned non-null.
   */
  private ConversationFragmentViewV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ConversationBottomUiContainerBinding bottomUiContainer,
      @NonNull FrameLayout broadcastBottomSheetTipsContainer,
      @NonNull BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheet,
      @NonNull BroadcastTipsViewBinding broadcastTipsView, @NonNull FrameLayout containerAboveStoryline,
      @NonNull BroadcastTipsViewBinding conversationFragmentBroadcastIntroMessageGuideView,
      @NonNull RelativeLayout conversationFragmentViewLayout,
      @NonNull ConversationHeaderView fragmentConversationHeaderView,
      @NonNull PhotoPoloFullscreenPlayerView fragmentConversationPhotoPoloFullscreenPause,
      @NonNull ScratchpadViewBinding fragmentConversationScratchpadView) {
    this.rootView = rootView;
    this.bottomUiContainer = bottomUiContainer;
    this.broadcastBottomSheetTipsContainer = broadcastBottomSheetTipsContainer;
    this.broadcastPrivateMessagesRecorderBottomSheet = broadcastPrivateMessagesRecorderBottomSheet;
    this.broadcastTipsView = broadcastTipsView;
    this.containerAboveStoryline = containerAboveStoryline;
    this.conversationFragmentBroadcastIntroMessageGuideView = conversationFragmentBroadcastIntroMessageGuideView;
    this.conversationFragmentViewLayout = conversationFragmentViewLayout;
    this.fragmentConversationHeaderView = fragmentConversationHeaderView;
    this.fragmentConversationPhotoPoloFullscreenPause = fragmentConversationPhotoPoloFullscreenPause;
    this.fragmentConversationScratchpadView = fragmentConversationScratchpadView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs, while parent
    // still supplies layout params; attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_fragment_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentViewV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_ui_container;
      // ViewBindings.findChildViewById searches rootView's descendants and returns null when the
      // id is absent; the result is cast unchecked to the local's declared type, so a view of
      // another type under this id throws ClassCastException here.
      View bottomUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomUiContainer == null) {
        break missingId;
      }
      ConversationBottomUiContainerBinding bottomUiContainerBinding = ConversationBottomUiContainerBinding.bind(bottomUiContainer);

      id = R.id.broadcast_bottom_sheet_tips_container;
      FrameLayout broadcastBottomSheetTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastBottomSheetTipsContainer == null) {
        break missingId;
      }

      id = R.id.broadcast_private_messages_recorder_bottom_sheet;
      View broadcastPrivateMessagesRecorderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPrivateMessagesRecorderBottomSheet == null) {
        break missingId;
      }
      BroadcastPrivateMessagesRecorderBottomSheetPeekBinding broadcastPrivateMessagesRecorderBottomSheetBinding = BroadcastPrivateMessagesRecorderBottomSheetPeekBinding.bind(broadcastPrivateMessagesRecorderBottomSheet);

      id = R.id.broadcast_tips_view;
      View broadcastTipsView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTipsView == null) {
        break missingId;
      }
      BroadcastTipsViewBinding broadcastTipsViewBinding = BroadcastTipsViewBinding.bind(broadcastTipsView);

      id = R.id.container_above_storyline;
      FrameLayout containerAboveStoryline = ViewBindings.findChildViewById(rootView, id);
      if (containerAboveStoryline == null) {
        break missingId;
      }

      id = R.id.conversation_fragment_broadcast_intro_message_guide_view;
      View conversationFragmentBroadcastIntroMessageGuideView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentBroadcastIntroMessageGuideView == null) {
        break missingId;
      }
      BroadcastTipsViewBinding conversationFragmentBroadcastIntroMessageGuideViewBinding = BroadcastTipsViewBinding.bind(conversationFragmentBroadcastIntroMessageGuideView);

      id = R.id.conversation_fragment_view_layout;
      RelativeLayout conversationFragmentViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentViewLayout == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_header_view;
      ConversationHeaderView fragmentConversationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationHeaderView == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_photo_polo_fullscreen_pause;
      PhotoPoloFullscreenPlayerView fragmentConversationPhotoPoloFullscreenPause = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationPhotoPoloFullscreenPause == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_scratchpad_view;
      View fragmentConversationScratchpadView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationScratchpadView == null) {
        break missingId;
      }
      ScratchpadViewBinding fragmentConversationScratchpadViewBinding = ScratchpadViewBinding.bind(fragmentConversationScratchpadView);

      // The root cast needs the view passed to bind to be a CoordinatorLayout; any other type
      // throws ClassCastException here, after every lookup has already succeeded.
      return new ConversationFragmentViewV2Binding((CoordinatorLayout) rootView,
          bottomUiContainerBinding, broadcastBottomSheetTipsContainer,
          broadcastPrivateMessagesRecorderBottomSheetBinding, broadcastTipsViewBinding,
          containerAboveStoryline, conversationFragmentBroadcastIntroMessageGuideViewBinding,
          conversationFragmentViewLayout, fragmentConversationHeaderView,
          fragmentConversationPhotoPoloFullscreenPause, fragmentConversationScratchpadViewBinding);
    }
    // id still holds the value set just before the failed lookup. For example, if only
    // container_above_storyline is absent, the four lookups before it succeed, id equals
    // R.id.container_above_storyline at the break, and getResourceName yields a name ending in
    // id/container_above_storyline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
