package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Operations on users beyond the logged-in account's own state: profile image upload, blocking,
 * contact upload, status search and sharing status. Several of them return a nullable Status, so
 * callers must check for null before reading it.
 */
public abstract class UserOpsIntf {
    /**
     * Queue up a profile image for upload.
     */
    public abstract @Nullable Status queueProfileImageUpload (@Nullable UserIntf user, @NonNull String imageFilename, @NonNull byte[] imageContents);

    /**
     * Get the current list of blocked users.
     */
    public abstract @NonNull BlockedUsersResponse getBlockedUsers ();

    /**
     * Toggle blocking the given user by the given source.
     */
    public abstract @Nullable Status updateBlocked (@Nullable UserIntf user, boolean block, @NonNull UserBlockSource blockSource);

    /**
     * Post the user's contacts data to the server.
     */
    public abstract @Nullable Status postUsersContacts ();

    /**
     * Post only the contacts data that have changed to the server.
     */
    public abstract @Nullable Status postUsersContactsNeedingQualityUpdate ();

    /**
     * Refresh the status of the given users. If `force`, the server will
     * automatically re-search all known emails and phone numbers of all of the
     * contacts of all of the users, including those already in the local database.
     */
    public abstract @NonNull UsersStatusSearchResponse refreshAllUsersStatusViaSearch (
            @NonNull ArrayList<String> userIDS,
            @NonNull ArrayList<String> emails,
            boolean force
    );

    /**
     * Get the current sharing-enabled status and fallback phone number for
     * the current user, with the given user.
     */
    public abstract @NonNull SharingEnabledResponse isSharingEnabled (@Nullable UserIntf user);

    /**
     * Same forwarding pattern as UserManagerIntf.CppProxy. There are no Java-side checks; each
     * call passes the native handle followed by its own arguments.
     */
    public static final class CppProxy extends UserOpsIntf {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy (long nativeRef) {
            // Rejecting a zero handle here means no native call below can receive one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Ties the native object's lifetime to this proxy; it is released through
            // nativeDestroy once the proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy (long nativeRef);

        /**
         * The whole image is passed as one byte array along with its file name. The user may be
         * null per the abstract declaration.
         */
        public Status queueProfileImageUpload (
                UserIntf user,
                String imageFilename,
                byte[] imageContents
        ) {
            return native_queueProfileImageUpload(this.nativeRef, user, imageFilename, imageContents);
        }

        private native Status native_queueProfileImageUpload (
                long _nativeRef,
                UserIntf user,
                String imageFilename,
                byte[] imageContents
        );

        public BlockedUsersResponse getBlockedUsers () {
            return native_getBlockedUsers(this.nativeRef);
        }

        private native BlockedUsersResponse native_getBlockedUsers (long _nativeRef);

        /**
         * block selects between blocking and unblocking, and blockSource records where the request
         * came from. The user may be null per the abstract declaration.
         */
        public Status updateBlocked (
                UserIntf user,
                boolean block,
                UserBlockSource blockSource
        ) {
            return native_updateBlocked(this.nativeRef, user, block, blockSource);
        }

        private native Status native_updateBlocked (
                long _nativeRef,
                UserIntf user,
                boolean block,
                UserBlockSource blockSource
        );

        public Status postUsersContacts () {
            return native_postUsersContacts(this.nativeRef);
        }

        private native Status native_postUsersContacts (long _nativeRef);

        public Status postUsersContactsNeedingQualityUpdate () {
            return native_postUsersContactsNeedingQualityUpdate(this.nativeRef);
        }

        private native Status native_postUsersContactsNeedingQualityUpdate (long _nativeRef);

        /**
         * Both lists must be ArrayList instances, not just any List, and must not be null. Empty
         * lists are passed on unchanged.
         */
        public UsersStatusSearchResponse refreshAllUsersStatusViaSearch (
                ArrayList<String> userIDS,
                ArrayList<String> emails,
                boolean force
        ) {
            return native_refreshAllUsersStatusViaSearch(this.nativeRef, userIDS, emails, force);
        }

        private native UsersStatusSearchResponse native_refreshAllUsersStatusViaSearch (
                long _nativeRef,
                ArrayList<String> userIDS,
                ArrayList<String> emails,
                boolean force
        );

        /**
         * The user may be null per the abstract declaration. The response itself is never null.
         */
        public SharingEnabledResponse isSharingEnabled (
                UserIntf user
        ) {
            return native_isSharingEnabled(this.nativeRef, user);
        }

        private native SharingEnabledResponse native_isSharingEnabled (
                long _nativeRef,
                UserIntf user
        );
    }
}
