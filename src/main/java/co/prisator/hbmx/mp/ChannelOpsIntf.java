/*
 * Channel operations type whose CppProxy forwards syncChannels to a native method through a stored
 * handle. The proxy releases that handle at most once, through destroy or finalization.
 */
package co.prisator.hbmx.mp;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ChannelOpsIntf {

    public abstract void syncChannels();

    public static final class CppProxy extends ChannelOpsIntf {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected here, so every constructed proxy holds a nonzero reference.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet returns the old flag, so only the first caller sees false and reaches
         * nativeDestroy, even when destroy and finalize both run or threads race.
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
        public void syncChannels() {
            native_syncChannels(this.nativeRef);
        }

        private native void native_syncChannels(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
