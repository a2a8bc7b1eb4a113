/*
 * Binds a dialog layout for editing video and audio encoding values. bind finds twenty views under
 * a FrameLayout root and stores each in a final field: three radio groups, eight radio buttons,
 * seven edit texts, and the save and reset buttons. inflate builds the layout and passes its root
 * to bind. bind looks up each id in a fixed order and throws a NullPointerException naming the
 * first one absent, so any binding it returns has every field set. Nothing here reads the inputs
 * or reacts to the buttons; that is left to the caller.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsVideoProfileDebugDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each radio button is bound as its own field, apart from its group. bind finds it anywhere
   * under the root and does not check which group it sits in.
   */
  @NonNull
  public final RadioButton audioChannelRadioButton1;

  @NonNull
  public final RadioButton audioChannelRadioButton2;

  @NonNull
  public final RadioGroup audioChannelRadioGroup;

  @NonNull
  public final Button resetToDefaultsBtn;

  @NonNull
  public final Button saveBtn;

  /**
   * The seven EditText fields give back whatever text was typed. Nothing in this class parses or
   * bounds those values, so numeric checks belong to the code that reads them.
   */
  @NonNull
  public final EditText videoAudioBitrateEditText;

  @NonNull
  public final EditText videoAudioSampleRateEditText;

  @NonNull
  public final EditText videoBitrateEditText;

  /**
   * Upper-case parts of an id stay in the field name with the underscores dropped. For example,
   * video_encoder_profile_radio_button_H264_HIGH_DROP_BFRAMES is bound as
   * videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES.
   */
  @NonNull
  public final RadioButton videoEncoderProfileRadioButtonH264BASELINE;

  @NonNull
  public final RadioButton videoEncoderProfileRadioButtonH264HIGH;

  @NonNull
  public final RadioButton videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES;

  @NonNull
  public final RadioButton videoEncoderProfileRadioButtonH265;

  @NonNull
  public final RadioGroup videoEncoderProfileRadioGroup;

  @NonNull
  public final EditText videoFramerateEditText;

  @NonNull
  public final EditText videoHeightEditText;

  @NonNull
  public final EditText videoKeyFrameIntervalEditText;

  @NonNull
  public final RadioButton videoMimeTypeRadioButtonH264;

  @NonNull
  public final RadioButton videoMimeTypeRadioButtonHEVC;

  @NonNull
  public final RadioGroup videoMimeTypeRadioGroup;

  @NonNull
  public final EditText videoWidthEditText;

  /**
   * Private, so instances come only from bind. Many arguments share a type, so swapping two
   * RadioButton or EditText arguments here or at the call in bind would still compile but would
   * bind the wrong views.
   */
  private SecondsVideoProfileDebugDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton audioChannelRadioButton1, @NonNull RadioButton audioChannelRadioButton2,
      @NonNull RadioGroup audioChannelRadioGroup, @NonNull Button resetToDefaultsBtn,
      @NonNull Button saveBtn, @NonNull EditText videoAudioBitrateEditText,
      @NonNull EditText videoAudioSampleRateEditText, @NonNull EditText videoBitrateEditText,
      @NonNull RadioButton videoEncoderProfileRadioButtonH264BASELINE,
      @NonNull RadioButton videoEncoderProfileRadioButtonH264HIGH,
      @NonNull RadioButton videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES,
      @NonNull RadioButton videoEncoderProfileRadioButtonH265,
      @NonNull RadioGroup videoEncoderProfileRadioGroup, @NonNull EditText videoFramerateEditText,
      @NonNull EditText videoHeightEditText, @NonNull EditText videoKeyFrameIntervalEditText,
      @NonNull RadioButton videoMimeTypeRadioButtonH264,
      @NonNull RadioButton videoMimeTypeRadioButtonHEVC,
      @NonNull RadioGroup videoMimeTypeRadioGroup, @NonNull EditText videoWidthEditText) {
    this.rootView = rootView;
    this.audioChannelRadioButton1 = audioChannelRadioButton1;
    this.audioChannelRadioButton2 = audioChannelRadioButton2;
    this.audioChannelRadioGroup = audioChannelRadioGroup;
    this.resetToDefaultsBtn = resetToDefaultsBtn;
    this.saveBtn = saveBtn;
    this.videoAudioBitrateEditText = videoAudioBitrateEditText;
    this.videoAudioSampleRateEditText = videoAudioSampleRateEditText;
    this.videoBitrateEditText = videoBitrateEditText;
    this.videoEncoderProfileRadioButtonH264BASELINE = videoEncoderProfileRadioButtonH264BASELINE;
    this.videoEncoderProfileRadioButtonH264HIGH = videoEncoderProfileRadioButtonH264HIGH;
    this.videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES = videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES;
    this.videoEncoderProfileRadioButtonH265 = videoEncoderProfileRadioButtonH265;
    this.videoEncoderProfileRadioGroup = videoEncoderProfileRadioGroup;
    this.videoFramerateEditText = videoFramerateEditText;
    this.videoHeightEditText = videoHeightEditText;
    this.videoKeyFrameIntervalEditText = videoKeyFrameIntervalEditText;
    this.videoMimeTypeRadioButtonH264 = videoMimeTypeRadioButtonH264;
    this.videoMimeTypeRadioButtonHEVC = videoMimeTypeRadioButtonHEVC;
    this.videoMimeTypeRadioGroup = videoMimeTypeRadioGroup;
    this.videoWidthEditText = videoWidthEditText;
  }

  /**
   * Unlike the other bindings in this package, the root here is a FrameLayout, and callers get it
   * with that type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsVideoProfileDebugDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsVideoProfileDebugDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching, so the parent supplies its layout
    // params. It is then added by hand, so bind always sees the dialog layout's own root.
    View root = inflater.inflate(R.layout.seconds_video_profile_debug_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsVideoProfileDebugDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are tried in alphabetical order, from audio_channel_radio_button_1 to
    // video_width_edit_text. If both save_btn and video_height_edit_text were absent, id would
    // hold save_btn's id at the break, so only that one is reported.
    missingId: {
      id = R.id.audio_channel_radio_button_1;
      RadioButton audioChannelRadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (audioChannelRadioButton1 == null) {
        break missingId;
      }

      id = R.id.audio_channel_radio_button_2;
      RadioButton audioChannelRadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (audioChannelRadioButton2 == null) {
        break missingId;
      }

      id = R.id.audio_channel_radio_group;
      RadioGroup audioChannelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (audioChannelRadioGroup == null) {
        break missingId;
      }

      id = R.id.reset_to_defaults_btn;
      Button resetToDefaultsBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetToDefaultsBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.video_audio_bitrate_edit_text;
      EditText videoAudioBitrateEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioBitrateEditText == null) {
        break missingId;
      }

      id = R.id.video_audio_sample_rate_edit_text;
      EditText videoAudioSampleRateEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoAudioSampleRateEditText == null) {
        break missingId;
      }

      id = R.id.video_bitrate_edit_text;
      EditText videoBitrateEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoBitrateEditText == null) {
        break missingId;
      }

      // The lookup checks only that the id is present and assumes the type. Because
      // findChildViewById is generic, a view with this id that is not a RadioButton fails with
      // ClassCastException at this assignment, not with the named NullPointerException below.
      id = R.id.video_encoder_profile_radio_button_H264_BASELINE;
      RadioButton videoEncoderProfileRadioButtonH264BASELINE = ViewBindings.findChildViewById(rootView, id);
      if (videoEncoderProfileRadioButtonH264BASELINE == null) {
        break missingId;
      }

      id = R.id.video_encoder_profile_radio_button_H264_HIGH;
      RadioButton videoEncoderProfileRadioButtonH264HIGH = ViewBindings.findChildViewById(rootView, id);
      if (videoEncoderProfileRadioButtonH264HIGH == null) {
        break missingId;
      }

      id = R.id.video_encoder_profile_radio_button_H264_HIGH_DROP_BFRAMES;
      RadioButton videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES = ViewBindings.findChildViewById(rootView, id);
      if (videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES == null) {
        break missingId;
      }

      id = R.id.video_encoder_profile_radio_button_H265;
      RadioButton videoEncoderProfileRadioButtonH265 = ViewBindings.findChildViewById(rootView, id);
      if (videoEncoderProfileRadioButtonH265 == null) {
        break missingId;
      }

      id = R.id.video_encoder_profile_radio_group;
      RadioGroup videoEncoderProfileRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoEncoderProfileRadioGroup == null) {
        break missingId;
      }

      id = R.id.video_framerate_edit_text;
      EditText videoFramerateEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoFramerateEditText == null) {
        break missingId;
      }

      id = R.id.video_height_edit_text;
      EditText videoHeightEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoHeightEditText == null) {
        break missingId;
      }

      id = R.id.video_key_frame_interval_edit_text;
      EditText videoKeyFrameIntervalEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoKeyFrameIntervalEditText == null) {
        break missingId;
      }

      id = R.id.video_mime_type_radio_button_H264;
      RadioButton videoMimeTypeRadioButtonH264 = ViewBindings.findChildViewById(rootView, id);
      if (videoMimeTypeRadioButtonH264 == null) {
        break missingId;
      }

      id = R.id.video_mime_type_radio_button_HEVC;
      RadioButton videoMimeTypeRadioButtonHEVC = ViewBindings.findChildViewById(rootView, id);
      if (videoMimeTypeRadioButtonHEVC == null) {
        break missingId;
      }

      id = R.id.video_mime_type_radio_group;
      RadioGroup videoMimeTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoMimeTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.video_width_edit_text;
      EditText videoWidthEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoWidthEditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. Arguments follow the
      // constructor's order exactly, one for each field.
      return new SecondsVideoProfileDebugDialogBinding((FrameLayout) rootView,
          audioChannelRadioButton1, audioChannelRadioButton2, audioChannelRadioGroup,
          resetToDefaultsBtn, saveBtn, videoAudioBitrateEditText, videoAudioSampleRateEditText,
          videoBitrateEditText, videoEncoderProfileRadioButtonH264BASELINE,
          videoEncoderProfileRadioButtonH264HIGH, videoEncoderProfileRadioButtonH264HIGHDROPBFRAMES,
          videoEncoderProfileRadioButtonH265, videoEncoderProfileRadioGroup,
          videoFramerateEditText, videoHeightEditText, videoKeyFrameIntervalEditText,
          videoMimeTypeRadioButtonH264, videoMimeTypeRadioButtonHEVC, videoMimeTypeRadioGroup,
          videoWidthEditText);
    }
    // Converts the failed numeric id into its full resource name, so the exception names the first
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
