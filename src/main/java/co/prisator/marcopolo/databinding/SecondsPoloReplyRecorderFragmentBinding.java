/*
 * Binds the seconds_polo_reply_recorder_fragment layout, a ConstraintLayout holding seven required
 * children. These are a close ImageView, a ToastView, a flip-camera Button, a recipient TextView,
 * a RecordButtonView, a CardView container and a VideoReactionPreview. inflate creates the layout,
 * optionally adds it to parent and passes the new root to bind. bind looks the children up one at
 * a time in the order of the fields and builds the binding only after all seven are found. The
 * first missing ID ends the search and is reported by resource name in a NullPointerException.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview;
import co.prisator.marcopolo.ui.widgets.RecordButtonView;
import co.prisator.marcopolo.ui.widgets.ToastView;

public final class SecondsPoloReplyRecorderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView secondsReplyCloseButton;

  @NonNull
  public final ToastView secondsReplyCompleteToast;

  @NonNull
  public final Button secondsReplyFlipCamera;

  @NonNull
  public final TextView secondsReplyRecipientLabel;

  @NonNull
  public final RecordButtonView secondsReplyRecordButton;

  @NonNull
  public final CardView secondsReplyTopContainer;

  @NonNull
  public final VideoReactionPreview secondsReplyVideoReactionPreview;

  private SecondsPoloReplyRecorderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView secondsReplyCloseButton,
      @NonNull ToastView secondsReplyCompleteToast, @NonNull Button secondsReplyFlipCamera,
      @NonNull TextView secondsReplyRecipientLabel,
      @NonNull RecordButtonView secondsReplyRecordButton,
      @NonNull CardView secondsReplyTopContainer,
      @NonNull VideoReactionPreview secondsReplyVideoReactionPreview) {
    this.rootView = rootView;
    this.secondsReplyCloseButton = secondsReplyCloseButton;
    this.secondsReplyCompleteToast = secondsReplyCompleteToast;
    this.secondsReplyFlipCamera = secondsReplyFlipCamera;
    this.secondsReplyRecipientLabel = secondsReplyRecipientLabel;
    this.secondsReplyRecordButton = secondsReplyRecordButton;
    this.secondsReplyTopContainer = secondsReplyTopContainer;
    this.secondsReplyVideoReactionPreview = secondsReplyVideoReactionPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsPoloReplyRecorderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no LayoutParams from a container;
    // the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsPoloReplyRecorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here. When attachment is requested, it is done by the
    // explicit addView below, which dereferences parent and so needs it non-null.
    View root = inflater.inflate(R.layout.seconds_polo_reply_recorder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsPoloReplyRecorderFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the ID being searched and skips the constructor.
    // For example, a layout lacking both the record button and the video preview reports only
    // seconds_reply_record_button, the earlier of the two.
    missingId: {
      id = R.id.seconds_reply_close_button;
      ImageView secondsReplyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyCloseButton == null) {
        break missingId;
      }

      id = R.id.seconds_reply_complete_toast;
      ToastView secondsReplyCompleteToast = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyCompleteToast == null) {
        break missingId;
      }

      id = R.id.seconds_reply_flip_camera;
      Button secondsReplyFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyFlipCamera == null) {
        break missingId;
      }

      id = R.id.seconds_reply_recipient_label;
      TextView secondsReplyRecipientLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyRecipientLabel == null) {
        break missingId;
      }

      id = R.id.seconds_reply_record_button;
      // The project's own widget types are found the same way as platform views. The generic
      // lookup casts to RecordButtonView, so a different view type under this ID throws
      // ClassCastException instead of the missing-view error.
      RecordButtonView secondsReplyRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyRecordButton == null) {
        break missingId;
      }

      id = R.id.seconds_reply_top_container;
      CardView secondsReplyTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyTopContainer == null) {
        break missingId;
      }

      id = R.id.seconds_reply_video_reaction_preview;
      VideoReactionPreview secondsReplyVideoReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (secondsReplyVideoReactionPreview == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. The children above may sit at any depth below it,
      // since each lookup searches within rootView's subtree.
      return new SecondsPoloReplyRecorderFragmentBinding((ConstraintLayout) rootView,
          secondsReplyCloseButton, secondsReplyCompleteToast, secondsReplyFlipCamera,
          secondsReplyRecipientLabel, secondsReplyRecordButton, secondsReplyTopContainer,
          secondsReplyVideoReactionPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
