/*
 * Host side of the invite tile controller: a lifecycle owner for observation, and a callback that
 * receives the broadcast or null.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile

import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.models.Conversation

interface BroadcastInviteTileControllerDelegate {

    val viewLifecycleOwner: LifecycleOwner

    fun onInviteTileVisibilityChanged(broadcast: Conversation?)
}
