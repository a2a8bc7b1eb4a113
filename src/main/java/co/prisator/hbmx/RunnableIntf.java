/*
 * Abstract named task whose run() reports a boolean and which also offers discard(); CppProxy, its
 * only subclass here, holds a native handle and forwards each of the three calls to a matching
 * native method along with that handle.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RunnableIntf {
    public static final class CppProxy extends RunnableIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so other Java classes cannot build a proxy; a zero handle is refused before it
         * is stored or registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getName()
        {
            return native_getName(this.nativeRef);
        }
        private native String native_getName(long _nativeRef);

        @Override
        public boolean run()
        {
            return native_run(this.nativeRef);
        }
        private native boolean native_run(long _nativeRef);

        @Override
        public void discard()
        {
            native_discard(this.nativeRef);
        }
        private native void native_discard(long _nativeRef);
    }

    @NonNull
    public abstract String getName();

    public abstract boolean run();

    public abstract void discard();
}
