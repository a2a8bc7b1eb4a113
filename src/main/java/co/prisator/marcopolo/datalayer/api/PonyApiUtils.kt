/*
 * Builds the URL and headers for fetching a video's MP4 from the video service. A video xid
 * carries its region as its last dot-separated segment. That region picks the host, the dev flag
 * picks the dev or production host, and the route template supplies the path. Headers come
 * separately from headersForGetRequest, which is suspend and so must be called from a coroutine.
 */
package co.prisator.marcopolo.datalayer.api

import co.prisator.marcopolo.MPApplication

class PonyApiUtils {

    companion object {

        const val readTokenHeader = "X-Read-Token"
        const val writeTokenHeader = "X-Write-Token"
        const val authTokenHeader = "X-Auth-Token"
        const val useRedirectsHeader = "X-Use-Redirects"
        const val prebufferHeader = "X-Prebuffer"
        const val waitSecondsDefault = 20
        const val shouldWaitDefault: Boolean = true

        // Pony api routes
        const val videoRelativePath = "videos/{video_xid}/mp4/video"

        // Name of the video xid placeholder in [videoRelativePath]
        const val videoRelativePathVideoXidParam = "video_xid"

        /**
         * Replaces the video xid placeholder in [videoRelativePath] with the given video xid
         */
        fun relativePathForVideo(videoXid: String): String {
            // Every "{video_xid}" is replaced with the xid as given, without URL-encoding, so
            // "abc.us1" gives "videos/abc.us1/mp4/video".
            return videoRelativePath.replace("{$videoRelativePathVideoXidParam}", videoXid)
        }

        /**
         * @param videoXid xid to construct for
         * @return full url of the video in the region encoded in its xid
         */
        fun fullUrlForVideo(videoXid: String): String {
            val region = ponyRegionForVideo(videoXid)

            val baseUrl = ponyBaseUrlForRegion(region)

            // The base URL ends with a slash and the route starts without one, so plain
            // concatenation leaves exactly one separator.
            return baseUrl + relativePathForVideo(videoXid)
        }

        /**
         * Headers to use for the get video request
         */
        suspend fun headersForGetRequest(
            readToken: String,
            useCloudfrontRedirects: Boolean,
            usePrebuffer: Boolean
        ): Map<String, String> {
            // If the auth manager returns a null video token, the !! throws instead of sending the
            // request without that header; both flags are sent as "true" or "false".
            return mapOf(
                authTokenHeader to ApiClient.authManager.getVideoAuthToken()!!,
                readTokenHeader to readToken,
                useRedirectsHeader to useCloudfrontRedirects.toString(),
                prebufferHeader to usePrebuffer.toString(),
            )
        }

        /**
         * Parses the xid of the video to get the region.
         */
        fun ponyRegionForVideo(videoXid: String): String {
            // For "abc.us1" the region is "us1"; an xid with no dot gives the whole xid as its
            // region.
            val xidParts = videoXid.split(".")
            return xidParts.last()
        }

        fun ponyBaseUrlForRegion(region: String): String {
            // Both hosts share the same path layout; only the host prefix changes with the dev
            // flag.
            return if (MPApplication.getInstance().isDev) {
                "https://video-dev-$region.video-service.example/api/v4/"
            } else {
                "https://video-$region.video-service.example/api/v4/"
            }
        }
    }
}
