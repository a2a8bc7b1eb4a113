/*
 * Immutable holder describing how a conversation is opened; only the two source fields are
 * required.
 */
package co.prisator.common.navigation

import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.time.Duration

class ConversationOpenContext @JvmOverloads constructor(
    val sourceOfInteraction: SenderSourceOfInteraction,
    val source: AnalyticSchema.Properties.ConversationOpenSource,
    val homeStatus: AnalyticSchema.Properties.ConversationHomeStatus? = null,
    val homeSubstatus: AnalyticSchema.Properties.ConversationHomeSubstatus? = null,
    val forceStartAt: Duration? = null,
)
