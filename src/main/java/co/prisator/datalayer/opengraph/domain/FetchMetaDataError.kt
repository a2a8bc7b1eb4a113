/*
 * Sealed failure type for metadata fetches: each subtype pairs a fixed analytics label with a
 * message that names the page URL.
 */
package co.prisator.datalayer.opengraph.domain

import java.net.URI

sealed class FetchMetaDataError : Throwable() {
    /**
     * This is the fixed per-subtype label tracked as the unfurl failure reason, so it stays free
     * of URLs.
     */
    abstract val analyticMessage: String

    class MissingUrl(val url: URI) : FetchMetaDataError() {
        override val analyticMessage: String = "missing url"
        override val message: String = "Missing og:url: $url"
    }

    class MissingTitle(val url: URI) : FetchMetaDataError() {
        override val analyticMessage: String = "missing title"
        override val message: String = "Missing og:title: $url"
    }

    class MissingDescription(val url: URI) : FetchMetaDataError() {
        override val analyticMessage: String = "missing description"
        override val message: String = "Missing og:description: $url"
    }

    class UnknownError(val throwable: Throwable) : FetchMetaDataError() {
        override val analyticMessage: String = "unknown error"
        /**
         * This getter delegates to the wrapped throwable, so it may be null.
         */
        override val message: String? get() = throwable.message
    }
}
