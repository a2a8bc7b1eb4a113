/*
 * Interface for one image upload object: read its attributes, commit new ones, delete it, and
 * reach its conversation, user and backoff timing objects.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface ImageUploadIntf
{

    void deleteObject();

    /**
     * changedFields names which parts of newValues changed; CONTENT_COMPLETE is the only value it
     * can hold.
     */
    void commit(
            @NonNull ImageUploadAttributes newValues,
            @NonNull HashSet<ImageUploadFields> changedFields
    );

    @NonNull ImageUploadAttributes getAttributes();

    @Nullable ConversationIntf getConversationIntf();

    @Nullable UserIntf getUserIntf();

    @Nullable BackoffTimingIntf getBackoffTimingIntf();

    void setBackoffTimingIntf(
            @Nullable BackoffTimingIntf value
    );
}
