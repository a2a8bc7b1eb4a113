/*
 * Binds the storyline_message_expanded_cell layout into typed fields: a label, two FrameLayouts
 * and two nested cells. bind looks up each child in order and hands the two nested roots to the
 * bind methods of their own binding classes, so this object stores bindings rather than raw views
 * for them. As in the single-cell binding, the first missing id stops binding with a
 * NullPointerException naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class StorylineMessageExpandedCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final FrameLayout layoutLabelled;

  @NonNull
  public final FrameLayout layoutReply;

  /**
   * Built by StorylineMessageCellBinding.bind on the message_content view, so its fields give
   * typed access to that cell's children.
   */
  @NonNull
  public final StorylineMessageCellBinding messageContent;

  @NonNull
  public final StorylineMessageReplyCellBinding messageReply;

  private StorylineMessageExpandedCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText, @NonNull FrameLayout layoutLabelled,
      @NonNull FrameLayout layoutReply, @NonNull StorylineMessageCellBinding messageContent,
      @NonNull StorylineMessageReplyCellBinding messageReply) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.layoutLabelled = layoutLabelled;
    this.layoutReply = layoutReply;
    this.messageContent = messageContent;
    this.messageReply = messageReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorylineMessageExpandedCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorylineMessageExpandedCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storyline_message_expanded_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorylineMessageExpandedCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    // The content cell is fully bound before message_reply is looked up, so a missing view inside
    // the content cell throws from the nested bind and is reported ahead of a missing
    // message_reply.
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.layout_labelled;
      FrameLayout layoutLabelled = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabelled == null) {
        break missingId;
      }

      id = R.id.layout_reply;
      FrameLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.message_content;
      // Looked up as a plain View; the nested bind then requires it to be a MaterialCardView and
      // checks its own children.
      View messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }
      StorylineMessageCellBinding binding_messageContent = StorylineMessageCellBinding.bind(messageContent);

      id = R.id.message_reply;
      View messageReply = ViewBindings.findChildViewById(rootView, id);
      if (messageReply == null) {
        break missingId;
      }
      StorylineMessageReplyCellBinding binding_messageReply = StorylineMessageReplyCellBinding.bind(messageReply);

      return new StorylineMessageExpandedCellBinding((LinearLayout) rootView, labelText,
          layoutLabelled, layoutReply, binding_messageContent, binding_messageReply);
    }
    // Reached only through a break from this block; errors from the nested binds propagate
    // directly and never arrive here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
