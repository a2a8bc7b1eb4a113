/*
 * Binds the conversation_fragment_record_guide_view layout, whose root is a FrameLayout, to final
 * fields. bind looks up two TextView children, reuses the root itself for the third field, and
 * then builds the binding. inflate creates the layout and passes its root to bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ConversationFragmentRecordGuideViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fragmentConversationRecordGuideMsg;

  @NonNull
  public final FrameLayout fragmentConversationRecordGuideRoot;

  @NonNull
  public final TextView fragmentConversationRecordGuideTitle;

  private ConversationFragmentRecordGuideViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView fragmentConversationRecordGuideMsg,
      @NonNull FrameLayout fragmentConversationRecordGuideRoot,
      @NonNull TextView fragmentConversationRecordGuideTitle) {
    this.rootView = rootView;
    this.fragmentConversationRecordGuideMsg = fragmentConversationRecordGuideMsg;
    this.fragmentConversationRecordGuideRoot = fragmentConversationRecordGuideRoot;
    this.fragmentConversationRecordGuideTitle = fragmentConversationRecordGuideTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentRecordGuideViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentRecordGuideViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is manual so bind gets the layout root,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_fragment_record_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentRecordGuideViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_conversation_record_guide_msg;
      TextView fragmentConversationRecordGuideMsg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationRecordGuideMsg == null) {
        break missingId;
      }

      // This field is the root itself, not a looked-up child, so it needs no null check and refers
      // to the same object as rootView. The cast sits between the two lookups: a root that is not
      // a FrameLayout throws ClassCastException after the message view is found but before the
      // title is checked.
      FrameLayout fragmentConversationRecordGuideRoot = (FrameLayout) rootView;

      id = R.id.fragment_conversation_record_guide_title;
      TextView fragmentConversationRecordGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationRecordGuideTitle == null) {
        break missingId;
      }

      return new ConversationFragmentRecordGuideViewBinding((FrameLayout) rootView, fragmentConversationRecordGuideMsg, fragmentConversationRecordGuideRoot, fragmentConversationRecordGuideTitle);
    }
    // Reached only by a break, with id holding whichever of the two TextView ids was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
