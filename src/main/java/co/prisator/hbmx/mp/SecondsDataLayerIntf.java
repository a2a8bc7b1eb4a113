/*
 * Entry point of the seconds data layer. setTables passes three Java table objects into native
 * code, and getSecondOps and getSecondsSubscriberOps bring native operation objects back out. The
 * nested CppProxy forwards every call with its nativeRef and releases the native object at most
 * once through the destroyed flag, either explicitly or from finalize. Java code here enforces no
 * order between setTables and the getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public interface SecondsDataLayerIntf {

    void setTables(@Nullable SecondsSubscriberTableIntf subscriberTable,
                   @Nullable SecondsSubscriptionTableIntf subscriptionTable,
                   @Nullable SecondTableIntf firstSecondTable);

    /**
     * The proxy does not cache the result, so each call asks native code again.
     */
    @Nullable
    SecondOpsIntf getSecondOps();

    @Nullable
    SecondsSubscriberOpsIntf getSecondsSubscriberOps();

    final class CppProxy implements SecondsDataLayerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);
        public void _djinni_private_destroy()
        {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public SecondOpsIntf getSecondOps()
        {
            return native_getSecondOps(this.nativeRef);
        }
        private native SecondOpsIntf native_getSecondOps(long _nativeRef);

        @Override
        public SecondsSubscriberOpsIntf getSecondsSubscriberOps()
        {
            return native_getSecondsSubscriberOps(this.nativeRef);
        }
        private native SecondsSubscriberOpsIntf native_getSecondsSubscriberOps(long _nativeRef);

        /**
         * Sends Java-implemented tables into native code, the opposite direction from the getters
         * above, which bring native objects out to Java.
         */
        @Override
        public void setTables(SecondsSubscriberTableIntf subscriberTable,
                              SecondsSubscriptionTableIntf subscriptionTable,
                              SecondTableIntf firstSecondTable) {
            native_setTables(this.nativeRef, subscriberTable, subscriptionTable, firstSecondTable);
        }
        private native void native_setTables(long _nativeRef, SecondsSubscriberTableIntf subscriberTable,
                                             SecondsSubscriptionTableIntf subscriptionTable,
                                             SecondTableIntf firstSecondTable);
    }
}
