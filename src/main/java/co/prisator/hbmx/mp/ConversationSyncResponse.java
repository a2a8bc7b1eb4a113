/*
 * Holds one page of conversation sync results. It pairs a list of SyncConversationRecord entries
 * with a flag saying whether more data follows.
 */
package co.prisator.hbmx.mp;

import java.util.ArrayList;

/**
 * Represents a conversation sync response
 */
public final class ConversationSyncResponse {
    final ArrayList<SyncConversationRecord> mConversations;
    /**
     * Stored as given. Whatever sets it decides when a caller should ask for another page.
     */
    final boolean mMoreData;
    public ConversationSyncResponse(
            ArrayList<SyncConversationRecord> conversations,
            boolean more_data) {
        this.mConversations = conversations;
        this.mMoreData = more_data;
    }
    /**
     * Returns the stored list itself, not a copy.
     */
    public final ArrayList<SyncConversationRecord> getConversations() {
        return this.mConversations;
    }
    public final boolean getMoreData() {
        return this.mMoreData;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ConversationSyncResponse{");
        stringBuilder.append("mConversations=");
        stringBuilder.append(this.mConversations);
        stringBuilder.append(",");
        stringBuilder.append("mMoreData=");
        stringBuilder.append(this.mMoreData);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
