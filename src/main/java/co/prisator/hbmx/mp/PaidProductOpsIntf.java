/*
 * Declares three operations on paid-product group membership and one that produces a
 * promotional-offer signature. CppProxy is the concrete class: it holds a non-zero native handle
 * and implements each operation by calling a matching private native method. Each proxy method
 * passes the handle first, then the caller's arguments unchanged, and returns the native result as
 * is. The Java side keeps no state besides the handle and checks no call order.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PaidProductOpsIntf {
    //
    // Methods
    //
    @NonNull
    public abstract GiveGuestPassStatus giveGuestPass(@NonNull String xid,
                                                      @Nullable UserIntf displaceUser,
                                                      boolean isBatchGuest);

    /**
     * Takes the same three arguments as giveGuestPass: a member xid, an optional user to displace
     * (null allowed) and a batch flag. Only the returned status type differs.
     */
    @NonNull
    public abstract AddFamilyGroupMemberStatus addFamilyGroupMember(@NonNull String xid,
                                                                    @Nullable UserIntf displaceUser,
                                                                    boolean isBatchGuest);

    /**
     * guestUser may be null, and the proxy hands null straight to native code.
     */
    @NonNull
    public abstract RemoveFamilyGroupMemberStatus removeFamilyGroupMember(@Nullable PaidProductGroupMemberIntf guestUser);

    /**
     * Both ids are required. The response carries a status plus optional signature fields, each of
     * which may be null.
     */
    @NonNull
    public abstract PromotionalOfferSignatureResponseIOS generatePromotionalOfferSignatureIOS(@NonNull String productId,
                                                                                              @NonNull String promoId);

    //
    // CppProxy
    //
    public static final class CppProxy extends PaidProductOpsIntf {
        /**
         * Native handle, set once in the constructor and never zero afterwards. It is the first
         * argument of every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java code outside this class cannot build a proxy around an arbitrary
         * handle.
         */
        private CppProxy(long nativeRef) {
            // Rejects a zero handle before it is stored or registered, so a zero handle never
            // reaches any forwarded call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Runs last, so only a handle that passed the check is registered.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes the handle as a parameter, so it does not need a proxy instance to run.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        @NonNull
        public GiveGuestPassStatus giveGuestPass(@NonNull String xid, @Nullable UserIntf displaceUser, boolean isBatchGuest) {
            // A null displaceUser is forwarded unchanged.
            return this.native_giveGuestPass(this.nativeRef, xid, displaceUser, isBatchGuest);
        }
        private native GiveGuestPassStatus native_giveGuestPass(long nativeRef, String xid, UserIntf displaceUser, boolean isBatchGuest);

        @Override
        @NonNull
        public AddFamilyGroupMemberStatus addFamilyGroupMember(@NonNull String xid, @Nullable UserIntf displaceUser, boolean isBatchGuest) {
            return this.native_addFamilyGroupMember(this.nativeRef, xid, displaceUser, isBatchGuest);
        }
        private native AddFamilyGroupMemberStatus native_addFamilyGroupMember(long nativeRef, String xid, UserIntf displaceUser, boolean isBatchGuest);

        @Override
        @NonNull
        public RemoveFamilyGroupMemberStatus removeFamilyGroupMember(@Nullable PaidProductGroupMemberIntf guestUser) {
            return this.native_removeFamilyGroupMember(this.nativeRef, guestUser);
        }
        private native RemoveFamilyGroupMemberStatus native_removeFamilyGroupMember(long nativeRef, PaidProductGroupMemberIntf guestUser);

        @Override
        @NonNull
        public PromotionalOfferSignatureResponseIOS generatePromotionalOfferSignatureIOS(@NonNull String productId, @NonNull String promoId) {
            return this.native_generatePromotionalOfferSignatureIOS(this.nativeRef, productId, promoId);
        }
        private native PromotionalOfferSignatureResponseIOS native_generatePromotionalOfferSignatureIOS(long nativeRef, String productId, String promoId);
    }
}
