/*
 * Describes one conversation in a sync response: its ID, created and modified values, member list
 * and a SyncMessagesRecord. ConversationSyncResponse holds a list of these, and each one nests its
 * messages, which in turn nest video records, so one toString call prints the whole tree.
 */
package co.prisator.hbmx.mp;

import java.util.ArrayList;

public final class SyncConversationRecord {
    final String mConversationId;
    /**
     * Stored as an int exactly as given. Nothing here converts it or compares it with mModifiedAt.
     */
    final int mCreatedAt;
    final int mModifiedAt;
    /**
     * Held by reference, and getMembers returns this same list.
     */
    final ArrayList<UserRecord> mMembers;
    /**
     * Can be null, since the constructor does not check it. In that case toString prints
     * mMessages=null.
     */
    final SyncMessagesRecord mMessages;
    public SyncConversationRecord(
            String conversation_id,
            int created_at,
            int modified_at,
            ArrayList<UserRecord> members,
            SyncMessagesRecord messages) {
        this.mConversationId = conversation_id;
        this.mCreatedAt = created_at;
        this.mModifiedAt = modified_at;
        this.mMembers = members;
        this.mMessages = messages;
    }
    public final String getConversationId() {
        return this.mConversationId;
    }
    public final int getCreatedAt() {
        return this.mCreatedAt;
    }
    public final int getModifiedAt() {
        return this.mModifiedAt;
    }
    public final ArrayList<UserRecord> getMembers() {
        return this.mMembers;
    }
    public final SyncMessagesRecord getMessages() {
        return this.mMessages;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SyncConversationRecord{");
        stringBuilder.append("mConversationId=");
        stringBuilder.append(this.mConversationId);
        stringBuilder.append(",");
        stringBuilder.append("mCreatedAt=");
        stringBuilder.append(this.mCreatedAt);
        stringBuilder.append(",");
        stringBuilder.append("mModifiedAt=");
        stringBuilder.append(this.mModifiedAt);
        stringBuilder.append(",");
        stringBuilder.append("mMembers=");
        stringBuilder.append(this.mMembers);
        stringBuilder.append(",");
        stringBuilder.append("mMessages=");
        stringBuilder.append(this.mMessages);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
