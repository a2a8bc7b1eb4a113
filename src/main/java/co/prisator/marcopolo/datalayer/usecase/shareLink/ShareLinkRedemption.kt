/*
 * Holds the result of a successful redemption. Shared fields are the token, the redeemed user id
 * and the channel. Each subclass adds the data its channel needs: a conversation for one-on-one
 * links, or a publisher id for Seconds albums.
 */
package co.prisator.marcopolo.datalayer.usecase.shareLink

import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation

sealed class ShareLinkRedemption(
    val token: String,
    val userId: String,
    val channel: ShareLinkChannel
) {
    /**
     * This is a when expression with no else branch, so every ShareLinkChannel value needs a
     * branch here. For example, TELL_A_FRIEND is reported as INDIVIDUAL.
     */
    val analyticsChannel: AnalyticSchema.Properties.ShareLinkChannel = when (channel) {
        ShareLinkChannel.TELL_A_FRIEND -> AnalyticSchema.Properties.ShareLinkChannel.INDIVIDUAL
        ShareLinkChannel.SECONDS -> AnalyticSchema.Properties.ShareLinkChannel.SECONDS_ALBUM
    }

    class OneOnOneConversation(
        token: String,
        userId: String,
        channel: ShareLinkChannel,
        val conversation: Conversation
    ) : ShareLinkRedemption(token, userId, channel)
    /**
     * RedeemShareLinkUseCase sets publisherXid to the same value as userId.
     */
    class SecondsAlbum(
        token: String,
        userId: String,
        channel: ShareLinkChannel,
        val publisherXid: String
    ) : ShareLinkRedemption(token, userId, channel)
}
