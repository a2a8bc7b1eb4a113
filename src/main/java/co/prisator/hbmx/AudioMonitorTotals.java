/*
 * Holds one immutable snapshot of audio monitoring totals: overall, last-7-day and per-microphone
 * (front and bottom) counts of polos, counts of bad-mic, silent and pure-noise polos, signal
 * maxima, duration, rec-sound play and detection counts, and their percentages. All values arrive
 * through the single constructor and are kept in final fields. The getters and toString only read
 * them back. Nothing is computed here, so each percentage is whatever the caller passed, and no
 * check ties it to its counts.
 */
package co.prisator.hbmx;

public final class AudioMonitorTotals {
    /**
     * Takes 31 positional values, most of them int, so two swapped arguments of the same type
     * still compile and land in the wrong fields. Callers must follow this exact order: each count
     * with its last-7-day or per-mic variants, then the maxima and duration, then the rec-sound
     * counts, then the percentages. No value is validated, so negative counts or a front plus
     * bottom split that does not add up to the total are stored as given.
     */
    public AudioMonitorTotals(
            int polos,
            int polosLast7d,

            int polosFrontMic,
            int polosBottomMic,

            int polosBadMic,
            int polosBadMicLast7d,

            int silentPolos,
            int silentPolosLast7d,

            int silentPolosFrontMic,
            int silentPolosBottomMic,

            int pureNoisePolos,
            int pureNoisePolosLast7d,

            int pureNoisePolosFrontMic,
            int pureNoisePolosBottomMic,

            int maxPeak,
            float maxRMS,
            float maxSNR,
            float duration,

            int recSoundsPlayed,
            int recSoundsDetected,

            int recSoundsPlayedLast7d,
            int recSoundsDetectedLast7d,

            int recSoundsPlayedPercentage,
            int polosBadMicPercentage,

            int silentPolosPercentage,
            int pureNoisePolosPercentage,
            int recSoundsDetectedPercentage,

            int polosBadMicLast7dPercentage,
            int silentPolosLast7dPercentage,
            int pureNoisePolosLast7dPercentage,
            int recSoundsDetectedLast7dPercentage
    ) {
        // Each parameter is copied to the field of the matching name, and because the fields are
        // final these assignments are the only place the snapshot is ever set.
        this.mPolos = polos;
        this.mPolosLast7d = polosLast7d;
        this.mPolosFrontMic = polosFrontMic;
        this.mPolosBottomMic = polosBottomMic;
        this.mPolosBadMic = polosBadMic;
        this.mPolosBadMicLast7d = polosBadMicLast7d;
        this.mSilentPolos = silentPolos;
        this.mSilentPolosLast7d = silentPolosLast7d;
        this.mSilentPolosFrontMic = silentPolosFrontMic;
        this.mSilentPolosBottomMic = silentPolosBottomMic;
        this.mPureNoisePolos = pureNoisePolos;
        this.mPureNoisePolosLast7d = pureNoisePolosLast7d;
        this.mPureNoisePolosFrontMic = pureNoisePolosFrontMic;
        this.mPureNoisePolosBottomMic = pureNoisePolosBottomMic;
        // maxPeak is the one int among the signal values, while maxRMS, maxSNR and duration are
        // floats, so a fractional peak has to be narrowed by the caller before it fits here.
        this.mMaxPeak = maxPeak;
        this.mMaxRMS = maxRMS;
        this.mMaxSNR = maxSNR;
        this.mDuration = duration;
        this.mRecSoundsPlayed = recSoundsPlayed;
        this.mRecSoundsDetected = recSoundsDetected;
        this.mRecSoundsPlayedLast7d = recSoundsPlayedLast7d;
        this.mRecSoundsDetectedLast7d = recSoundsDetectedLast7d;
        // The percentages start with the rec-sounds-played share and only then follow the bad-mic,
        // silent, pure-noise and detected order. This differs from the order of the counts above,
        // so check this block carefully when adding or reordering a percentage.
        this.mRecSoundsPlayedPercentage = recSoundsPlayedPercentage;
        this.mPolosBadMicPercentage = polosBadMicPercentage;
        this.mSilentPolosPercentage = silentPolosPercentage;
        this.mPureNoisePolosPercentage = pureNoisePolosPercentage;
        this.mRecSoundsDetectedPercentage = recSoundsDetectedPercentage;
        this.mPolosBadMicLast7dPercentage = polosBadMicLast7dPercentage;
        this.mSilentPolosLast7dPercentage = silentPolosLast7dPercentage;
        this.mPureNoisePolosLast7dPercentage = pureNoisePolosLast7dPercentage;
        this.mRecSoundsDetectedLast7dPercentage = recSoundsDetectedLast7dPercentage;
    }
    /**
     * Every getter returns its field unchanged; none recomputes, rounds or derives a value from
     * the others.
     */
    public int getPolos() {
        return mPolos;
    }
    public int getPolosLast7d() {
        return mPolosLast7d;
    }
    public int getPolosFrontMic() {
        return mPolosFrontMic;
    }
    public int getPolosBottomMic() {
        return mPolosBottomMic;
    }
    public int getPolosBadMic() {
        return mPolosBadMic;
    }
    public int getPolosBadMicLast7d() {
        return mPolosBadMicLast7d;
    }
    public int getSilentPolos() {
        return mSilentPolos;
    }
    public int getSilentPolosLast7d() {
        return mSilentPolosLast7d;
    }
    public int getSilentPolosFrontMic() {
        return mSilentPolosFrontMic;
    }
    public int getSilentPolosBottomMic() {
        return mSilentPolosBottomMic;
    }
    public int getPureNoisePolos() {
        return mPureNoisePolos;
    }
    public int getPureNoisePolosLast7d() {
        return mPureNoisePolosLast7d;
    }
    public int getPureNoisePolosFrontMic() {
        return mPureNoisePolosFrontMic;
    }
    public int getPureNoisePolosBottomMic() {
        return mPureNoisePolosBottomMic;
    }
    public int getMaxPeak() {
        return mMaxPeak;
    }
    public float getMaxRMS() {
        return mMaxRMS;
    }
    public float getMaxSNR() {
        return mMaxSNR;
    }
    public float getDuration() {
        return mDuration;
    }
    public int getRecSoundsPlayed() {
        return mRecSoundsPlayed;
    }
    public int getRecSoundsDetected() {
        return mRecSoundsDetected;
    }
    public int getRecSoundsPlayedLast7d() {
        return mRecSoundsPlayedLast7d;
    }
    public int getRecSoundsDetectedLast7d() {
        return mRecSoundsDetectedLast7d;
    }
    public int getRecSoundsPlayedPercentage() {
        return mRecSoundsPlayedPercentage;
    }
    public int getPolosBadMicPercentage() {
        return mPolosBadMicPercentage;
    }
    public int getSilentPolosPercentage() {
        return mSilentPolosPercentage;
    }
    public int getPureNoisePolosPercentage() {
        return mPureNoisePolosPercentage;
    }
    public int getRecSoundsDetectedPercentage() {
        return mRecSoundsDetectedPercentage;
    }
    public int getPolosBadMicLast7dPercentage() {
        return mPolosBadMicLast7dPercentage;
    }
    public int getSilentPolosLast7dPercentage() {
        return mSilentPolosLast7dPercentage;
    }
    public int getPureNoisePolosLast7dPercentage() {
        return mPureNoisePolosLast7dPercentage;
    }
    public int getRecSoundsDetectedLast7dPercentage() {
        return mRecSoundsDetectedLast7dPercentage;
    }

