/*
 * Holds typed references to the views of the private messages recorder layout, whose root is a
 * MotionLayout. inflate builds the view tree from the layout resource and passes its root to bind.
 * bind finds fourteen required descendants by id, reuses the root itself as the motionLayout
 * field, and returns a binding only when all are present. A missing view ends in a
 * NullPointerException naming its id, and a view of the wrong class ends in a ClassCastException,
 * so a returned binding never has a null field.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastPrivateMessagesRecorderViewBinding implements ViewBinding {
  /**
   * Layout root. bind stores this same MotionLayout object in motionLayout too, so getRoot() and
   * motionLayout are one object.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView collapseButton;

  @NonNull
  public final UserImageView coownerAvatar;

  /**
   * Typed as plain View, so bind accepts any view class under disabled_scrim and never throws
   * ClassCastException for it.
   */
  @NonNull
  public final View disabledScrim;

  /**
   * Not a child view but the root itself, so calls on it act on the whole recorder layout,
   * including its transitions between constraint sets.
   */
  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Also a plain View, so only View methods such as visibility, size or scale are available on it
   * without a cast.
   */
  @NonNull
  public final View overTimeProgressView;

  @NonNull
  public final UserImageView ownerAvatar;

  @NonNull
  public final TextView privateMessageNoticeText;

  @NonNull
  public final ImageView recordButtonBackground;

  @NonNull
  public final ImageFilterView recordButtonCenter;

  @NonNull
  public final TextView recordPrompt;

  @NonNull
  public final TextView recordingIndicator;

  @NonNull
  public final ProgressBar responseMessageProgressBar;

  @NonNull
  public final VideoReactionPreview responsePreview;

  @NonNull
  public final CardView responsePreviewContainer;

  @NonNull
  public final TextView title;

  private BroadcastPrivateMessagesRecorderViewBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView collapseButton, @NonNull UserImageView coownerAvatar,
      @NonNull View disabledScrim, @NonNull MotionLayout motionLayout,
      @NonNull View overTimeProgressView, @NonNull UserImageView ownerAvatar,
      @NonNull TextView privateMessageNoticeText, @NonNull ImageView recordButtonBackground,
      @NonNull ImageFilterView recordButtonCenter, @NonNull TextView recordPrompt,
      @NonNull TextView recordingIndicator, @NonNull ProgressBar responseMessageProgressBar,
      @NonNull VideoReactionPreview responsePreview, @NonNull CardView responsePreviewContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.collapseButton = collapseButton;
    this.coownerAvatar = coownerAvatar;
    this.disabledScrim = disabledScrim;
    this.motionLayout = motionLayout;
    this.overTimeProgressView = overTimeProgressView;
    this.ownerAvatar = ownerAvatar;
    this.privateMessageNoticeText = privateMessageNoticeText;
    this.recordButtonBackground = recordButtonBackground;
    this.recordButtonCenter = recordButtonCenter;
    this.recordPrompt = recordPrompt;
    this.recordingIndicator = recordingIndicator;
    this.responseMessageProgressBar = responseMessageProgressBar;
    this.responsePreview = responsePreview;
    this.responsePreviewContainer = responsePreviewContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastPrivateMessagesRecorderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must add getRoot() to a hierarchy itself, and the
    // root's layout_ attributes are not applied to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastPrivateMessagesRecorderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the MotionLayout root, not the parent. bind
    // needs that root for its casts and lookups.
    View root = inflater.inflate(R.layout.broadcast_private_messages_recorder_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPrivateMessagesRecorderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.collapse_button;
      // findChildViewById looks only below rootView. The generic result is checked against
      // ImageView at this assignment, so a view of another class under this id throws
      // ClassCastException rather than breaking to the missing-id path.
      ImageView collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.coowner_avatar;
      UserImageView coownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (coownerAvatar == null) {
        break missingId;
      }

      id = R.id.disabled_scrim;
      View disabledScrim = ViewBindings.findChildViewById(rootView, id);
      if (disabledScrim == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById only searches below
      // rootView. A root that is not a MotionLayout throws ClassCastException here, after the
      // first three lookups and before the rest are checked.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.over_time_progress_view;
      View overTimeProgressView = ViewBindings.findChildViewById(rootView, id);
      if (overTimeProgressView == null) {
        break missingId;
      }

      id = R.id.owner_avatar;
      UserImageView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.private_message_notice_text;
      TextView privateMessageNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (privateMessageNoticeText == null) {
        break missingId;
      }

      id = R.id.record_button_background;
      ImageView recordButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonBackground == null) {
        break missingId;
      }

      id = R.id.record_button_center;
      ImageFilterView recordButtonCenter = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonCenter == null) {
        break missingId;
      }

      id = R.id.record_prompt;
      TextView recordPrompt = ViewBindings.findChildViewById(rootView, id);
      if (recordPrompt == null) {
        break missingId;
      }

      id = R.id.recording_indicator;
      TextView recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.response_message_progress_bar;
      ProgressBar responseMessageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (responseMessageProgressBar == null) {
        break missingId;
      }

      id = R.id.response_preview;
      VideoReactionPreview responsePreview = ViewBindings.findChildViewById(rootView, id);
      if (responsePreview == null) {
        break missingId;
      }

      id = R.id.response_preview_container;
      CardView responsePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (responsePreviewContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast of rootView repeats the one that set motionLayout, so the rootView and
      // motionLayout fields receive the same object.
      return new BroadcastPrivateMessagesRecorderViewBinding((MotionLayout) rootView, collapseButton,
          coownerAvatar, disabledScrim, motionLayout, overTimeProgressView, ownerAvatar,
          privateMessageNoticeText, recordButtonBackground, recordButtonCenter, recordPrompt,
          recordingIndicator, responseMessageProgressBar, responsePreview, responsePreviewContainer,
          title);
    }
    // For example, if the first thirteen lookups succeed but title is absent, id equals R.id.title
    // and the message ends with a name of the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
