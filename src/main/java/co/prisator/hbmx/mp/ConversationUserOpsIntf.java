/*
 * Two operations that change a conversation member's admin flag or role, each returning a nullable
 * Status. A nested CppProxy forwards both to native code, passing its handle first and the
 * caller's arguments after it in order. The handle is fixed in a private constructor and
 * registered with NativeObjectManager. Constructing a proxy with a zero handle throws
 * RuntimeException, so every forwarding call has a nonzero handle.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConversationUserOpsIntf
{
    @Nullable
    public abstract Status updateAdmin(
            @Nullable ConversationUserIntf c,
            boolean admin);

    @Nullable
    public abstract Status updateRole(
            @Nullable ConversationUserIntf c,
            @NonNull ConversationUserRole role);

    public static final class CppProxy extends ConversationUserOpsIntf
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        @Nullable
        public Status updateAdmin(
                @Nullable ConversationUserIntf c,
                boolean admin)
        {
            // The admin flag is forwarded unchanged, and any Status from native code, including
            // null, is returned as is.
            return native_updateAdmin(this.nativeRef, c, admin);
        }
        private native Status native_updateAdmin(
                long _nativeRef,
                @Nullable ConversationUserIntf c,
                boolean admin);

        @Nullable
        public Status updateRole(
                @Nullable ConversationUserIntf c,
                @NonNull ConversationUserRole role)
        {
            return native_updateRole(this.nativeRef, c, role);
        }
        private native Status native_updateRole(
                long _nativeRef,
                @Nullable ConversationUserIntf c,
                @NonNull ConversationUserRole role);

        public static native void nativeDestroy(long nativeRef);
        private CppProxy(long nativeRef)
        {
            // Checked before assignment and registration, so no proxy is ever registered with a
            // zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        private final long nativeRef;
    }
}
