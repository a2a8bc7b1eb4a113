/*
 * Builds a Context value that bundles one conversation, the reason the attention-seeker logic is
 * running, and an Android context with the banner, takeover and tooltip trackers, paid-product
 * manager, plan features and preferences inherited from HomeAttentionSeekerCoordinator.
 * createContext takes the three per-call values and reads the rest from the coordinator's
 * inherited properties at call time.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator

@StabilityInferred(parameters = 0)
open class ConversationAttentionSeekerCoordinator : HomeAttentionSeekerCoordinator() {

    /**
     * Inputs for deciding what to show in a conversation; the field named context is the Android
     * context, not this type.
     */
    data class Context(
        val conversation: Conversation,
        val source: ConversationContextSource,
        val context: android.content.Context,
        val bannerTracker: BannerDidAppearTracker,
        val takeoverTracker: TakeoverDidAppearTracker,
        val tooltipTracker: TooltipDidAppearTracker,
        val paidProductManager: PaidProductManager,
        val planFeatures: SubscriptionPlanFeatures,
        val preferences: KeyValueStore,
    )

    fun createContext(
        conversation: Conversation,
        source: ConversationContextSource,
        context: android.content.Context,
    ) = Context(
        conversation,
        source,
        context,
        bannerTracker,
        takeoverTracker,
        tooltipTracker,
        paidProductManager,
        planFeatures,
        preferences,
    )
}
