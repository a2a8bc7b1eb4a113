/*
 * Immutable record of one recording's settings and results: camera, duration, drawing and text
 * flags, video and voice filters, encoder profile, bit rates, file size, and audio route details.
 * All sixteen fields are set in the constructor and only read back through getters, and toString
 * prints them in declaration order. The reference fields are annotated non-null, so a caller must
 * supply a value for camera, both filters, encoder profile, audio route, microphone orientation
 * and btDevice.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import co.prisator.hbmx.VideoEncoderProfile;

public final class RecordSettings {
    final CameraType mCamera;
    /**
     * Plain int with no unit given here; the constructor checks no range, so zero or negative
     * values pass through unchanged.
     */
    final int mDuration;
    final int mPresentCount;
    final boolean mDoodle;
    /**
     * An independent flag from mDoodle, as mPreText is from mText; the constructor does not relate
     * any of them.
     */
    final boolean mPreDoodle;
    final boolean mText;
    final boolean mPreText;
    final VideoFilterType mVideoFilter;
    final AudioFilterType mVoiceFilter;
    /**
     * Kept apart from mFinalBitRate, and nothing here ties the two, so they can differ.
     */
    final int mTargetVideoBitRate;
    final VideoEncoderProfile mVideoEncoderProfile;
    final int mFinalBitRate;
    /**
     * An int, so a size above Integer.MAX_VALUE, about 2 GiB, cannot be held.
     */
    final int mFinalFileSize;
    final String mAudioRoute;
    final String mMicrophoneOrientation;
    final String mBtDevice;

    /**
     * Sixteen positional parameters, several sharing a type (ints, booleans, strings). Swapping
     * two of the same type still compiles, so keep argument order matching the parameter list
     * exactly.
     */
    public RecordSettings(@NonNull CameraType camera, int duration, int presentCount, boolean doodle, boolean preDoodle, boolean text, boolean preText, @NonNull VideoFilterType videoFilter, @NonNull AudioFilterType voiceFilter, int targetVideoBitRate, @NonNull VideoEncoderProfile videoEncoderProfile, int finalBitRate, int finalFileSize, @NonNull String audioRoute, @NonNull String microphoneOrientation, @NonNull String btDevice) {
        mCamera = camera;
        mDuration = duration;
        mPresentCount = presentCount;
        mDoodle = doodle;
        mPreDoodle = preDoodle;
        mText = text;
        mPreText = preText;
        mVideoFilter = videoFilter;
        mVoiceFilter = voiceFilter;
        mTargetVideoBitRate = targetVideoBitRate;
        mVideoEncoderProfile = videoEncoderProfile;
        mFinalBitRate = finalBitRate;
        mFinalFileSize = finalFileSize;
        mAudioRoute = audioRoute;
        mMicrophoneOrientation = microphoneOrientation;
        mBtDevice = btDevice;
    }

    @NonNull
    public CameraType getCamera() {
        return mCamera;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getPresentCount() {
        return mPresentCount;
    }

    public boolean getDoodle() {
        return mDoodle;
    }

    public boolean getPreDoodle() {
        return mPreDoodle;
    }

    public boolean getText() {
        return mText;
    }

    public boolean getPreText() {
        return mPreText;
    }

    @NonNull
    public VideoFilterType getVideoFilter() {
        return mVideoFilter;
    }

    @NonNull
    public AudioFilterType getVoiceFilter() {
        return mVoiceFilter;
    }

    public int getTargetVideoBitRate() {
        return mTargetVideoBitRate;
    }

    @NonNull
    public VideoEncoderProfile getVideoEncoderProfile() {
        return mVideoEncoderProfile;
    }

    public int getFinalBitRate() {
        return mFinalBitRate;
    }

    public int getFinalFileSize() {
        return mFinalFileSize;
    }

    @NonNull
    public String getAudioRoute() {
        return mAudioRoute;
    }

    @NonNull
    public String getMicrophoneOrientation() {
        return mMicrophoneOrientation;
    }

    @NonNull
    public String getBtDevice() {
        return mBtDevice;
    }

    /**
     * Adds every field in declaration order; extend it when a field is added so logs stay
     * complete.
     */
    @Override
    public String toString() {
        return "RecordSettings{" +
                "mCamera=" + mCamera +
                "," + "mDuration=" + mDuration +
                "," + "mPresentCount=" + mPresentCount +
                "," + "mDoodle=" + mDoodle +
                "," + "mPreDoodle=" + mPreDoodle +
                "," + "mText=" + mText +
                "," + "mPreText=" + mPreText +
                "," + "mVideoFilter=" + mVideoFilter +
                "," + "mVoiceFilter=" + mVoiceFilter +
                "," + "mTargetVideoBitRate=" + mTargetVideoBitRate +
                "," + "mVideoEncoderProfile=" + mVideoEncoderProfile +
                "," + "mFinalBitRate=" + mFinalBitRate +
                "," + "mFinalFileSize=" + mFinalFileSize +
                "," + "mAudioRoute=" + mAudioRoute +
                "," + "mMicrophoneOrientation=" + mMicrophoneOrientation +
                "," + "mBtDevice=" + mBtDevice +
                "}";
    }
}
