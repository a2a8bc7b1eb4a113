/*
 * Supplies the origin key, a show-frequency limit and a base eligibility check for the
 * background-audio upsell alert.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker.shared

import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier

class BackgroundAudioUpsellProvider {

    val origin: TakeoverTrackerKey
        get() = TakeoverTrackerKey.BACKGROUND_AUDIO_UPSELL_ALERT

    val showQualifiers: Set<ShowQualifier>
        get() = setOf(ShowQualifier.TakeoverNotShownMoreThan(3, 30))

    /**
     * True only when the plan has neither enthusiast features nor background audio enabled, and
     * the app was backgrounded while playing.
     */
    fun baseShowRequirementsSatisfied(): Boolean =
        !planFeatures.hasEnthusiastFeatures &&
            !planFeatures.isBackgroundAudioEnabled &&
            BackgroundAudioService.appBackgroundedWhilePoloPlaying

    private val planFeatures by lazy { SubscriptionPlanFeatures() }
}
