/*
 * Carries an immutable set of audio engine settings, namely sample rate, bit rate, channel count
 * and the ADTS and AGC flags, set once through the constructor and read back through getters.
 */
package co.prisator.hbmx;

/**
* Public settings for the audio engine.
*/
public final class AudioSettings {
    /**
     * Values are stored as given; no rate, count or bit rate is checked, so zero or negative
     * values pass through.
     */
    public AudioSettings(
            int sampleRate,
            int bitRate,
            int channelCount,
            boolean adts,
            boolean agc
    ) {
        this.mSampleRate = sampleRate;
        this.mBitRate = bitRate;
        this.mChannelCount = channelCount;
        this.mAdts = adts;
        this.mAgc = agc;
    }
    public int getSampleRate() {
        return mSampleRate;
    }
    public int getBitRate() {
        return mBitRate;
    }
    public int getChannelCount() {
        return mChannelCount;
    }
    public boolean getAdts() {
        return mAdts;
    }
    public boolean getAgc() {
        return mAgc;
    }

    @Override
    public String toString() {
        return "AudioSettings" + "{"
            + "mSampleRate=" + mSampleRate + ","
            + "mBitRate=" + mBitRate + ","
            + "mChannelCount=" + mChannelCount + ","
            + "mAdts=" + mAdts + ","
            + "mAgc=" + mAgc
        + "}";
    }

    final int mSampleRate;
    final int mBitRate;
    final int mChannelCount;
    final boolean mAdts;
    final boolean mAgc;
}
