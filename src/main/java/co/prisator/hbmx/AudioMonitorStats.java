/*
 * Holds one snapshot of channel statistics, as returned by AudioMonitorIntf.updateStats. It
 * contains a content classification, float level and ratio measures, integer buffer, peak,
 * clipping and DC counters, the sampling format, a mic flag, and nested SoundDetectorStats and
 * AudioMonitorTotals. Every field is final and is set once by the constructor, and the getters
 * return the fields unchanged. toString lists every field in declaration order.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

/**
 * Audio channel statistics from {@link AudioMonitorIntf}
 */
public final class AudioMonitorStats {
  /** Representation of the recorded audio data from the buffer. */
  final AudioMonitorContentType mAudioType;
  /**
   * Fields are package-private, so code in co.prisator.hbmx can read them directly; code outside
   * the package must use the getters.
   */
  final float mNoiseLikeScore;
  final float mSnr;

  /**
   * Values are stored exactly as passed in, and this class derives none of its fields from the
   * others; for example, mClippedRatio is not recomputed from mClippedCount.
   */
  final float mRms;
  final float mRmsH;
  final float mRmsL;

  final float mRmsRatioH;

  final float mRmsRatioL;
  final float mRmsRatioHL;

  final float mDevRmsRatio;
  final float mDevRmsRatioH;

  final float mDevRmsRatioL;

  final float mRmsSignal;
  final float mRmsNoise;

  /**
   * The buffer counters are plain ints with no range check, so a negative or inconsistent count
   * passed to the constructor is kept as it is.
   */
  final int mSignalBufs;
  final int mNoiseBufs;
  final int mTotalBufs;

  final int mBufSize;
  final int mPeak;

  final int mClippedCount;
  final int mDcCount;

  final float mClippedRatio;
  final float mDcRatio;

  final float mSamplingRate;
  final int mChannels;

  final boolean mIsMicGood;

  /**
   * The nested objects are stored by reference, so this snapshot shares them with whoever built
   * it.
   */
  final SoundDetectorStats mSoundDetectorStats;

  final AudioMonitorTotals mAudioMonitorTotals;

  public AudioMonitorStats(@NonNull AudioMonitorContentType audioType, float noiseLikeScore,
      float snr, float rms, float rmsH, float rmsL, float rmsRatioH, float rmsRatioL,
      float rmsRatioHl, float devRmsRatio, float devRmsRatioH, float devRmsRatioL, float rmsSignal,
      float rmsNoise, int signalBufs, int noiseBufs, int totalBufs, int bufSize, int peak,
      int clippedCount, int dcCount, float clippedRatio, float dcRatio, float samplingRate,
      int channels, boolean isMicGood, @NonNull SoundDetectorStats soundDetectorStats,
      @NonNull AudioMonitorTotals monitorTotals) {
    this.mAudioType = audioType;
    this.mNoiseLikeScore = noiseLikeScore;
    this.mSnr = snr;
    this.mRms = rms;
    this.mRmsH = rmsH;
    this.mRmsL = rmsL;
    this.mRmsRatioH = rmsRatioH;
    this.mRmsRatioL = rmsRatioL;
    this.mRmsRatioHL = rmsRatioHl;
    this.mDevRmsRatio = devRmsRatio;
    this.mDevRmsRatioH = devRmsRatioH;
    this.mDevRmsRatioL = devRmsRatioL;
    this.mRmsSignal = rmsSignal;
    this.mRmsNoise = rmsNoise;
    this.mSignalBufs = signalBufs;
    this.mNoiseBufs = noiseBufs;
    this.mTotalBufs = totalBufs;
    this.mBufSize = bufSize;
    this.mPeak = peak;
    this.mClippedCount = clippedCount;
    this.mDcCount = dcCount;
    this.mClippedRatio = clippedRatio;
    this.mDcRatio = dcRatio;
    this.mSamplingRate = samplingRate;
    this.mChannels = channels;
    this.mIsMicGood = isMicGood;
    this.mSoundDetectorStats = soundDetectorStats;
    this.mAudioMonitorTotals = monitorTotals;
  }

