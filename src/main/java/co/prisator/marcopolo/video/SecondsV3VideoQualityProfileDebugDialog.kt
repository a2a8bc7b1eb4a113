/*
 * A debug dialog that shows the fields of the VideoQualityProfile.SECONDS_V3_DEBUG profile in text
 * boxes and radio groups and writes edits back into that profile object. Construction inflates the
 * view binding, sets it as content and fills every input from the profile through resetUI. Reset
 * copies each field from SECONDS_V3 into the debug profile, then fills the inputs again. Save
 * reads every input into the debug profile, falling back to SECONDS_V3 values for text that is not
 * an integer, then dismisses the dialog.
 */
package co.prisator.marcopolo.video

import android.app.Dialog
import android.content.Context
import android.media.MediaFormat
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import co.prisator.hbmx.VideoEncoderProfile
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsVideoProfileDebugDialogBinding
import co.prisator.marcopolo.utils.pass

class SecondsV3VideoQualityProfileDebugDialog(context: Context) : Dialog(context) {
    private val _viewBinding: SecondsVideoProfileDebugDialogBinding
    /**
     * Save and reset write straight into this profile object; the dialog keeps no draft of its
     * own, so nothing is held back until save.
     */
    private val _secondsV3DebugProfile: VideoQualityProfile

    init {
        _viewBinding = SecondsVideoProfileDebugDialogBinding.inflate(LayoutInflater.from(context))
        _secondsV3DebugProfile = VideoQualityProfile.SECONDS_V3_DEBUG
        setContentView(_viewBinding.root)
        // Needs to run after the binding is set as content and after the profile field is
        // assigned, since resetUI reads both.
        resetUI()
        // The view properties used here are declared below the init block, which works because
        // they are getters with no backing field; turning them into initialised properties would
        // leave them unset while this block runs.
        _resetButton.setOnClickListener {
            _secondsV3DebugProfile.videoWidth = VideoQualityProfile.SECONDS_V3.videoWidth
            _secondsV3DebugProfile.videoHeight = VideoQualityProfile.SECONDS_V3.videoHeight
            _secondsV3DebugProfile.videoBitRate = VideoQualityProfile.SECONDS_V3.videoBitRate
            _secondsV3DebugProfile.videoFrameRate = VideoQualityProfile.SECONDS_V3.videoFrameRate
            _secondsV3DebugProfile.videoKeyFrameInterval = VideoQualityProfile.SECONDS_V3.videoKeyFrameInterval
            _secondsV3DebugProfile.audioBitRate = VideoQualityProfile.SECONDS_V3.audioBitRate
            _secondsV3DebugProfile.audioChannels = VideoQualityProfile.SECONDS_V3.audioChannels
            _secondsV3DebugProfile.audioSampleRate = VideoQualityProfile.SECONDS_V3.audioSampleRate
            _secondsV3DebugProfile.videoMimeType = VideoQualityProfile.SECONDS_V3.videoMimeType
            _secondsV3DebugProfile.encoderProfile = VideoQualityProfile.SECONDS_V3.encoderProfile
            resetUI()
        }
        _saveButton.setOnClickListener {
            // The fallback is the SECONDS_V3 value, not the value the debug profile held before;
            // for example, "abc" or an empty box gives SECONDS_V3.videoWidth, while "720" gives
            // 720.
            _secondsV3DebugProfile.videoWidth = _videoWidthEditText.text?.toString()?.toIntOrNull()
                ?: VideoQualityProfile.SECONDS_V3.videoWidth
            _secondsV3DebugProfile.videoHeight = _videoHeightEditText.text?.toString()?.toIntOrNull()
                ?: VideoQualityProfile.SECONDS_V3.videoHeight
            _secondsV3DebugProfile.videoBitRate = _videoBitrateEditText.text?.toString()?.toIntOrNull()
                ?: VideoQualityProfile.SECONDS_V3.videoBitRate
            _secondsV3DebugProfile.videoFrameRate = _videoFrameRateEditText.text?.toString()?.toIntOrNull()
                ?: VideoQualityProfile.SECONDS_V3.videoFrameRate
            _secondsV3DebugProfile.videoKeyFrameInterval = _videoKeyFrameIntervalEditText.text?.toString()?.toIntOrNull()
                ?: VideoQualityProfile.SECONDS_V3.videoKeyFrameInterval
            _secondsV3DebugProfile.audioBitRate = _audioBitrateEditText.text?.toString()?.toIntOrNull()
                ?: VideoQualityProfile.SECONDS_V3.audioBitRate
            // Any state other than button 1 being checked, including no button checked, stores 2
            // channels.
            _secondsV3DebugProfile.audioChannels =
                if (_audioChannelRadioGroup.checkedRadioButtonId == R.id.audio_channel_radio_button_1) 1 else 2
            _secondsV3DebugProfile.audioSampleRate = _audioSampleRateEditText.text?.toString()?.toIntOrNull()
                ?: VideoQualityProfile.SECONDS_V3.audioSampleRate
            // Any state other than the H264 button being checked, including no button checked,
            // stores the HEVC MIME type.
            _secondsV3DebugProfile.videoMimeType =
                if (_videoMimeTypeRadioGroup.checkedRadioButtonId == R.id.video_mime_type_radio_button_H264) {
                    MediaFormat.MIMETYPE_VIDEO_AVC
                } else {
                    MediaFormat.MIMETYPE_VIDEO_HEVC
                }
            // Can store VideoEncoderProfile.UNKNOWN when no profile button is checked.
            _secondsV3DebugProfile.encoderProfile = getCheckedEncoderProfile()
            dismiss()
        }
    }

