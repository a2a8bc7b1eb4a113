/*
 * Holds typed references to the conversation_storyline_container layout, whose root must be a
 * RelativeLayout. One member is itself a binding: the child found under
 * conversation_fragment_record_guide_view is handed to
 * ConversationFragmentRecordGuideViewBinding.bind, and that object is stored instead of the raw
 * view. inflate creates the layout and delegates to bind, which checks the four ids in order and
 * throws on the first one missing.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ConversationStorylineContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a binding rather than a view, so callers reach the included layout's children through
   * it.
   */
  @NonNull
  public final ConversationFragmentRecordGuideViewBinding conversationFragmentRecordGuideView;

  @NonNull
  public final ImageButton fragmentConversationStorylineGotoEnd;

  @NonNull
  public final FrameLayout fragmentConversationStubStoryline;

  /**
   * Any view class under view_storyline_overlay is accepted, because only View is required of it.
   */
  @NonNull
  public final View viewStorylineOverlay;

  private ConversationStorylineContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ConversationFragmentRecordGuideViewBinding conversationFragmentRecordGuideView,
      @NonNull ImageButton fragmentConversationStorylineGotoEnd,
      @NonNull FrameLayout fragmentConversationStubStoryline, @NonNull View viewStorylineOverlay) {
    this.rootView = rootView;
    this.conversationFragmentRecordGuideView = conversationFragmentRecordGuideView;
    this.fragmentConversationStorylineGotoEnd = fragmentConversationStorylineGotoEnd;
    this.fragmentConversationStubStoryline = fragmentConversationStubStoryline;
    this.viewStorylineOverlay = viewStorylineOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationStorylineContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationStorylineContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching, when asked for, is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_storyline_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationStorylineContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_fragment_record_guide_view;
      // Looked up as a plain View because its concrete type is left to the nested binding to
      // handle.
      View conversationFragmentRecordGuideView = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragmentRecordGuideView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining three lookups, so any exception it throws
      // surfaces first, and this outer method reports nothing about the later ids.
      ConversationFragmentRecordGuideViewBinding binding_conversationFragmentRecordGuideView = ConversationFragmentRecordGuideViewBinding.bind(conversationFragmentRecordGuideView);

      id = R.id.fragment_conversation_storyline_goto_end;
      ImageButton fragmentConversationStorylineGotoEnd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStorylineGotoEnd == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_stub_storyline;
      FrameLayout fragmentConversationStubStoryline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationStubStoryline == null) {
        break missingId;
      }

      id = R.id.view_storyline_overlay;
      View viewStorylineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewStorylineOverlay == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes last, so a wrong root type is reported only after all
      // four children and the nested binding have been resolved.
      return new ConversationStorylineContainerBinding((RelativeLayout) rootView,
          binding_conversationFragmentRecordGuideView, fragmentConversationStorylineGotoEnd,
          fragmentConversationStubStoryline, viewStorylineOverlay);
    }
    // id still holds the value of the failed lookup. For example, without view_storyline_overlay,
    // the message ends in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
