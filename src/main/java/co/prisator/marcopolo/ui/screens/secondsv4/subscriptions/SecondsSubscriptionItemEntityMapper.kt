/*
 * Turns subscription records into view entities for the subscriptions grid. One convert builds a
 * cell for another user's album. The other builds the current user's own cell, using strings
 * fetched through the injected resource provider.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsSubscriptionWithLatestSecond
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

class SecondsSubscriptionItemEntityMapper(private val _resourceProvider: ResourceProviderIntf) {
    fun convert(mappableItem: SecondsSubscriptionWithLatestSecond): SecondsSubscriptionItemViewEntity? {
        // A subscription whose publisher is not loaded yields null instead of a cell, so callers
        // must skip null results.
        val publisher = mappableItem.subscription.publisher ?: return null

        val subscription = mappableItem.subscription.subscription

        // The badge shows only for unread, unmuted albums, while the thumbnail border follows the
        // unread state alone. For example, an unread muted album gets no badge but still gets the
        // unread border color.
        return SecondsSubscriptionItemViewEntity(
            subscription.publisherXid,
            UserImageViewEntity(publisher, false),
            publisher.secondsAlbumDisplayName,

            mappableItem.isUnread() && !subscription.muteSecondsAdd,
            subscription.muteSecondsAdd,
            subscription.subscriptionType == SubscriptionType.PENDING,

            SecondThumbnailView.Entity.fromSecondWithBorder(
                mappableItem.latestSecond,
                SecondsSubscriptionItemViewEntity.getBorderColor(mappableItem.isUnread()),
            ),

            SecondsAlbumSettingsViewEntity(subscription),
        )
    }

    fun convert(mappableItem: SecondsCurrentUserSubscriptionMappableItem): SecondsCurrentUserItemViewEntity {
        val viewAlbumTitle = _resourceProvider.stringResource(R.string.seconds_current_user_album_btn)
        val createAlbumTitle =
            _resourceProvider.stringResource(R.string.seconds_current_user_album_placeholder_btn)

        // Every field depends on hasSeconds. With seconds, the view-album title is used and the
        // last two flags are true. Without seconds, the placeholder title is used and only the
        // first flag is true.
        return SecondsCurrentUserItemViewEntity(
            if (mappableItem.hasSeconds) viewAlbumTitle else createAlbumTitle,
            !mappableItem.hasSeconds,
            mappableItem.hasSeconds,
            mappableItem.hasSeconds,
            mappableItem.secondsImageViewEntity,
        )
    }
}
