/*
 * Bundles the interaction source with analytics properties describing where a conversation was
 * opened from; home status and substatus are optional and default to null.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema

class ConversationOpenContext(
    val sourceOfInteraction: SenderSourceOfInteraction,
    val source: AnalyticSchema.Properties.ConversationOpenSource,
    val homeStatus: AnalyticSchema.Properties.ConversationHomeStatus? = null,
    val homeSubstatus: AnalyticSchema.Properties.ConversationHomeSubstatus? = null
)
