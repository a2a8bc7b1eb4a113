/*
 * Wraps the live_text_input_view layout, a FrameLayout holding an edit field, a send button, a
 * title, and an upsell row with its own text and a MarcoPoloPlusButton. Both inflate overloads end
 * in bind, which looks up all six children by ID in a fixed order and casts the root to
 * FrameLayout. The first child that cannot be found ends the lookups and raises a
 * NullPointerException naming that ID, so a binding is returned only with every field filled.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class LiveTextInputViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText liveTextInputEditText;

  @NonNull
  public final ImageButton liveTextInputSendButton;

  @NonNull
  public final TextView liveTextInputTitleTextView;

  /**
   * Custom button type; the view under this ID in the layout must be this exact class, or the
   * typed assignment from the lookup fails with a ClassCastException.
   */
  @NonNull
  public final MarcoPoloPlusButton liveTextInputTryPlusButton;

  @NonNull
  public final LinearLayout liveTextInputUpsell;

  @NonNull
  public final TextView liveTextInputUpsellTextview;

  private LiveTextInputViewBinding(@NonNull FrameLayout rootView,
      @NonNull EditText liveTextInputEditText, @NonNull ImageButton liveTextInputSendButton,
      @NonNull TextView liveTextInputTitleTextView,
      @NonNull MarcoPoloPlusButton liveTextInputTryPlusButton,
      @NonNull LinearLayout liveTextInputUpsell, @NonNull TextView liveTextInputUpsellTextview) {
    this.rootView = rootView;
    this.liveTextInputEditText = liveTextInputEditText;
    this.liveTextInputSendButton = liveTextInputSendButton;
    this.liveTextInputTitleTextView = liveTextInputTitleTextView;
    this.liveTextInputTryPlusButton = liveTextInputTryPlusButton;
    this.liveTextInputUpsell = liveTextInputUpsell;
    this.liveTextInputUpsellTextview = liveTextInputUpsellTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTextInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTextInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent; it
    // is added by hand afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_text_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTextInputViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order below; if both the send button and the title were missing, id would
    // still hold the send button's ID when the block is left, so only that one is reported.
    missingId: {
      id = R.id.live_text_input_edit_text;
      EditText liveTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (liveTextInputEditText == null) {
        break missingId;
      }

      id = R.id.live_text_input_send_button;
      ImageButton liveTextInputSendButton = ViewBindings.findChildViewById(rootView, id);
      if (liveTextInputSendButton == null) {
        break missingId;
      }

      id = R.id.live_text_input_title_text_view;
      TextView liveTextInputTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveTextInputTitleTextView == null) {
        break missingId;
      }

      id = R.id.live_text_input_try_plus_button;
      MarcoPoloPlusButton liveTextInputTryPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (liveTextInputTryPlusButton == null) {
        break missingId;
      }

      id = R.id.live_text_input_upsell;
      LinearLayout liveTextInputUpsell = ViewBindings.findChildViewById(rootView, id);
      if (liveTextInputUpsell == null) {
        break missingId;
      }

      id = R.id.live_text_input_upsell_textview;
      TextView liveTextInputUpsellTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveTextInputUpsellTextview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws after all lookups succeed.
      return new LiveTextInputViewBinding((FrameLayout) rootView, liveTextInputEditText,
          liveTextInputSendButton, liveTextInputTitleTextView, liveTextInputTryPlusButton,
          liveTextInputUpsell, liveTextInputUpsellTextview);
    }
    // getResourceName turns the int ID into a readable name of the form package:type/entry, such
    // as one ending in id/live_text_input_upsell_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