    /**
     * Lists all 31 fields as name=value pairs in declaration order, separated by commas. Floats
     * use Java's default formatting, so a duration of 12 prints as 12.0.
     */
    @Override
    public String toString() {
        return "AudioMonitorTotals" + "{"
            + "mPolos=" + mPolos + ","
            + "mPolosLast7d=" + mPolosLast7d + ","
            + "mPolosFrontMic=" + mPolosFrontMic + ","
            + "mPolosBottomMic=" + mPolosBottomMic + ","
            + "mPolosBadMic=" + mPolosBadMic + ","
            + "mPolosBadMicLast7d=" + mPolosBadMicLast7d + ","
            + "mSilentPolos=" + mSilentPolos + ","
            + "mSilentPolosLast7d=" + mSilentPolosLast7d + ","
            + "mSilentPolosFrontMic=" + mSilentPolosFrontMic + ","
            + "mSilentPolosBottomMic=" + mSilentPolosBottomMic + ","
            + "mPureNoisePolos=" + mPureNoisePolos + ","
            + "mPureNoisePolosLast7d=" + mPureNoisePolosLast7d + ","
            + "mPureNoisePolosFrontMic=" + mPureNoisePolosFrontMic + ","
            + "mPureNoisePolosBottomMic=" + mPureNoisePolosBottomMic + ","
            + "mMaxPeak=" + mMaxPeak + ","
            + "mMaxRMS=" + mMaxRMS + ","
            + "mMaxSNR=" + mMaxSNR + ","
            + "mDuration=" + mDuration + ","
            + "mRecSoundsPlayed=" + mRecSoundsPlayed + ","
            + "mRecSoundsDetected=" + mRecSoundsDetected + ","
            + "mRecSoundsPlayedLast7d=" + mRecSoundsPlayedLast7d + ","
            + "mRecSoundsDetectedLast7d=" + mRecSoundsDetectedLast7d + ","
            + "mRecSoundsPlayedPercentage=" + mRecSoundsPlayedPercentage + ","
            + "mPolosBadMicPercentage=" + mPolosBadMicPercentage + ","
            + "mSilentPolosPercentage=" + mSilentPolosPercentage + ","
            + "mPureNoisePolosPercentage=" + mPureNoisePolosPercentage + ","
            + "mRecSoundsDetectedPercentage=" + mRecSoundsDetectedPercentage + ","
            + "mPolosBadMicLast7dPercentage=" + mPolosBadMicLast7dPercentage + ","
            + "mSilentPolosLast7dPercentage=" + mSilentPolosLast7dPercentage + ","
            + "mPureNoisePolosLast7dPercentage=" + mPureNoisePolosLast7dPercentage + ","
            + "mRecSoundsDetectedLast7dPercentage=" + mRecSoundsDetectedLast7dPercentage
        + "}";
    }

