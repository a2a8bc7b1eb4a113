// Stand-in for the djinni support library's NativeObjectManager (not served by any registry): when a proxy
// of a native object becomes unreachable, its class's static nativeDestroy(long) releases the native side.
package com.snapchat.djinni;

import java.lang.ref.Cleaner;
import java.lang.reflect.Method;

public final class NativeObjectManager {
    private static final Cleaner CLEANER = Cleaner.create();

    private NativeObjectManager() {}

    public static void register(Object proxy, long nativeRef) {
        Method destroy;
        try {
            destroy = proxy.getClass().getDeclaredMethod("nativeDestroy", long.class);
            destroy.setAccessible(true);
        } catch (NoSuchMethodException e) {
            return;
        }
        CLEANER.register(proxy, () -> {
            try {
                destroy.invoke(null, nativeRef);
            } catch (ReflectiveOperationException ignored) {
                // nothing left to release
            }
        });
    }
}
