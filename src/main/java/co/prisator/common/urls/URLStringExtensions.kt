package co.prisator.common.urls

import java.net.URI

/**
 * This uses LinkifyStringBuilder logic to detect the first URL found, and returns that URL.
 */
fun String.extractFirstURL(): URI? {
    // Returns null when the text has no link. URISyntaxException can propagate.
    return ShortenedLinkifyData.from(this).foundUrls.firstOrNull();
}
