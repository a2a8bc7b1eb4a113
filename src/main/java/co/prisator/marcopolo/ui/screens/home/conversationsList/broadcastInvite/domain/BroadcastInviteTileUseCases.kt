/*
 * Drives a home-screen tile that invites the user to a broadcast conversation reached through a
 * stored share-link id. A one-time check redeems that id, saves the resulting conversation xid in
 * preferences, and raises a show flag when the user is only invited. broadcastInvitation watches
 * the flag, the xid and the conversation row, and turns them into tile data or null.
 * prepareForBroadcastInvites arms the check for new-user logins, and broadcastInviteJoined lowers
 * the flag so the flow emits null.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.domain

import androidx.lifecycle.asFlow
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.utils.liveDataBoolean
import co.prisator.marcopolo.utils.liveDataString
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BroadcastInviteTileUseCases(
    private val ioScope: CoroutineScope,
    private val preferences: KeyValueStore,
    private val conversationOps: ConversationOpsIntf,
    private val conversationDao: ConversationDao,
    private val userManager: UserManagerIntf,
    private val userTitleBuilder: UserTitleBuilder,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val conversationImageUrlResolver: ConversationImageUrlResolverIntf,
    private val conversationTypeResolver: ConversationTypeResolver
) {
    /**
     * Emits null unless the flag is true, an xid is stored, and the row resolves to a broadcast
     * with both its xid and creator xid set.
     */
    fun broadcastInvitation(): Flow<BroadcastInvitation?> {
        // Each preference change yields a new inner flow, and flatMapLatest drops the previous row
        // observation, so rows for an old xid stop arriving.
        return combine(
            preferences.liveDataBoolean("SHOW_BCAST_INVITE_TILE").asFlow(),
            preferences.liveDataString("BROADCAST_XID_FOR_INVITE_TILE").asFlow()
        ) { showingTile, broadcastXid ->
            if (broadcastXid != null && showingTile == true) {
                conversationDao.getByXid(broadcastXid)
            } else {
                flowOf<ConversationRoom?>(null)
            }
        }.flatMapLatest { it }.map { room ->
            if (room == null ||
                conversationTypeResolver.resolve(room) != ConversationType.BROADCAST ||
                room.xid == null || room.creatorXid == null
            ) {
                return@map null
            }

            // The non-null assertions are covered by the checks above, and missing titles become
            // empty strings.
            return@map BroadcastInvitation(
                xid = ConversationXid(room.xid!!),
                conversationId = room.conversationId,
                conversationTitle = conversationTitleBuilder.build(room, false).orEmpty(),
                creatorTitle = userTitleBuilder.build(room.creatorXid!!, false).orEmpty(),
                imageUrl = conversationImageUrlResolver.resolve(room, false)
            )
        }
    }

    /**
     * Runs the check on ioScope without waiting, and the returned Job lets a caller join or cancel
     * it.
     */
    fun broadcastInviteTileCheck(): Job {
        return ioScope.launch {
            performBroadcastInviteTileCheck()
        }
    }

    private suspend fun performBroadcastInviteTileCheck() {
        // An unset flag reads as null and still lets the check run, so only an explicit false
        // stops it.
        if (preferences.getBoolean("CAN_DO_BCAST_INVITE_TILE_CHECK") == false) {
            return
        }
        // A missing share id, or a failed redeem below, returns before the flag is cleared, so a
        // later call tries again.
        val shareCastId = preferences.getString("DEEP_LINK_SHARECAST_ID") ?: return
        val response = conversationOps.redeemGroupShareLink(shareCastId)
        if (response.status != RedeemGroupShareLinkResponseStatus.NO_ERROR) {
            return
        }
        // The xid is saved before the row lookup, so the flow can track the conversation even when
        // the tile stays hidden.
        preferences.setString(
            "BROADCAST_XID_FOR_INVITE_TILE",
            response.conversationID
        )
        // Only the row's current value is read, and a missing row leaves the tile hidden.
        val room = conversationDao.getByXid(response.conversationID).first()
        when (room?.joinState) {
            ConversationJoinState.BROADCAST_INVITED -> {
                preferences.setBoolean("SHOW_BCAST_INVITE_TILE", true)
            }
            ConversationJoinState.BROADCAST_JOINED,
            ConversationJoinState.UNKNOWN,
            ConversationJoinState.BROADCAST_INVITED_INDIRECT -> pass
            null -> pass
        }
        // Reached only after a successful redeem, so the check is spent whatever the join state
        // turned out to be.
        preferences.setBoolean("CAN_DO_BCAST_INVITE_TILE_CHECK", false)
    }

    fun broadcastInviteJoined() {
        preferences.setBoolean("SHOW_BCAST_INVITE_TILE", false)
    }

    fun prepareForBroadcastInvites() {
        // Arms the check only for new-user logins.
        if (userManager.didLoginAsNewUser()) {
            preferences.setBoolean("CAN_DO_BCAST_INVITE_TILE_CHECK", true)
        }
    }
}