    /**
     * Each getter reads the view from the binding on every access.
     */
    private val _resetButton: Button
        private get() = _viewBinding.resetToDefaultsBtn
    private val _saveButton: Button
        private get() = _viewBinding.saveBtn
    private val _videoWidthEditText: EditText
        private get() = _viewBinding.videoWidthEditText
    private val _videoHeightEditText: EditText
        private get() = _viewBinding.videoHeightEditText
    private val _videoBitrateEditText: EditText
        private get() = _viewBinding.videoBitrateEditText
    private val _videoFrameRateEditText: EditText
        private get() = _viewBinding.videoFramerateEditText
    private val _videoKeyFrameIntervalEditText: EditText
        private get() = _viewBinding.videoKeyFrameIntervalEditText
    private val _audioBitrateEditText: EditText
        private get() = _viewBinding.videoAudioBitrateEditText
    private val _audioChannelRadioGroup: RadioGroup
        private get() = _viewBinding.audioChannelRadioGroup
    private val _audioSampleRateEditText: EditText
        private get() = _viewBinding.videoAudioSampleRateEditText
    private val _videoMimeTypeRadioGroup: RadioGroup
        private get() = _viewBinding.videoMimeTypeRadioGroup
    private val _videoEncoderProfileRadioGroup: RadioGroup
        private get() = _viewBinding.videoEncoderProfileRadioGroup
    /**
     * Maps the checked radio button id to an encoder profile; no checked button (-1) or any other
     * id falls through to UNKNOWN.
     */
    private fun getCheckedEncoderProfile(): VideoEncoderProfile {
        when (_videoEncoderProfileRadioGroup.checkedRadioButtonId) {
            R.id.video_encoder_profile_radio_button_H264_BASELINE -> return VideoEncoderProfile.H264_BASELINE
            R.id.video_encoder_profile_radio_button_H264_HIGH -> return VideoEncoderProfile.H264_HIGH
            R.id.video_encoder_profile_radio_button_H264_HIGH_DROP_BFRAMES -> return VideoEncoderProfile.H264_HIGH_DROP_BFRAMES
            R.id.video_encoder_profile_radio_button_H265 -> return VideoEncoderProfile.H265
        }
        return VideoEncoderProfile.UNKNOWN
    }

    /**
     * Inverse of getCheckedEncoderProfile; for UNKNOWN or any other unmatched profile the radio
     * group keeps whatever check it already had.
     */
    private fun setCheckedEncoderProfile() {
        when (_secondsV3DebugProfile.encoderProfile) {
            VideoEncoderProfile.H264_HIGH_DROP_BFRAMES -> {
                _videoEncoderProfileRadioGroup.check(R.id.video_encoder_profile_radio_button_H264_HIGH_DROP_BFRAMES)
            }
            VideoEncoderProfile.H264_BASELINE -> {
                _videoEncoderProfileRadioGroup.check(R.id.video_encoder_profile_radio_button_H264_BASELINE)
            }
            VideoEncoderProfile.H264_HIGH -> {
                _videoEncoderProfileRadioGroup.check(R.id.video_encoder_profile_radio_button_H264_HIGH)
            }
            VideoEncoderProfile.H265 -> {
                _videoEncoderProfileRadioGroup.check(R.id.video_encoder_profile_radio_button_H265)
            }
            else -> pass
        }
    }

    /**
     * Pushes the current debug profile into the inputs, so it also undoes unsaved typing; reset
     * calls it after copying the defaults.
     */
    private fun resetUI() {
        _videoWidthEditText.setText(_secondsV3DebugProfile.videoWidth.toString())
        _videoHeightEditText.setText(_secondsV3DebugProfile.videoHeight.toString())
        _videoBitrateEditText.setText(_secondsV3DebugProfile.videoBitRate.toString())
        _videoFrameRateEditText.setText(_secondsV3DebugProfile.videoFrameRate.toString())
        _videoKeyFrameIntervalEditText.setText(_secondsV3DebugProfile.videoKeyFrameInterval.toString())
        _audioBitrateEditText.setText(_secondsV3DebugProfile.audioBitRate.toString())
        _audioSampleRateEditText.setText(_secondsV3DebugProfile.audioSampleRate.toString())
        setCheckedEncoderProfile()
        // Same split as save: exactly 1 channel checks button 1, while any other count, such as 6,
        // shows button 2 and would be saved as 2.
        if (_secondsV3DebugProfile.audioChannels == 1) {
            _audioChannelRadioGroup.check(R.id.audio_channel_radio_button_1)
        } else {
            _audioChannelRadioGroup.check(R.id.audio_channel_radio_button_2)
        }
        // Only the AVC MIME type checks the H264 button; any other type shows HEVC, and saving
        // would then store the HEVC type.
        if (_secondsV3DebugProfile.videoMimeType == MediaFormat.MIMETYPE_VIDEO_AVC) {
            _videoMimeTypeRadioGroup.check(R.id.video_mime_type_radio_button_H264)
        } else {
            _videoMimeTypeRadioGroup.check(R.id.video_mime_type_radio_button_HEVC)
        }
    }
}
