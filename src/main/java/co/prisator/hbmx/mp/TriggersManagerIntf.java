/*
 * Declares loading triggers and reading the active ones, plus a CppProxy that forwards both calls
 * with its native handle, so the returned list comes from the native side. A zero handle is
 * rejected, and the destroyed flag lets the handle reach nativeDestroy at most once, whether from
 * an explicit call or from finalize.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public interface TriggersManagerIntf {

    void loadTriggers();
    @NonNull
    ArrayList<TriggerIntf> getActiveTriggers();

    final class CppProxy implements TriggersManagerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void loadTriggers()
        {
            native_loadTriggers(this.nativeRef);
        }
        private native void native_loadTriggers(long _nativeRef);

        @Override
        public @NonNull ArrayList<TriggerIntf> getActiveTriggers()
        {
            return native_getActiveTriggers(this.nativeRef);
        }
        private native ArrayList<TriggerIntf> native_getActiveTriggers(long _nativeRef);
    }
}
