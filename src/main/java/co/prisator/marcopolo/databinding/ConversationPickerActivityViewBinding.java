/*
 * Gives typed access to the six child views of the conversation_picker_activity_view layout, whose
 * root is a LinearLayout. Callers either inflate the layout through an inflate overload or pass an
 * already inflated root to bind. Both routes end in bind, which finds each view by ID and hands
 * them all to the private constructor. A binding is only built once every lookup succeeded, so
 * each public field is non-null; a missing view ends in a NullPointerException naming its ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversationPicker.ConversationPickerListView;
import co.prisator.marcopolo.ui.widgets.chips.ConversationChipsTextView;

public final class ConversationPickerActivityViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conversationPickerChipsPrompt;

  @NonNull
  public final ConversationChipsTextView conversationPickerChipsView;

  @NonNull
  public final ConstraintLayout conversationPickerFooter;

  @NonNull
  public final TextView conversationPickerFooterBtn;

  @NonNull
  public final ConversationPickerListView conversationPickerList;

  @NonNull
  public final TextView conversationPickerListEmptyView;

  /**
   * Private so instances come only from bind, after all six lookups have succeeded.
   */
  private ConversationPickerActivityViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationPickerChipsPrompt,
      @NonNull ConversationChipsTextView conversationPickerChipsView,
      @NonNull ConstraintLayout conversationPickerFooter,
      @NonNull TextView conversationPickerFooterBtn,
      @NonNull ConversationPickerListView conversationPickerList,
      @NonNull TextView conversationPickerListEmptyView) {
    this.rootView = rootView;
    this.conversationPickerChipsPrompt = conversationPickerChipsPrompt;
    this.conversationPickerChipsView = conversationPickerChipsView;
    this.conversationPickerFooter = conversationPickerFooter;
    this.conversationPickerFooterBtn = conversationPickerFooterBtn;
    this.conversationPickerList = conversationPickerList;
    this.conversationPickerListEmptyView = conversationPickerListEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPickerActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout params
    // against, and the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPickerActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here even when requested, so the parent only supplies layout params
    // and the inflated view, not the parent, becomes the binding's root.
    View root = inflater.inflate(R.layout.conversation_picker_activity_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPickerActivityViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; if the
    // footer button is absent, three lookups pass, id ends as R.id.conversation_picker_footer_btn,
    // and the last two are never tried.
    missingId: {
      id = R.id.conversation_picker_chips_prompt;
      TextView conversationPickerChipsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerChipsPrompt == null) {
        break missingId;
      }

      id = R.id.conversation_picker_chips_view;
      ConversationChipsTextView conversationPickerChipsView = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerChipsView == null) {
        break missingId;
      }

      id = R.id.conversation_picker_footer;
      ConstraintLayout conversationPickerFooter = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerFooter == null) {
        break missingId;
      }

      id = R.id.conversation_picker_footer_btn;
      TextView conversationPickerFooterBtn = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerFooterBtn == null) {
        break missingId;
      }

      id = R.id.conversation_picker_list;
      ConversationPickerListView conversationPickerList = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerList == null) {
        break missingId;
      }

      id = R.id.conversation_picker_list_empty_view;
      TextView conversationPickerListEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (conversationPickerListEmptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ConversationPickerActivityViewBinding((LinearLayout) rootView,
          conversationPickerChipsPrompt, conversationPickerChipsView, conversationPickerFooter,
          conversationPickerFooterBtn, conversationPickerList, conversationPickerListEmptyView);
    }
    // Only the first missing view is reported, by resource name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
