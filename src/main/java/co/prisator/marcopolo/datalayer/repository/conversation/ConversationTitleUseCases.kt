/*
 * Produces display titles for conversations, either as one string from a Conversation model or as
 * a Flow that re-emits when database rows change. Group and broadcast titles come from the stored
 * conversation title, one-on-one titles from the other participant's name, and the test-bot type
 * from a string resource. Missing data yields an empty string rather than an error.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.log
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Builds conversation titles depending on conversation type.
 */
@Deprecated("Use ConversationTitleBuilder instead.")
class ConversationTitleUseCases(
    private val resources: ResourceProviderIntf,
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val userTitleBuilder: UserTitleBuilder,
    private val currentUserManager: CurrentUserManager,
    private val conversationTypeResolver: ConversationTypeResolver
) {

    /**
     * Getter, so the resource is looked up again on every access.
     */
    private val testBotTitle: String
        get() = resources.stringResource(R.string.conversation_polobot_name)

    fun buildFullTitle(conversation: Conversation): String =
        when (conversation.conversationType) {
            // A group or broadcast without a title is logged and shown as an empty string.
            ConversationType.GROUP, ConversationType.BROADCAST -> conversation.title ?: run {
                log.error("Group w/o title: ${ conversation.xid }")
                ""
            }

            ConversationType.ONE_ON_ONE -> conversation.otherUser?.fullName ?: ""
            ConversationType.TESTBOT -> testBotTitle
        }

    /**
     * Null rows are dropped, and each new row cancels the previous inner title flow, so only the
     * latest conversation state drives the output.
     */
    fun buildFullTitle(conversationId: Long): Flow<String> = conversationDao.getById(conversationId)
        .mapNotNull { it }
        .flatMapLatest { buildFullTitle(it) }

    fun buildFullTitle(conversation: ConversationRoom) = buildTitle(conversation = conversation, short = false)

    fun buildShortTitle(conversation: ConversationRoom) = buildTitle(conversation = conversation, short = true)

    /**
     * The type comes from the resolver, not from a stored field, so short and full titles only
     * differ for one-on-one chats.
     */
    private fun buildTitle(conversation: ConversationRoom, short: Boolean): Flow<String> =
        when (conversationTypeResolver.resolve(conversation)) {
            // The row is re-read by id so that later title edits are emitted; repeated identical
            // rows are suppressed.
            ConversationType.GROUP, ConversationType.BROADCAST -> conversationDao.getById(conversation.conversationId)
                .distinctUntilChanged()
                .map { it?.title ?: "" }

            // Without a current user id, the flow emits a single empty string; a missing recipient
            // emits nothing, and a null built name becomes empty.
            ConversationType.ONE_ON_ONE -> currentUserManager.currentUserId
                ?.let { currentUserId ->
                    conversationUserDao.getRecipientForOneOnOne(conversation.conversationId, currentUserId)
                        .distinctUntilChanged()
                        .mapNotNull { it }
                        .map { userTitleBuilder.build(it.user.userId, short) ?: "" }
                }
                ?: flowOf("")

            // Emits once and completes.
            ConversationType.TESTBOT -> flowOf(testBotTitle)
        }
}
