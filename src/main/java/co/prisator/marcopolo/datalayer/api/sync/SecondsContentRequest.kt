/*
 * Builds the server addresses for a second's thumbnail and playable content from its id, publisher
 * and optional digest. Each address is recomputed on every read from a base URL chosen by build
 * flavor, so the object stores only the four constructor values.
 */
package co.prisator.marcopolo.datalayer.api.sync

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.BuildFlavor
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.imageLoader.ImageLoaderRequest

data class SecondsContentRequest(
    val secondXid: String,
    val publisherXid: UserXid,
    val digest: String? = null,
    val videoXid: String? = null
) {

    /**
     * Builds a request from a SecondIntf, wrapping its raw publisher id in a UserXid.
     */
    constructor(second: SecondIntf) : this(
        secondXid = second.secondXid,
        publisherXid = UserXid(second.publisherXid),
        digest = second.digest,
        videoXid = second.videoXid
    )

    /**
     * Read again on each access, so a changed system property takes effect at once; the !! throws
     * if the application has no environment yet.
     */
    private val baseUrl: String get() {
        val env = MPApplication.getInstance().environment!!
        // The system property api.base.url, if set, names the address instead.
        return System.getProperty("api.base.url") ?: if (env.buildFlavor == BuildFlavor.PROD) {
            "https://service.example/api/v4/"
        } else {
            "https://dev.service.example/api/v4/"
        }
    }

    val thumbImageRequest: ImageLoaderRequest get() {
        // The digest becomes an extra query parameter only when present, e.g. secondXid "s1",
        // publisher "p1", digest "d" gives "…thumbnail/s1?publisher=p1&digest=d", and without a
        // digest the "&digest=d" part is omitted.
        val thumbId = if (digest == null) {
            "${baseUrl}seconds/content/thumbnail/$secondXid?publisher=${publisherXid.raw}"
        } else {
            "${baseUrl}seconds/content/thumbnail/$secondXid?publisher=${publisherXid.raw}&digest=$digest"
        }

        // The cache key never includes the digest, so requests for one second and publisher share
        // a single cache entry whatever their digest.
        return ImageLoaderRequest(
            remoteUri = thumbId,
            cacheKey = "${baseUrl}seconds/content/thumbnail/$secondXid?publisher=${publisherXid.raw}"
        )
    }

    val legacyContentUrl: String get() {
        // Same shape as the thumbnail address but under the playable path, with no separate cache
        // key.
        return if (digest == null) {
            "${baseUrl}seconds/content/playable/$secondXid?publisher=${publisherXid.raw}"
        } else {
            "${baseUrl}seconds/content/playable/$secondXid?publisher=${publisherXid.raw}&digest=$digest"
        }
    }
}
