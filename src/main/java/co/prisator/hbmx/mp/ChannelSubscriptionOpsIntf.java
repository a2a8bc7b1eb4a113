/*
 * Subscription operations type whose CppProxy forwards syncChannelSubscriptions to a native method
 * through a stored handle. The proxy frees that handle at most once, through destroy or
 * finalization.
 */
package co.prisator.hbmx.mp;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ChannelSubscriptionOpsIntf {

    public abstract void syncChannelSubscriptions();

    public static final class CppProxy extends ChannelSubscriptionOpsIntf {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Throws on a zero handle, so no proxy is built without a native reference.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * The atomic getAndSet lets only the first call reach nativeDestroy; later explicit calls
         * and the finalize call do nothing.
         */
        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void syncChannelSubscriptions() {
            native_syncChannelSubscriptions(this.nativeRef);
        }

        private native void native_syncChannelSubscriptions(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
