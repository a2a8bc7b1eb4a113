/*
 * Binds the seconds_quick_reply_view layout to fifteen typed fields for its buttons, text, note
 * input and recorder parts. Either inflate method expands the layout resource and hands the root
 * to bind. bind looks up fourteen required descendants by id in a fixed order, then passes them
 * with the root to the private constructor. The first id not found stops the lookups and becomes
 * the message of a NullPointerException, so a returned binding never holds a null view.
 * secondsQuickReplyDefaultLayout is the root itself, so it and getRoot return the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsQuickReplyViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to ConstraintLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final ImageView secondsQuickReplyAudioPlayback;

  @NonNull
  public final ImageView secondsQuickReplyAudioPlaybackCancel;

  @NonNull
  public final ImageView secondsQuickReplyAudioRecording;

  /**
   * Not looked up by id: bind stores the root here, so this is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout secondsQuickReplyDefaultLayout;

  /**
   * bind requires the view with this id to be an EditText, otherwise the assignment from
   * findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final EditText secondsQuickReplyNoteEditText;

  @NonNull
  public final TextView secondsQuickReplyPrerecordMsg;

  /**
   * Typed ImageButton while the send control is an ImageView, so the layout must declare each with
   * that class or a subclass.
   */
  @NonNull
  public final ImageButton secondsQuickReplyRecordBtn;

  @NonNull
  public final ImageView secondsQuickReplyRecorderIndicator;

  @NonNull
  public final FrameLayout secondsQuickReplyRecorderIndicatorLayout;

  @NonNull
  public final FrameLayout secondsQuickReplyRecorderLayout;

  @NonNull
  public final TextView secondsQuickReplyRecorderText;

  @NonNull
  public final TextView secondsQuickReplyRecorderTimerText;

  /**
   * A child ConstraintLayout found by id, distinct from secondsQuickReplyDefaultLayout, which is
   * the root.
   */
  @NonNull
  public final ConstraintLayout secondsQuickReplyRecordingLayout;

  @NonNull
  public final ImageView secondsQuickReplySendBtn;

  /**
   * Private, so instances come only from bind after all fourteen lookups succeed; the arguments
   * are stored unchecked.
   */
  private SecondsQuickReplyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonLayout, @NonNull ImageView secondsQuickReplyAudioPlayback,
      @NonNull ImageView secondsQuickReplyAudioPlaybackCancel,
      @NonNull ImageView secondsQuickReplyAudioRecording,
      @NonNull ConstraintLayout secondsQuickReplyDefaultLayout,
      @NonNull EditText secondsQuickReplyNoteEditText,
      @NonNull TextView secondsQuickReplyPrerecordMsg,
      @NonNull ImageButton secondsQuickReplyRecordBtn,
      @NonNull ImageView secondsQuickReplyRecorderIndicator,
      @NonNull FrameLayout secondsQuickReplyRecorderIndicatorLayout,
      @NonNull FrameLayout secondsQuickReplyRecorderLayout,
      @NonNull TextView secondsQuickReplyRecorderText,
      @NonNull TextView secondsQuickReplyRecorderTimerText,
      @NonNull ConstraintLayout secondsQuickReplyRecordingLayout,
      @NonNull ImageView secondsQuickReplySendBtn) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.secondsQuickReplyAudioPlayback = secondsQuickReplyAudioPlayback;
    this.secondsQuickReplyAudioPlaybackCancel = secondsQuickReplyAudioPlaybackCancel;
    this.secondsQuickReplyAudioRecording = secondsQuickReplyAudioRecording;
    this.secondsQuickReplyDefaultLayout = secondsQuickReplyDefaultLayout;
    this.secondsQuickReplyNoteEditText = secondsQuickReplyNoteEditText;
    this.secondsQuickReplyPrerecordMsg = secondsQuickReplyPrerecordMsg;
    this.secondsQuickReplyRecordBtn = secondsQuickReplyRecordBtn;
    this.secondsQuickReplyRecorderIndicator = secondsQuickReplyRecorderIndicator;
    this.secondsQuickReplyRecorderIndicatorLayout = secondsQuickReplyRecorderIndicatorLayout;
    this.secondsQuickReplyRecorderLayout = secondsQuickReplyRecorderLayout;
    this.secondsQuickReplyRecorderText = secondsQuickReplyRecorderText;
    this.secondsQuickReplyRecorderTimerText = secondsQuickReplyRecorderTimerText;
    this.secondsQuickReplyRecordingLayout = secondsQuickReplyRecordingLayout;
    this.secondsQuickReplySendBtn = secondsQuickReplySendBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root.
   */
  @NonNull
  public static SecondsQuickReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsQuickReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here and is done by addView below, so bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.seconds_quick_reply_view, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsQuickReplyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break jumps past the return to the error path with id naming the failed lookup.
    missingId: {
      // The order decides which id is reported when several are missing; with both
      // seconds_quick_reply_record_btn and seconds_quick_reply_send_btn absent, the break happens
      // at the record button and the send button is never looked up.
      id = R.id.button_layout;
      FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_audio_playback;
      ImageView secondsQuickReplyAudioPlayback = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyAudioPlayback == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_audio_playback_cancel;
      ImageView secondsQuickReplyAudioPlaybackCancel = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyAudioPlaybackCancel == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_audio_recording;
      ImageView secondsQuickReplyAudioRecording = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyAudioRecording == null) {
        break missingId;
      }

      // The root is cast rather than found, so id keeps the previous lookup's value; this comes
      // after four lookups, so a missing button_layout is reported before any ClassCastException
      // from a root of another type.
      ConstraintLayout secondsQuickReplyDefaultLayout = (ConstraintLayout) rootView;

      id = R.id.seconds_quick_reply_note_edit_text;
      EditText secondsQuickReplyNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyNoteEditText == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_prerecord_msg;
      TextView secondsQuickReplyPrerecordMsg = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyPrerecordMsg == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_record_btn;
      ImageButton secondsQuickReplyRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyRecordBtn == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_recorder_indicator;
      ImageView secondsQuickReplyRecorderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyRecorderIndicator == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_recorder_indicator_layout;
      FrameLayout secondsQuickReplyRecorderIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyRecorderIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_recorder_layout;
      FrameLayout secondsQuickReplyRecorderLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyRecorderLayout == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_recorder_text;
      TextView secondsQuickReplyRecorderText = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyRecorderText == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_recorder_timer_text;
      TextView secondsQuickReplyRecorderTimerText = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyRecorderTimerText == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_recording_layout;
      ConstraintLayout secondsQuickReplyRecordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplyRecordingLayout == null) {
        break missingId;
      }

      id = R.id.seconds_quick_reply_send_btn;
      ImageView secondsQuickReplySendBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsQuickReplySendBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed both as rootView and as
      // secondsQuickReplyDefaultLayout.
      return new SecondsQuickReplyViewBinding((ConstraintLayout) rootView, buttonLayout,
          secondsQuickReplyAudioPlayback, secondsQuickReplyAudioPlaybackCancel,
          secondsQuickReplyAudioRecording, secondsQuickReplyDefaultLayout,
          secondsQuickReplyNoteEditText, secondsQuickReplyPrerecordMsg, secondsQuickReplyRecordBtn,
          secondsQuickReplyRecorderIndicator, secondsQuickReplyRecorderIndicatorLayout,
          secondsQuickReplyRecorderLayout, secondsQuickReplyRecorderText,
          secondsQuickReplyRecorderTimerText, secondsQuickReplyRecordingLayout,
          secondsQuickReplySendBtn);
    }
    // The numeric id is turned into its resource name for the message, and the exception replaces
    // any partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
