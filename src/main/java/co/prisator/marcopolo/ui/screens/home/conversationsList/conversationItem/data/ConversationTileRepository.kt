/*
 * Saves a new tile image for a conversation. It loads the conversation, then queues the image
 * upload. Only when queueing returns null does it cache the bytes under the image's icon URL,
 * store the image xid on the conversation and log an analytics event chosen by conversation type.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.flow.first

class ConversationTileRepository internal constructor(
    private val conversationOrmLiteDao: ConversationOrmLiteDao,
    private val conversationDao: ConversationDao,
    private val conversationOps: ConversationOpsIntf,
    private val fresco: FrescoUtils,
    private val tileImageAnalytics: TileImageAnalytics,
    private val restApi: RestApiIntf
) {

    suspend fun saveConversationImage(conversationId: Long, imageXid: String, data: ByteArray) {
        // The Long id is narrowed to Int for this DAO, and only the first value the flow emits is
        // used.
        val conversation = conversationOrmLiteDao.getById(conversationId.toInt()).first()

        val tileImageUpload = conversationOps.queueTileImageUpload(
            conversation,
            imageXid,
            data,
            ImageContentType.JPEG
        )

        // A non-null upload result ends the method here, leaving the cache, stored icon xid and
        // analytics untouched.
        if (tileImageUpload != null) return

        val url = restApi.iconUrlForImageID(imageXid)
        // The bytes go into the small cache under the same URL built from the xid.
        fresco.insertIntoSmallCache(url, data)

        conversationDao.setIconXid(conversationId, imageXid)

        // Each type logs its own event with Home as source; test bots log nothing.
        when (conversation.conversationType) {
            ConversationType.GROUP -> tileImageAnalytics.groupTileSet(TileImageAnalytics.Source.Home)
            ConversationType.BROADCAST -> tileImageAnalytics.broadcastTileSet(TileImageAnalytics.Source.Home)
            ConversationType.ONE_ON_ONE -> tileImageAnalytics.chatTileSet(TileImageAnalytics.Source.Home)
            ConversationType.TESTBOT -> pass
        }
    }
}
