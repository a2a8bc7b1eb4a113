package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Builder interface for finding or creating groups.
 */
interface GroupBuilder {

    /**
     * Find an existing group matching the provided user XIDs, or create a new one.
     *
     * @param uxids The XIDs of the users to include in the group
     * @param hbmxLocation The location where group creation was initiated
     * @param location Analytics reporting location
     * @return [Result] containing the found or created [ConversationRoom], or an exception
     */
    suspend fun findOrCreate(uxids: List<UserXid>, hbmxLocation: ConversationCreationLocation, location: AnalyticSchema.Properties.AFAddCreationLocation): Result<ConversationRoom>

    /**
     * Find an existing group matching the provided title and user XIDs, or create a new one.
     *
     * @param groupTitle The title for the group
     * @param uxids The XIDs of the users to include in the group
     * @param hbmxLocation The location where group creation was initiated
     * @param location Analytics reporting location
     * @return [Result] containing the found or created [ConversationRoom], or an exception
     */
    suspend fun findOrCreate(groupTitle: String, uxids: List<UserXid>, hbmxLocation: ConversationCreationLocation, location: AnalyticSchema.Properties.AFAddCreationLocation): Result<ConversationRoom>
}
