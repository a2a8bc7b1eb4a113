package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

/**
 * commit takes the attribute snapshot and the field set separately, matching ConversationEdit's
 * getAttributes() and getFields().
 */
public interface ConversationIntf
{
    /**
     * @return backoff timing struct for previous failed updates on service
     */
    @Nullable
    BackoffTimingIntf getPostBackoffTimingIntf();

    /**
     * Accepts null, matching the Nullable getter above.
     */
    void setPostBackoffTimingIntf(@Nullable BackoffTimingIntf backoffTimingIntf);

    /**
     * Returns the attributes of this intf
     */
    @NonNull
    ConversationAttributes getAttributes();

    /**
     * Returns the set of members (Users) involved in this intf.
     */
    @NonNull
    HashSet<UserIntf> getMembersIntf();

    /**
     * Returns the permanent id for this intf.
     */
    @NonNull
    String getObjectID();

    /**
     * Commits the edit.
     */
    void commit(
        @NonNull ConversationAttributes edit,
        @NonNull HashSet<ConversationFields> editFields);

    /**
     * Deletes the local Conversation.
     */
    void deleteObject();
}
