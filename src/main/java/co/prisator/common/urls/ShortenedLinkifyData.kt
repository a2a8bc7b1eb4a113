package co.prisator.common.urls

import android.text.style.URLSpan
import android.text.util.Linkify
import java.net.URI

data class ShortenedLinkifyData(
    val shortenedText: String,
    val foundUrls: List<URI>
) {
    companion object {
        /** Shortens the links in [text]; the first [removeCount] links are removed entirely. */
        fun from(text: CharSequence, removeCount: Int = 0): ShortenedLinkifyData {
            val linkify = LinkifyStringBuilder(text);

            Linkify.addLinks(linkify, Linkify.WEB_URLS);
            // The URIs are taken before any edits, so they reflect the full original links.
            val foundUrls =
                linkify.foundUrlSpans.map {
                    URI(it.url.replace("http:", "https:"))
                };

            // Iterates over a copy because the edit methods call setSpan, which appends to
            // foundUrlSpans.
            linkify.foundUrlSpans.toList()
                .forEachIndexed { index, urlSpan: URLSpan ->
                    if (index < removeCount) {
                        linkify.clearUrlSpan(urlSpan);
                    } else {
                        linkify.removePrefix("http://", urlSpan);
                        linkify.removePrefix("https://", urlSpan);
                        linkify.removePrefix("www.", urlSpan);
                        linkify.truncate(urlSpan);
                        linkify.breakOnSlash(urlSpan);
                    }
                };

            // Trimming drops whitespace left at either end after links are removed.
            return ShortenedLinkifyData(linkify.toString().trim(), foundUrls)
        }
    }
}
