/*
 * Gates link previews on the LinkPreviews subscription feature. getBy returns a cold flow that
 * checks availability when it is collected, then either relays the repository's OpenGraph flow or
 * emits one RemotelyFetched.None. messageLinkPreviewLabel runs the same check synchronously and
 * returns the text with its links shortened.
 */
package co.prisator.conversationscreen.linkPreviews.domain

import co.prisator.common.urls.ShortenedLinkifyData
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.datalayer.common.RemotelyFetched
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadata
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class LinkPreviewUseCases(
    private val openGraphRepository: OpenGraphMetadataRepository,
    private val subscriptionFeaturesUseCases: SubscriptionFeaturesUseCases,
) {
    fun getBy(mxid: MessageXid): Flow<RemotelyFetched<OpenGraphMetadata>> = flow {
        // The check runs when the flow is collected, not when getBy is called, so each collector
        // sees the current subscription state.
        if (subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.LinkPreviews)) {
            emitAll(openGraphRepository.getBy(mxid))
        } else {
            emit(RemotelyFetched.None())
        }
    }

    fun messageLinkPreviewLabel(text: String?): String? {
        text?.let {
            if (subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.LinkPreviews)) {
                val shortenedList = ShortenedLinkifyData.from(it, 1).let { linkifyData ->
                    if (linkifyData.foundUrls.isEmpty() == true) {
                        null
                    } else {
                        linkifyData
                    }
                }
                val shortenedLink = shortenedList?.shortenedText
                // Null covers null text, an unavailable feature, no found URLs, and an empty
                // shortened text, so callers never receive an empty string.
                return if (shortenedLink.isNullOrEmpty()) {
                    null
                } else {
                    shortenedLink
                }
            }
        } ?: return null
        return null
    }
}
