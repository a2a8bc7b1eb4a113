/*
 * The contract each home banner type implements: its spacing events, and a factory that may return
 * no controller.
 */
package co.prisator.marcopolo.ui.screens.home

interface BannerProvider {
    val spacingEvents: Set<SpacingEvent>
    fun makeBanner(localContext: LocalBannerContext): HomeBannerController?
}
