/*
 * Finds or creates a group conversation for a list of user xids and returns it as a Result. Both
 * public findOrCreate overloads switch to the IO dispatcher, resolve the xids to users, and
 * delegate to createGroup. One overload builds a default title from the resolved users; the other
 * uses the caller's title. An analytics event is tracked on success.
 */
package co.prisator.marcopolo.models

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.GroupBuilder
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.utils.StringUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AppGroupBuilder(
    private val resources: ResourceProviderIntf,
    private val conversationDao: ConversationDao,
    private val analyticTracker: AnalyticTracker,
) : GroupBuilder {
    private suspend fun createGroup(
        title: String,
        users: List<User>,
        hbmxLocation: ConversationCreationLocation,
        location: AnalyticSchema.Properties.AFAddCreationLocation
    ): Result<ConversationRoom> = try {
        Result.success(
            conversationDao.findGroupByTitle(title) ?: run {
                val result = Conversation.createGroup(users, title, hbmxLocation)
                // Re-reads the new group through the DAO by its id. If the first emission is null,
                // !! throws, and the catch below turns that into a failure.
                conversationDao.getById(result.conversation.id.toLong()).first()!!
            }
        )
    } catch (e: CancellationException) {
        // Cancellation must propagate instead of being wrapped in a failure
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }.onSuccess {
        analyticTracker.track(
            AnalyticSchema.Convo.Create(
                conversationID = it.xid.orEmpty(),
                creationLocation = location.value,
                group = it.isGroup,
                hidden = it.isHidden,
                postedToServer = it.isPosted,
                memberCount = users.size,
                unregisteredMemberCount = users.count { e -> !e.isRegistered }
            )
        )
    }

    override suspend fun findOrCreate(
        uxids: List<UserXid>,
        hbmxLocation: ConversationCreationLocation,
        location: AnalyticSchema.Properties.AFAddCreationLocation
    ): Result<ConversationRoom> = withContext(Dispatchers.IO) {
        // Xids with no matching user are dropped without error. For example, three xids with one
        // unknown give two users, and the default title is built from those two.
        val users = uxids.mapNotNull {
            User.queryByXid(it.raw).get()
        }
        createGroup(
            title = StringUtils.buildDefaultGroupTitle(resources, users),
            users,
            hbmxLocation,
            location
        )
    }

    override suspend fun findOrCreate(
        groupTitle: String,
        uxids: List<UserXid>,
        hbmxLocation: ConversationCreationLocation,
        location: AnalyticSchema.Properties.AFAddCreationLocation
    ): Result<ConversationRoom> = withContext(Dispatchers.IO) {
        createGroup(
            title = groupTitle,
            uxids.mapNotNull {
                User.queryByXid(it.raw).get()
            },
            hbmxLocation,
            location
        )
    }
}
