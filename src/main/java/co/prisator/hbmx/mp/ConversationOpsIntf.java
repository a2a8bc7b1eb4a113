/*
 * Declares conversation operations (posting, invites, member removal, retry queues, tile images,
 * mute, favorite and restricted settings, share links and broadcast invites) as abstract methods,
 * and provides a nested CppProxy that carries them out in native code. Every CppProxy method
 * passes its native handle as the first argument to a matching private native method. The caller's
 * arguments follow in their original order, and the method returns whatever that native call
 * returns. The proxy does no checking, caching or conversion of its own, so rules on nulls,
 * ordering and threading are whatever the native side enforces.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConversationOpsIntf
{
    /**
     * Returns nothing and takes a callback whose one method receives a ConversationPostResponse;
     * postGroup and postInvite instead return that response directly. Both arguments are nullable,
     * so an implementation must cope with a missing conversation or a missing callback.
     */
    public abstract void postBroadcast(
            @Nullable ConversationIntf c,
            @Nullable ConversationPostCallbackIntf callback);

    /**
     * Returns a non-null ConversationPostResponse, so failures are reported through its
     * ConversationPostStatus and not by returning null; isNew is handed to the implementation
     * unchanged.
     */
    @NonNull
    public abstract ConversationPostResponse postGroup(
            @Nullable ConversationIntf c,
            boolean isNew);

    /**
     * Only sourceBatchInfo and contactsPermissionLevel must be non-null; the conversation,
     * participant, message and invite metadata may all be null. Errors come back inside the
     * non-null response, for example as GROUP_MEMBER_LIMIT_EXCEEDED.
     */
    @NonNull
    public abstract ConversationPostResponse postInvite(
            @Nullable ConversationIntf c,
            @Nullable UserIntf participant,
            @Nullable MessageIntf message,
            @NonNull SourceBatchInfo sourceBatchInfo,
            @NonNull ContactsPermissionLevel contactsPermissionLevel,
            @Nullable FuxInviteMetadata inviteMetadata);

    /**
     * Reports through a ConversationRemoveUserResponse, whose status set is smaller than the post
     * status set: it includes GROUP_MEMBER_CHANGE_RESTRICTED but has no member-limit value and no
     * server/client error split.
     */
    @NonNull
    public abstract ConversationRemoveUserResponse removeUser(
            @Nullable ConversationIntf c,
            @Nullable UserIntf participant);

    /**
     * The changes argument is an EnumSet, so each ConversationChangesAwaitingPatch value can
     * appear at most once per call.
     */
    public abstract void queueRetryablePatch(
            @Nullable ConversationIntf c,
            @NonNull EnumSet<ConversationChangesAwaitingPatch> changes);

    /**
     * Returns void like the other queueRetryable methods, so the caller gets no status back at the
     * call site.
     */
    public abstract void queueRetryablePost(@Nullable ConversationIntf c);

    /**
     * The parameter is named archive but has the ordinary ConversationIntf type; the result is a
     * non-null ArchiveThawResponse.
     */
    @NonNull
    public abstract ArchiveThawResponse thawArchive(@Nullable ConversationIntf archive);

    public abstract void queueRetryableLeave(@Nullable ConversationIntf c);

    public abstract void queueRetryableDeleteTile(@Nullable ConversationIntf c);

    /**
     * Takes the whole image as one byte array together with an id and a content type, and returns
     * a nullable Status. cancelTileImageUpload below takes only the conversation, not the id.
     */
    @Nullable
    public abstract Status queueTileImageUpload(
            @Nullable ConversationIntf c,
            @NonNull String id,
            @NonNull byte[] data,
            @NonNull ImageContentType contentType);

    public abstract void cancelTileImageUpload(@Nullable ConversationIntf c);

    /**
     * Takes no arguments, so the response covers muted conversations in general rather than a
     * single one.
     */
    @NonNull
    public abstract MutedConversationsResponse getMutedConversations();

    /**
     * One boolean both sets and clears the flag; the result is a nullable Status, not a response
     * object.
     */
    @Nullable
    public abstract Status updateMuted(
            @Nullable ConversationIntf conversation,
            boolean mute);

    public abstract void syncFavoriteConversations(boolean force);

    /**
     * Unlike updateMuted and updateRestricted, it takes no boolean, so the caller does not choose
     * the resulting state.
     */
    public abstract void toggleFavorited(@Nullable ConversationIntf c);

    /**
     * index is a plain int with no range check on the Java side; negative or large values reach
     * the implementation as given.
     */
    public abstract void moveFavoriteToIndex(
            @Nullable ConversationIntf c,
            int index);

    @Nullable
    public abstract Status updateRestricted(
            @Nullable ConversationIntf c,
            boolean restricted);

    /**
     * The user and text are forwarded as given, and nothing is returned, so the caller cannot see
     * whether sending succeeded.
     */
    public abstract void sendInstantNote(
            @Nullable ConversationIntf c,
            @Nullable UserIntf s,
            @NonNull String text);

    /**
     * Synchronous counterpart of createGroupShareLinkAsync: it takes the same ConversationXid but
     * returns the response itself instead of a Future.
     */
    @NonNull
    public abstract GroupShareLinkResponse createGroupShareLink(@NonNull ConversationXid xid);

    /**
     * Returns a djinni Future, so the GroupShareLinkResponse must be obtained from the Future and
     * not from the return value itself.
     */
    @NonNull
    public abstract Future<GroupShareLinkResponse> createGroupShareLinkAsync(@NonNull ConversationXid xid);

    /**
     * Unlike createGroupShareLink, it takes a conversation object and may return null.
     */
    @Nullable
    public abstract GroupShareLinkResponse getGroupShareLink(@Nullable ConversationIntf c);

    /**
     * Takes a ConversationIntf, while revokeGroupShareLinkAsync takes a ConversationXid, so
     * switching between the two needs a different kind of argument.
     */
    @Nullable
    public abstract Status revokeGroupShareLink(@Nullable ConversationIntf c);

    @NonNull
    public abstract Future<Status> revokeGroupShareLinkAsync(@NonNull ConversationXid xid);

    /**
     * Recipients are passed as one ArrayList, and a single nullable Status covers the whole list
     * rather than each recipient.
     */
    @Nullable
    public abstract Status postBroadcastInvites(
            @Nullable ConversationIntf c,
            @NonNull ArrayList<UserIntf> recipients);

    /**
     * Uses the same argument shapes as postBroadcastInvites and likewise returns one Status for
     * the whole list.
     */
    @Nullable
    public abstract Status revokeBroadcastInvites(
            @Nullable ConversationIntf c,
            @NonNull ArrayList<UserIntf> recipients);

    @Nullable
    public abstract Status joinBroadcast(@Nullable ConversationIntf c);

    /**
     * Takes the link id as a raw String and returns a non-null response.
     */
    @NonNull
    public abstract RedeemGroupShareLinkResponse redeemGroupShareLink(@NonNull String id);

    /**
     * Identifies the conversation by a raw String rather than a ConversationXid and adds a share
     * token; getBroadcastInviteLink below takes a conversation object and an inviter user instead.
     */
    @NonNull
    public abstract BroadcastInviteLinkResponse fetchBroadcastInviteLink(
            @NonNull String conversationXid,
            @NonNull String shareToken);

    @NonNull
    public abstract BroadcastInviteLinkResponse getBroadcastInviteLink(
            @Nullable ConversationIntf c,
            @Nullable UserIntf inviter);

    /**
     * The private constructor is the only way to build one, so outside this class instances can
     * only be created through JNI. The handle is final and cannot change after construction.
     */
    public static final class CppProxy extends ConversationOpsIntf
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        @Override
        public void postBroadcast(
                @Nullable ConversationIntf c,
                @Nullable ConversationPostCallbackIntf callback)
        {
            // Sets the pattern for every method below: nativeRef goes first, then the caller's
            // arguments unchanged, and any result is returned as is.
            native_postBroadcast(this.nativeRef, c, callback);
        }
        /**
         * Although it is an instance method, it receives the handle explicitly as a long
         * parameter.
         */
        private native void native_postBroadcast(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @Nullable ConversationPostCallbackIntf callback);

        @NonNull
        public ConversationPostResponse postGroup(
                @Nullable ConversationIntf c,
                boolean isNew)
        {
            return native_postGroup(this.nativeRef, c, isNew);
        }
        private native ConversationPostResponse native_postGroup(
                long _nativeRef,
                @Nullable ConversationIntf c,
                boolean isNew);

        @NonNull
        public ConversationPostResponse postInvite(
                @Nullable ConversationIntf c,
                @Nullable UserIntf participant,
                @Nullable MessageIntf message,
                @NonNull SourceBatchInfo sourceBatchInfo,
                @NonNull ContactsPermissionLevel contactsPermissionLevel,
                @Nullable FuxInviteMetadata inviteMetadata)
        {
            // Seven values reach native code here; their order has to match the parameter list of
            // native_postInvite.
            return native_postInvite(this.nativeRef, c, participant, message, sourceBatchInfo, contactsPermissionLevel, inviteMetadata);
        }
        private native ConversationPostResponse native_postInvite(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @Nullable UserIntf participant,
                @Nullable MessageIntf message,
                @NonNull SourceBatchInfo sourceBatchInfo,
                @NonNull ContactsPermissionLevel contactsPermissionLevel,
                @Nullable FuxInviteMetadata inviteMetadata);

        @NonNull
        public ConversationRemoveUserResponse removeUser(
                @Nullable ConversationIntf c,
                @Nullable UserIntf participant)
        {
            return native_removeUser(this.nativeRef, c, participant);
        }
        private native ConversationRemoveUserResponse native_removeUser(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @Nullable UserIntf participant);

        public void queueRetryablePatch(
                @Nullable ConversationIntf c,
                @NonNull EnumSet<ConversationChangesAwaitingPatch> changes)
        {
            native_queueRetryablePatch(this.nativeRef, c, changes);
        }
        private native void native_queueRetryablePatch(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @NonNull EnumSet<ConversationChangesAwaitingPatch> changes);

        public void queueRetryablePost(@Nullable ConversationIntf c)
        {
            native_queueRetryablePost(this.nativeRef, c);
        }
        private native void native_queueRetryablePost(
                long _nativeRef,
                @Nullable ConversationIntf c);

        @NonNull
        public ArchiveThawResponse thawArchive(@Nullable ConversationIntf archive)
        {
            return native_thawArchive(this.nativeRef, archive);
        }
        private native ArchiveThawResponse native_thawArchive(
                long _nativeRef,
                @Nullable ConversationIntf archive);

        public void queueRetryableLeave(@Nullable ConversationIntf c)
        {
            native_queueRetryableLeave(this.nativeRef, c);
        }
        private native void native_queueRetryableLeave(
                long _nativeRef,
                @Nullable ConversationIntf c);

        public void queueRetryableDeleteTile(@Nullable ConversationIntf c)
        {
            native_queueRetryableDeleteTile(this.nativeRef, c);
        }
        private native void native_queueRetryableDeleteTile(
                long _nativeRef,
                @Nullable ConversationIntf c);

        @Nullable
        public Status queueTileImageUpload(
                @Nullable ConversationIntf c,
                @NonNull String id,
                @NonNull byte[] data,
                @NonNull ImageContentType contentType)
        {
            return native_queueTileImageUpload(this.nativeRef, c, id, data, contentType);
        }
        private native Status native_queueTileImageUpload(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @NonNull String id,
                @NonNull byte[] data,
                @NonNull ImageContentType contentType);

        public void cancelTileImageUpload(@Nullable ConversationIntf c)
        {
            native_cancelTileImageUpload(this.nativeRef, c);
        }
        private native void native_cancelTileImageUpload(
                long _nativeRef,
                @Nullable ConversationIntf c);

        @NonNull
        public MutedConversationsResponse getMutedConversations()
        {
            return native_getMutedConversations(this.nativeRef);
        }
        private native MutedConversationsResponse native_getMutedConversations(
                long _nativeRef);

        @Nullable
        public Status updateMuted(
                @Nullable ConversationIntf conversation,
                boolean mute)
        {
            return native_updateMuted(this.nativeRef, conversation, mute);
        }
        private native Status native_updateMuted(
                long _nativeRef,
                @Nullable ConversationIntf conversation,
                boolean mute);

        public void syncFavoriteConversations(boolean force)
        {
            native_syncFavoriteConversations(this.nativeRef, force);
        }
        private native void native_syncFavoriteConversations(
                long _nativeRef,
                boolean force);

        public void toggleFavorited(@Nullable ConversationIntf c)
        {
            native_toggleFavorited(this.nativeRef, c);
        }
        private native void native_toggleFavorited(
                long _nativeRef,
                @Nullable ConversationIntf c);

        public void moveFavoriteToIndex(
                @Nullable ConversationIntf c,
                int index)
        {
            // index is forwarded without any bounds check.
            native_moveFavoriteToIndex(this.nativeRef, c, index);
        }
        private native void native_moveFavoriteToIndex(
                long _nativeRef,
                @Nullable ConversationIntf c,
                int index);

        @Nullable
        public Status updateRestricted(
                @Nullable ConversationIntf c,
                boolean restricted)
        {
            return native_updateRestricted(this.nativeRef, c, restricted);
        }
        private native Status native_updateRestricted(
                long _nativeRef,
                @Nullable ConversationIntf c,
                boolean restricted);

        public void sendInstantNote(
                @Nullable ConversationIntf c,
                @Nullable UserIntf s,
                @NonNull String text)
        {
            native_sendInstantNote(this.nativeRef, c, s, text);
        }
        private native void native_sendInstantNote(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @Nullable UserIntf s,
                @NonNull String text);

        @NonNull
        public GroupShareLinkResponse createGroupShareLink(@NonNull ConversationXid xid)
        {
            return native_createGroupShareLink(this.nativeRef, xid);
        }
        private native GroupShareLinkResponse native_createGroupShareLink(
                long _nativeRef,
                @NonNull ConversationXid xid);

        @NonNull
        public Future<GroupShareLinkResponse> createGroupShareLinkAsync(@NonNull ConversationXid xid)
        {
            return native_createGroupShareLinkAsync(this.nativeRef, xid);
        }
        private native Future<GroupShareLinkResponse> native_createGroupShareLinkAsync(
                long _nativeRef,
                @NonNull ConversationXid xid);

        @Nullable
        public GroupShareLinkResponse getGroupShareLink(@Nullable ConversationIntf c)
        {
            return native_getGroupShareLink(this.nativeRef, c);
        }
        private native GroupShareLinkResponse native_getGroupShareLink(
                long _nativeRef,
                @Nullable ConversationIntf c);

        @Nullable
        public Status revokeGroupShareLink(@Nullable ConversationIntf c)
        {
            return native_revokeGroupShareLink(this.nativeRef, c);
        }
        private native Status native_revokeGroupShareLink(
                long _nativeRef,
                @Nullable ConversationIntf c);

        @NonNull
        public Future<Status> revokeGroupShareLinkAsync(@NonNull ConversationXid xid)
        {
            return native_revokeGroupShareLinkAsync(this.nativeRef, xid);
        }
        private native Future<Status> native_revokeGroupShareLinkAsync(
                long _nativeRef,
                @NonNull ConversationXid xid);

        @Nullable
        public Status postBroadcastInvites(
                @Nullable ConversationIntf c,
                @NonNull ArrayList<UserIntf> recipients)
        {
            return native_postBroadcastInvites(this.nativeRef, c, recipients);
        }
        private native Status native_postBroadcastInvites(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @NonNull ArrayList<UserIntf> recipients);

        @Nullable
        public Status revokeBroadcastInvites(
                @Nullable ConversationIntf c,
                @NonNull ArrayList<UserIntf> recipients)
        {
            return native_revokeBroadcastInvites(this.nativeRef, c, recipients);
        }
        private native Status native_revokeBroadcastInvites(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @NonNull ArrayList<UserIntf> recipients);

        @Nullable
        public Status joinBroadcast(@Nullable ConversationIntf c)
        {
            return native_joinBroadcast(this.nativeRef, c);
        }
        private native Status native_joinBroadcast(
                long _nativeRef,
                @Nullable ConversationIntf c);

        @NonNull
        public RedeemGroupShareLinkResponse redeemGroupShareLink(@NonNull String id)
        {
            return native_redeemGroupShareLink(this.nativeRef, id);
        }
        private native RedeemGroupShareLinkResponse native_redeemGroupShareLink(
                long _nativeRef,
                @NonNull String id);

        @NonNull
        public BroadcastInviteLinkResponse fetchBroadcastInviteLink(
                @NonNull String conversationXid,
                @NonNull String shareToken)
        {
            // Both arguments are Strings, so swapping them would still compile; the order must
            // match native_fetchBroadcastInviteLink.
            return native_fetchBroadcastInviteLink(this.nativeRef, conversationXid, shareToken);
        }
        private native BroadcastInviteLinkResponse native_fetchBroadcastInviteLink(
                long _nativeRef,
                @NonNull String conversationXid,
                @NonNull String shareToken);

        @NonNull
        public BroadcastInviteLinkResponse getBroadcastInviteLink(
                @Nullable ConversationIntf c,
                @Nullable UserIntf inviter)
        {
            return native_getBroadcastInviteLink(this.nativeRef, c, inviter);
        }
        private native BroadcastInviteLinkResponse native_getBroadcastInviteLink(
                long _nativeRef,
                @Nullable ConversationIntf c,
                @Nullable UserIntf inviter);

        /**
         * Static and takes the handle directly, so it can be called without a CppProxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        private CppProxy(long nativeRef)
        {
            // Rejecting zero here lets every forwarding method use nativeRef without checking it;
            // for example, new CppProxy(0) throws RuntimeException before registration is reached.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Runs only after the zero check and the field assignment, so NativeObjectManager is
            // never given a proxy whose handle is zero or unset.
            NativeObjectManager.register(this, nativeRef);
        }
        /**
         * Set once in the constructor and read by every forwarding call.
         */
        private final long nativeRef;
    }
}
