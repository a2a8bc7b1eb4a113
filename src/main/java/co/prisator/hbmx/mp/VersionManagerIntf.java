/*
 * Exposes a single operation, setting the upgrade delegate. CppProxy implements it by forwarding
 * the call to native code along with the handle it holds.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VersionManagerIntf {

    public abstract void setDelegate(@Nullable VersionManagerDelegateIntf delegate);

    public static final class CppProxy extends VersionManagerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected at once; a valid one is registered with NativeObjectManager,
         * which ties the release of the native object to the collection of this proxy.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * The delegate, including null, goes straight to native code with no check on the Java
         * side.
         */
        @Override
        public void setDelegate(VersionManagerDelegateIntf delegate)
        {
            native_setDelegate(this.nativeRef, delegate);
        }
        private native void native_setDelegate(long _nativeRef, VersionManagerDelegateIntf delegate);

        public static native void nativeDestroy(long nativeRef);
    }
}
