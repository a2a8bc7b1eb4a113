/*
 * Records invites for conversations and delegates every other InviteDao method straight to the
 * injected dao. createInvite counts the conversation's storyline messages, asks SourceBatchIntf
 * for a source batch, flattens it into an InviteRoom and inserts that row.
 */
package co.prisator.datalayer.invite

import co.prisator.contracts.datalayer.data.Cid
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchIntf

/**
 * The Room implementation of the [InviteRepository] interface.
 */
class RoomInviteRepository(
    private val inviteDao: InviteDao,
    private val conversationDao: ConversationDao,
    private val sourceBatch: SourceBatchIntf
) : InviteRepository, InviteDao by inviteDao {

    /**
     * Suspends while both dao calls run.
     */
    override suspend fun createInvite(cid: Cid, inviteSource: InviteSource) {
        val countStorylineResult = conversationDao.countStorylineMessagesExcludingIntro(cid)
        // More than one message chooses the reinvite batch. For example, a count of 2 goes to
        // batchVideoReinvite, while a count of 1 or 0 goes to batchIndividualVideo.
        val sourceBatchCalc = if (countStorylineResult > 1) {
            sourceBatch.batchVideoReinvite(inviteSource)
        } else {
            sourceBatch.batchIndividualVideo(inviteSource)
        }

        // A null batch leaves all five flags false. An id of 0 lets Room generate the key on
        // insert.
        val inviteRoom = InviteRoom(
            id = 0,
            conversationId = cid.value,
            source = sourceBatchCalc.source,
            videoBatch = sourceBatchCalc.batch?.video ?: false,
            groupBatch = sourceBatchCalc.batch?.group ?: false,
            reInviteBatch = sourceBatchCalc.batch?.reinvite ?: false,
            emptyBatch = sourceBatchCalc.batch?.empty ?: false,
            attachmentBatch = sourceBatchCalc.batch?.attachment ?: false,
        )
        inviteDao.insert(inviteRoom) // Save to database
    }
}
