/*
 * Query, creation and bulk-edit operations over stored conversations, plus counters returned as
 * long. Lookups of a single conversation return nullable results, while list queries return
 * non-null ArrayLists, so a query with no matches yields an empty list and not null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface ConversationTableIntf
{
    @Nullable
    ConversationIntf createGroup(@NonNull ArrayList<UserIntf> recipients);

    @Nullable
    ConversationIntf queryOrCreateByRecipient(@Nullable UserIntf recipient);

    @Nullable
    ConversationIntf queryOrCreateByXid(@NonNull String xid);

    boolean queryHasOneOnOneConversation(@Nullable UserIntf recipient);

    @Nullable
    ConversationIntf queryByXid(@NonNull String xid);

    @NonNull
    ArrayList<ConversationIntf> queryAllUnread();

    /**
     * The current time is passed in as milliseconds rather than read inside, so the caller chooses
     * the clock.
     */
    @NonNull
    ArrayList<ConversationIntf> queryAllNeedingPost(long currentTimeMillis);

    @NonNull
    ArrayList<ConversationIntf> queryActive();

    @NonNull
    ArrayList<ConversationIntf> queryFavorites();

    void batchCommit(@NonNull ArrayList<ConversationIntf> objects, @NonNull ArrayList<ConversationEdit> edits);

    long queryUnreadOneOnOneConversationCount();

    long queryUnreadGroupConversationCount();

    long queryUnreadTotalConversationCount();

    long queryUnreadConversationsBadgeCount();

    long queryHomeScreenInviteCount();
}
