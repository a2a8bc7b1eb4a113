/*
 * When the feature flag is on at construction time, this observes a stored boolean preference and
 * tells the delegate which broadcast conversation the invite tile should show. Observation is
 * bound to the delegate's view lifecycle owner, which is read once, at construction.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.liveDataBoolean

class BroadcastInviteTileController(
    private val _delegate: BroadcastInviteTileControllerDelegate,
    private val _preferences: KeyValueStore = Preferences.getInstance()
) {
    init {
        if (FeatureManager.bcastInviteTileAndroid.get()) {
            _preferences.liveDataBoolean(
                "SHOW_BCAST_INVITE_TILE"
            ).observe(_delegate.viewLifecycleOwner) { showInviteTile ->
                val conversationXid = if (showInviteTile == true) {
                    _preferences.getString(
                        "BROADCAST_XID_FOR_INVITE_TILE"
                    )
                } else {
                    null
                }
                val broadcast = conversationXid?.let { xid ->
                    Conversation.queryByXid(xid).synchronouslyOnMain
                }
                _delegate.onInviteTileVisibilityChanged(broadcast)
            }
        }
    }
}
