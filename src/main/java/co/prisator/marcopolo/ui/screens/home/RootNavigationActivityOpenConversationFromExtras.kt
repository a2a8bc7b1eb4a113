/*
 * Opens a conversation described by launch extras. It reads the id and two enum values from the
 * bundle and clears the id from the activity's intent. It then loads the conversation from the
 * repository and asks the activity, on the main thread, to show it with an open context built from
 * those values.
 */
package co.prisator.marcopolo.ui.screens.home

import android.os.Bundle
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.appComponent
import kotlinx.coroutines.flow.first

internal class RootNavigationActivityOpenConversationFromExtras(
    private val bundle: Bundle,
    private val activity: RootNavigationActivity
) {
    suspend operator fun invoke() {
        val conversationId: Int = bundle.getInt("CONVERSATION_ID")
        // After this removal, later reads of the activity's intent no longer find the id; the
        // value used here was already read from the bundle above.
        activity.intent.removeExtra("CONVERSATION_ID")
        // Enums are stored either by ordinal or as a serializable value
        val sourceOfInteraction: SenderSourceOfInteraction =
            (bundle.getInt("SOURCE_OF_INTERACTION", -1).takeIf { it != -1 }
                ?.let { SenderSourceOfInteraction::class.java.enumConstants?.get(it) }
                ?: bundle.getSerializable("SOURCE_OF_INTERACTION") as SenderSourceOfInteraction?)!!
        val conversationOpenSource: AnalyticSchema.Properties.ConversationOpenSource =
            (bundle.getInt("CONVERSATION_OPEN_SOURCE", -1).takeIf { it != -1 }
                ?.let { AnalyticSchema.Properties.ConversationOpenSource::class.java.enumConstants?.get(it) }
                ?: bundle.getSerializable("CONVERSATION_OPEN_SOURCE") as AnalyticSchema.Properties.ConversationOpenSource?)!!
        val conversation = activity.appComponent.conversationRepository.getById(conversationId.toLong()).first()
        // Showing the conversation is UI work, so it is posted to the main thread.
        PlatformUtils.runOnMain {
            activity.doShowConversationWithCheck(
                conversation,
                ConversationOpenContext(
                    sourceOfInteraction,
                    conversationOpenSource
                )
            )
        }
    }
}