  /**
   * Each getter returns its field unchanged, so repeated calls on one snapshot always agree; fresh
   * values come only from a new object.
   */
  @NonNull
  public AudioMonitorContentType getAudioType() {
    return this.mAudioType;
  }

  public float getNoiseLikeScore() {
    return this.mNoiseLikeScore;
  }

  public float getSnr() {
    return this.mSnr;
  }

  public float getRms() {
    return this.mRms;
  }

  public float getRmsH() {
    return this.mRmsH;
  }

  public float getRmsL() {
    return this.mRmsL;
  }

  public float getRmsRatioH() {
    return this.mRmsRatioH;
  }

  public float getRmsRatioL() {
    return this.mRmsRatioL;
  }

  public float getRmsRatioHL() {
    return this.mRmsRatioHL;
  }

  public float getDevRmsRatio() {
    return this.mDevRmsRatio;
  }

  public float getDevRmsRatioH() {
    return this.mDevRmsRatioH;
  }

  public float getDevRmsRatioL() {
    return this.mDevRmsRatioL;
  }

  public float getRmsSignal() {
    return this.mRmsSignal;
  }

  public float getRmsNoise() {
    return this.mRmsNoise;
  }

  public int getSignalBufs() {
    return this.mSignalBufs;
  }

  public int getNoiseBufs() {
    return this.mNoiseBufs;
  }

  public int getTotalBufs() {
    return this.mTotalBufs;
  }

  public int getBufSize() {
    return this.mBufSize;
  }

  public int getPeak() {
    return this.mPeak;
  }

  public int getClippedCount() {
    return this.mClippedCount;
  }

  public int getDcCount() {
    return this.mDcCount;
  }

  public float getClippedRatio() {
    return this.mClippedRatio;
  }

  public float getDcRatio() {
    return this.mDcRatio;
  }

  public float getSamplingRate() {
    return this.mSamplingRate;
  }

  public int getChannels() {
    return this.mChannels;
  }

  /**
   * The method is named getIsMicGood rather than isMicGood, keeping the Is from the field name.
   */
  public boolean getIsMicGood() {
    return this.mIsMicGood;
  }

  @NonNull
  public SoundDetectorStats getSoundDetectorStats() {
    return this.mSoundDetectorStats;
  }

  @NonNull
  public AudioMonitorTotals getAudioMonitorTotals() {
    return this.mAudioMonitorTotals;
  }

  /**
   * Builds a single line of the form
   * AudioMonitorStats{mAudioType=GOOD_AUDIO,mNoiseLikeScore=0.5,...}, with no spaces after the
   * commas. Floats use Java's default float formatting, and the two nested objects contribute
   * whatever their own toString returns.
   */
  @Override
  public String toString() {
    return "AudioMonitorStats{mAudioType=" + this.mAudioType + ",mNoiseLikeScore=" + this.mNoiseLikeScore + ",mSnr=" + this.mSnr + ",mRms=" + this.mRms + ",mRmsH=" + this.mRmsH + ",mRmsL=" + this.mRmsL + ",mRmsRatioH=" + this.mRmsRatioH + ",mRmsRatioL=" + this.mRmsRatioL + ",mRmsRatioHL=" + this.mRmsRatioHL + ",mDevRmsRatio=" + this.mDevRmsRatio + ",mDevRmsRatioH=" + this.mDevRmsRatioH + ",mDevRmsRatioL=" + this.mDevRmsRatioL + ",mRmsSignal=" + this.mRmsSignal + ",mRmsNoise=" + this.mRmsNoise + ",mSignalBufs=" + this.mSignalBufs + ",mNoiseBufs=" + this.mNoiseBufs + ",mTotalBufs=" + this.mTotalBufs + ",mBufSize=" + this.mBufSize + ",mPeak=" + this.mPeak + ",mClippedCount=" + this.mClippedCount + ",mDcCount=" + this.mDcCount + ",mClippedRatio=" + this.mClippedRatio + ",mDcRatio=" + this.mDcRatio + ",mSamplingRate=" + this.mSamplingRate + ",mChannels=" + this.mChannels + ",mIsMicGood=" + this.mIsMicGood + ",mSoundDetectorStats=" + this.mSoundDetectorStats + ",mAudioMonitorTotals=" + this.mAudioMonitorTotals + "}";
  }
}
