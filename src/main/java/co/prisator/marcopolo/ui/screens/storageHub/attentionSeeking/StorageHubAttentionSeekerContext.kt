/*
 * Inputs handed to every provider: the plan features, which are also used for the qualifier check,
 * what triggered the request, and a takeover tracker.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures

interface StorageHubAttentionSeekerContext {
    val planFeatures: SubscriptionPlanFeatures
    val source: StorageHubContextSource
    val takeoverTracker: TakeoverDidAppearTracker
}
