/*
 * Value holder for one detector reading: a SoundDetectorResultType, five floats and a
 * MuteSwitchModeType, set once through the constructor and read through getters.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

@SuppressWarnings("unused") public final class SoundDetectorStats {
    /**
     * Package-private final fields, so same-package code can read them directly as well as through
     * the getters.
     */
    final SoundDetectorResultType mResult;
    final float mScore;
    final float mSoundRms;
    final float mSnr;
    final float mIoDelay;
    final MuteSwitchModeType mMuteSwitchOn;
    final float mOutputVolume;

    public SoundDetectorStats(@NonNull SoundDetectorResultType result,
                              float score,
                              float soundRms,
                              float snr,
                              float ioDelay,
                              @NonNull MuteSwitchModeType muteSwitchOn,
                              float outputVolume) {
        this.mResult = result;
        this.mScore = score;
        this.mSoundRms = soundRms;
        this.mSnr = snr;
        this.mIoDelay = ioDelay;
        this.mMuteSwitchOn = muteSwitchOn;
        this.mOutputVolume = outputVolume;
    }

    @NonNull
    public SoundDetectorResultType getResult() {
        return mResult;
    }

    public float getScore() {
        return mScore;
    }

    public float getSoundRms() {
        return mSoundRms;
    }

    public float getSnr() {
        return mSnr;
    }

    public float getIoDelay() {
        return mIoDelay;
    }

    @NonNull
    public MuteSwitchModeType getMuteSwitchOn() {
        return mMuteSwitchOn;
    }

    public float getOutputVolume() {
        return mOutputVolume;
    }

    /**
     * Lists all seven fields under their field names in declaration order.
     */
    @Override
    public String toString() {
        return "SoundDetectorStats{" +
                "mResult=" + mResult +
                ",mScore=" + mScore +
                ",mSoundRms=" + mSoundRms +
                ",mSnr=" + mSnr +
                ",mIoDelay=" + mIoDelay +
                ",mMuteSwitchOn=" + mMuteSwitchOn +
                ",mOutputVolume=" + mOutputVolume +
        "}";
    }
}
