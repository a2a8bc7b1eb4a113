/*
 * Offers the background-audio takeover alert on the storage hub. The origin and show qualifiers
 * come from the shared BackgroundAudioUpsellProvider. An alert is produced only when the request
 * comes from the playback screen resuming and the shared base requirements hold; otherwise the
 * result is null.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.shared.BackgroundAudioUpsellProvider

internal object BackgroundAudioUpsell : StorageHubAttentionSeekerProvider<TakeoverTrackerKey> {
    private val sharedProvider = BackgroundAudioUpsellProvider()

    override val origin: TakeoverTrackerKey get() = sharedProvider.origin

    override val showQualifiers: Set<ShowQualifier> get() = sharedProvider.showQualifiers

    override suspend fun makeAttentionSeeker(context: StorageHubAttentionSeekerContext): StorageHubAttentionSeeker? {
        if (context.source == StorageHubContextSource.PlaybackScreenDidResume &&
            sharedProvider.baseShowRequirementsSatisfied())
        {
            // The service flag is reset as soon as the alert is produced, before the coordinator
            // presents it.
            BackgroundAudioService.appBackgroundedWhilePoloPlaying = false
            return StorageHubAttentionSeeker.TakeoverAlert(AnalyticSchema.Properties.SubPlusOfferReferrer.BACKGROUND_AUDIO_ALERT___STORAGE_HUB)
        }

        return null
    }
}
