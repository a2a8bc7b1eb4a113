/*
 * Declares callbacks for home-screen interactions. They cover showing the phone-number dialog,
 * opening a conversation from a selection or by id with a messageXid, and handling a suggested
 * contact's result code and optional intent. They also cover starting group creation with its
 * creation location and invite source.
 */
package co.prisator.marcopolo.ui.screens.home.main.temp

import android.content.Intent

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.models.Conversation

interface OnHomeInteractionListener {
    fun onShowUpdatePhoneNumberDialog()
    fun onConversationSelected(
        selection: Conversation,
        openContext: ConversationOpenContext
    )

    fun onOpenPolo(
        conversationId: ConversationId,
        messageXid: String,
        openContext: ConversationOpenContext
    )

    fun onSuggestedContactSelected(resultCode: Int, intent: Intent?)
    fun onCreateGroup(
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction
    )
}
