/*
 * Records conversation takeover analytics events, shown or not shown, through the track method
 * inherited from AnalyticsBase. Each event carries the conversation id and the variant as
 * properties. A single lazily created instance is exposed to Java callers as a static getter.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.nudgeConnection

import co.prisator.marcopolo.logging.AnalyticsBase
import kotlin.jvm.JvmStatic

class NudgeConnectionAnalytics : AnalyticsBase() {
    fun conversationTakeoverShow(conversationId: String?, variant: String) {
        conversationTakeover("CONV TAKEOVER SHOW", conversationId = conversationId, variant = variant)
    }

    fun conversationTakeoverNoShow(conversationId: String?, variant: String) {
        conversationTakeover("CONV TAKEOVER NOSHOW", conversationId = conversationId, variant = variant)
    }

    /**
     * Shared by both public events, so they differ only in event name; a null conversationId is
     * handed to the builder as is.
     */
    private fun conversationTakeover(
        eventName: String,
        conversationId: String?,
        variant: String,
    ) {
        val properties = PropertiesBuilder()
            .put("ConversationId", conversationId)
            .put("Variant", variant)

        track(eventName, properties)
    }

    companion object {
        @get:JvmStatic
        val instance: NudgeConnectionAnalytics by lazy {
            NudgeConnectionAnalytics()
        }
    }
}
