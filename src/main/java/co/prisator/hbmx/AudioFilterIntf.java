/*
 * Exposes a native audio filter pipeline to Java. The static native create builds one from
 * AudioSettings, and the result is then used through the abstract configure, configureForDataType,
 * filter and flush calls. CppProxy implements each of these by forwarding to a native method
 * together with the handle it holds, and it keeps no processing state of its own beyond that
 * handle.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AudioFilterIntf {
  /** Create the audio filter pipeline context. */
  @Nullable
  public static native AudioFilterIntf create(@NonNull AudioSettings audioSettings);

  /** Configure the pipeline with the given effect */
  @Nullable
  public abstract Status configure(@NonNull AudioEffect audioEffect);

  /** Configure the pipeline with the given effect, data type and whether data is streamed */
  @Nullable
  public abstract Status configureForDataType(@NonNull AudioEffect audioEffect, boolean typeIsInt,
      boolean isStreamed);

  /**
   * Filter incoming signal
   * @return processed buffer, or null in case data is not ready.
   */
  @Nullable
  public abstract RawBufferIntf filter(@Nullable RawBufferIntf buf);

  /** Flush the pipeline. */
  public abstract void flush();

  public static final class CppProxy extends AudioFilterIntf
  {
      private final AtomicBoolean destroyed = new AtomicBoolean(false);
      private final long nativeRef;

      private CppProxy(long nativeRef)
      {
          // A zero handle is rejected before anything is registered; a valid one is stored and
          // then registered with NativeObjectManager together with this proxy.
          if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
          this.nativeRef = nativeRef;
          NativeObjectManager.register(this, nativeRef);
      }

      @Override
      public Status configure(AudioEffect audioEffect)
      {
          return native_configure(this.nativeRef, audioEffect);
      }

      @Override
      public Status configureForDataType(AudioEffect audioEffect, boolean typeIsInt, boolean isStreamed)
      {
          return native_configureForDataType(this.nativeRef, audioEffect, typeIsInt, isStreamed);
      }
      private native Status native_configure(long _nativeRef, AudioEffect audioEffect);

      private native Status native_configureForDataType(long _nativeRef, AudioEffect audioEffect, boolean typeIsInt, boolean isStreamed);


      @Override
      public RawBufferIntf filter(RawBufferIntf buf)
      {
          // Both buf and the returned buffer cross the native boundary as RawBufferIntf objects,
          // and a null result comes straight from the native side.
          return native_filter(this.nativeRef, buf);
      }
      private native RawBufferIntf native_filter(long _nativeRef, RawBufferIntf buf);

      @Override
      public void flush()
      {
          native_flush(this.nativeRef);
      }
      private native void native_flush(long _nativeRef);

      /**
       * It is static and takes only the handle, so it can be called without a proxy instance.
       */
      public static native void nativeDestroy(long nativeRef);
  }
}
