/*
 * Creates image-upload records from an xid, an ImageUploadType and an absolute path, optionally
 * tied to a user or conversation, possibly yielding null, and queries them by type with user or
 * conversation, or by minimum retry time.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface ImageUploadTableIntf {
    @Nullable
    ImageUploadIntf createByXid(@NonNull String xid, @NonNull ImageUploadType type, @NonNull String absoluteImagePath, @Nullable UserIntf owningUser, @Nullable ConversationIntf owningConversation);
    @NonNull
    ArrayList<ImageUploadIntf> queryAllByTypeAndUser(@NonNull ImageUploadType type, @Nullable UserIntf user);
    @NonNull
    ArrayList<ImageUploadIntf> queryAllByTypeAndConversation(@NonNull ImageUploadType type, @Nullable ConversationIntf conversation);
    @NonNull
    ArrayList<ImageUploadIntf> queryAllByMinRetryTime(long minimumRetryTime);
}
