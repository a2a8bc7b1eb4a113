package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import java.time.Instant

/**
 * A banner provider creates a banner for the home screen based on the current app state.
 *
 * `createBanner()` is a suspend function, so it can perform asynchronous work before deciding
 * whether a banner should be shown.
 */
interface BannerProvider : LogProducer {
    val origin: BannerTrackerKey
    /**
     * By default a provider has no spacing events or show qualifiers.
     */
    val spacingEvents: Set<SpacingEvent> get() = emptySet()
    val showQualifiers: Set<ShowQualifier> get() = emptySet()

    /**
     * When the created banner should expire. A null date means it never expires.
     */
    val expirationDate: Instant? get() = null

    /**
     * Returns a factory rather than a controller, so the controller is built only when the factory
     * is invoked; null yields nothing to build.
     */
    suspend fun createBanner(
        localContext: AttentionSeekerContext,
        delegate: BannerControllerDelegate,
    ): (() -> HomeBannerCoordinator.Controller)?
}
