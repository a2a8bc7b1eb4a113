/*
 * Receives a content-change callback carrying a total row count; CppProxy implements it by passing
 * each call, with its stored native handle, into native code.
 */
package co.prisator.hbmx.mp;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LoaderDelegateIntf {
    public abstract void didChangeContent(int total_rows);
    public static final class CppProxy extends LoaderDelegateIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before being stored or registered, so every constructed
            // proxy holds a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        public static native void nativeDestroy(long nativeRef);
        @Override
        public void didChangeContent(int total_rows)
        {
            native_didChangeContent(this.nativeRef, total_rows);
        }
        private native void native_didChangeContent(long _nativeRef, int total_rows);
    }
}
