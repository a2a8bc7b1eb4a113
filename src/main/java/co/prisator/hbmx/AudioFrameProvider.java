/*
 * Lets Java ask a native frame source for audio. CppProxy forwards each provideAudioFrame call,
 * with its channel and AudioFrameProviderDelegate, to native code using the handle it was built
 * with.
 */
package co.prisator.hbmx;

import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Provides pipeline with raw buffers */
public abstract class AudioFrameProvider {
  /** Provides an audio frame to the given delegate */
  public abstract void provideAudioFrame(int channel, @Nullable AudioFrameProviderDelegate puller);

  public static final class CppProxy extends AudioFrameProvider
  {
      private final AtomicBoolean destroyed = new AtomicBoolean(false);
      private final long nativeRef;

      private CppProxy(long nativeRef)
      {
          // A zero handle is rejected; otherwise the handle is stored and registered with
          // NativeObjectManager alongside this proxy.
          if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
          this.nativeRef = nativeRef;
          NativeObjectManager.register(this, nativeRef);
      }

      @Override
      public void provideAudioFrame(int channel, AudioFrameProviderDelegate puller)
      {
          native_provideAudioFrame(this.nativeRef, channel, puller);
      }
      private native void native_provideAudioFrame(long _nativeRef, int channel, AudioFrameProviderDelegate puller);

      public static native void nativeDestroy(long nativeRef);
  }
}
