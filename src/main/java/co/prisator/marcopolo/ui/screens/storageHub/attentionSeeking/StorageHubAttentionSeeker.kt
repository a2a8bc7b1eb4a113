/*
 * Defines the prompts the storage hub coordinator can produce, each takeover alert carrying its
 * offer referrer.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking

import co.prisator.marcopolo.analytics.AnalyticSchema

sealed class StorageHubAttentionSeeker {
    class TakeoverAlert(
        val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
    ) : StorageHubAttentionSeeker()
}