    /**
     * The fields are package-private, so code in co.prisator.hbmx can read them without the
     * getters. Renaming a field therefore affects more than this class.
     */
    final int mPolos;
    /**
     * Each last-7-day field sits beside its all-time counterpart, and nothing here enforces that a
     * last-7-day value is no larger than the total.
     */
    final int mPolosLast7d;
    final int mPolosFrontMic;
    final int mPolosBottomMic;
    final int mPolosBadMic;
    final int mPolosBadMicLast7d;
    final int mSilentPolos;
    final int mSilentPolosLast7d;
    final int mSilentPolosFrontMic;
    final int mSilentPolosBottomMic;
    final int mPureNoisePolos;
    final int mPureNoisePolosLast7d;
    final int mPureNoisePolosFrontMic;
    final int mPureNoisePolosBottomMic;
    final int mMaxPeak;
    final float mMaxRMS;
    final float mMaxSNR;
    final float mDuration;
    /**
     * Played and detected rec-sound counts are stored separately with no ordering rule, so
     * detected may exceed played if the caller supplies it.
     */
    final int mRecSoundsPlayed;
    final int mRecSoundsDetected;
    final int mRecSoundsPlayedLast7d;
    final int mRecSoundsDetectedLast7d;
    /**
     * Percentages are held as ints, so they carry whole numbers only, and no check keeps them
     * within 0 to 100.
     */
    final int mRecSoundsPlayedPercentage;
    final int mPolosBadMicPercentage;
    final int mSilentPolosPercentage;
    final int mPureNoisePolosPercentage;
    final int mRecSoundsDetectedPercentage;
    final int mPolosBadMicLast7dPercentage;
    final int mSilentPolosLast7dPercentage;
    final int mPureNoisePolosLast7dPercentage;
    final int mRecSoundsDetectedLast7dPercentage;
}
