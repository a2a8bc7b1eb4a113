/*
 * Groups the screen's view-entity mappers behind one resource provider, creating each only on
 * first access, so mappers that are never read are never built.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackHeaderViewEntityMapper
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsQuickReplyViewEntityMapper
import co.prisator.marcopolo.ui.screens.secondsv4.root.MySecondsHeaderViewEntityMapper
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsNotesViewEntityMapper
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsSubscriptionPanModalViewEntityMapper

/**
 * As a data class, its equality and copy consider only the resource provider, not the lazily
 * created mappers.
 */
data class SecondsViewEntityMappers(
    private val _resourceProvider: SecondsResourceProviderIntf,
) {
    // region variables -------------------------------------------------------

    val headerViewMapper by lazy { MySecondsHeaderViewEntityMapper(_resourceProvider) }
    val albumPlaybackHeaderViewMapper by lazy { SecondsAlbumPlaybackHeaderViewEntityMapper(_resourceProvider) }

    /**
     * Unlike its siblings, the player mapper takes no resource provider.
     */
    val playerViewMapper by lazy { SecondsPlayerViewEntityMapper() }

    val notesViewMapper by lazy { SecondsNotesViewEntityMapper(_resourceProvider) }

    val subscriptionsPanModalMapper by lazy { SecondsSubscriptionPanModalViewEntityMapper(_resourceProvider) }
    val quickReplyViewMapper by lazy { SecondsQuickReplyViewEntityMapper(_resourceProvider) }

    // endregion

}
