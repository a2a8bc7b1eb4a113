package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java face of a native audio monitor: buffers go in through process, results come out of
 * updateStats.
 */
public abstract class AudioMonitorIntf {

  /**
   * Create and initialize audio monitor.
   *
   * @param config audio settings.
   * @return {@link AudioMonitorIntf} instance or null.
   */
  @Nullable
  public static native AudioMonitorIntf create(@NonNull AudioSettings config);

  /**
   * Process new buffer from audio stream.
   *
   * @param buf next buffer
   * @param peakDetectEnabled perform peak detection algorithms.
   */
  public abstract void process(@Nullable RawBufferIntf buf, boolean peakDetectEnabled);

  /**
   * Obtain current statistics.
   *
   * @param withSpectrum provide spectral variance in {@link AudioMonitorStats}
   * @param reset include only data from last published stats
   * @return {@link AudioMonitorStats}
   */
  @NonNull
  public abstract AudioMonitorStats updateStats(boolean withSpectrum, boolean reset);


  /**
   * Check whether the audio is too noisy.
   *
   */
  public abstract boolean isTooNoisy(boolean lastPeak);

  /**
   * Forwards every call to the native monitor at nativeRef; registering with NativeObjectManager
   * hands the native object's release to that manager.
   */
  public static final class CppProxy extends AudioMonitorIntf
  {
      private final AtomicBoolean destroyed = new AtomicBoolean(false);
      private final long nativeRef;

      private CppProxy(long nativeRef)
      {
          // A zero handle means there is no native object; failing here means no later native call
          // ever receives one.
          if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
          this.nativeRef = nativeRef;
          NativeObjectManager.register(this, nativeRef);
      }

      @Override
      public void process(RawBufferIntf buf, boolean peakDetectEnabled)
      {
          native_process(this.nativeRef, buf, peakDetectEnabled);
      }
      private native void native_process(long _nativeRef, RawBufferIntf buf, boolean peakDetectEnabled);

      @Override
      public AudioMonitorStats updateStats(boolean withSpectrum, boolean reset)
      {
          // With reset true, the next call covers only data gathered after this one, so whoever
          // calls with reset decides what later calls see.
          return native_updateStats(this.nativeRef, withSpectrum, reset);
      }
      private native AudioMonitorStats native_updateStats(long _nativeRef, boolean withSpectrum, boolean reset);

      @Override
      public boolean isTooNoisy(boolean lastPeak)
      {
          return native_isTooNoisy(this.nativeRef, lastPeak);
      }
      private native boolean native_isTooNoisy(long _nativeRef, boolean lastPeak);

      public static native void nativeDestroy(long nativeRef);
  }
}
