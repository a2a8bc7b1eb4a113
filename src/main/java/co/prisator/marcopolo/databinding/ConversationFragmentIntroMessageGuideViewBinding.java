/*
 * Binds the intro message guide layout in the conversation screen, giving typed access to its
 * cancel, message and title text views under a ConstraintLayout root. inflate builds the view tree
 * and passes it to bind. bind looks up the three children in a fixed order and only then
 * constructs the binding, so any instance returned has all three fields set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ConversationFragmentIntroMessageGuideViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentConversationIntroMessageGuideCancel;

  @NonNull
  public final TextView fragmentConversationIntroMessageGuideMsg;

  @NonNull
  public final TextView fragmentConversationIntroMessageGuideTitle;

  /**
   * Only bind calls this, after every lookup has found its view.
   */
  private ConversationFragmentIntroMessageGuideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentConversationIntroMessageGuideCancel,
      @NonNull TextView fragmentConversationIntroMessageGuideMsg,
      @NonNull TextView fragmentConversationIntroMessageGuideTitle) {
    this.rootView = rootView;
    this.fragmentConversationIntroMessageGuideCancel = fragmentConversationIntroMessageGuideCancel;
    this.fragmentConversationIntroMessageGuideMsg = fragmentConversationIntroMessageGuideMsg;
    this.fragmentConversationIntroMessageGuideTitle = fragmentConversationIntroMessageGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentIntroMessageGuideViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentIntroMessageGuideViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be made from it, and adding happens
    // separately below. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.conversation_fragment_intro_message_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentIntroMessageGuideViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run cancel, then message, then title. The first one absent breaks out with id still
    // set to it, so the later ones are not searched.
    missingId: {
      id = R.id.fragment_conversation_intro_message_guide_cancel;
      TextView fragmentConversationIntroMessageGuideCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationIntroMessageGuideCancel == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_intro_message_guide_msg;
      TextView fragmentConversationIntroMessageGuideMsg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationIntroMessageGuideMsg == null) {
        break missingId;
      }

      id = R.id.fragment_conversation_intro_message_guide_title;
      TextView fragmentConversationIntroMessageGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConversationIntroMessageGuideTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a ConstraintLayout; a root of another type
      // throws ClassCastException here.
      return new ConversationFragmentIntroMessageGuideViewBinding((ConstraintLayout) rootView,
          fragmentConversationIntroMessageGuideCancel, fragmentConversationIntroMessageGuideMsg,
          fragmentConversationIntroMessageGuideTitle);
    }
    // For example, a missing title view leaves id at
    // fragment_conversation_intro_message_guide_title, and the thrown NullPointerException message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
