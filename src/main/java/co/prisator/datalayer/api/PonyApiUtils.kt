package co.prisator.datalayer.api

class PonyApiUtils {
    companion object {
        const val videoRelativePath = "videos/{video_xid}/mp4/video"
        const val videoRelativePathVideoXidParam = "video_xid"
        const val writeTokenHeader = "X-Write-Token"
        const val readTokenHeader = "X-Read-Token"
        const val authTokenHeader = "X-Auth-Token"
        const val useRedirectsHeader = "X-Use-Redirects"
        const val prebufferHeader = "X-Prebuffer"
        const val shouldWaitDefault = true
        const val waitSecondsDefault = 20

        fun relativePathForVideo(videoXid: String): String {
            // Example: "abc.va" gives "videos/abc.va/mp4/video". Unlike Retrofit's @Path, replace
            // does no URL encoding.
            return videoRelativePath.replace("{$videoRelativePathVideoXidParam}", videoXid)
        }

        fun fullUrlForVideo(videoXid: String, apiClient: ApiClient): String {
            val region = ponyRegionForVideo(videoXid)
            val baseUrl = ponyBaseUrlForRegion(region, apiClient)
            return baseUrl + relativePathForVideo(videoXid)
        }

        suspend fun headersForGetRequest(
            apiClient: ApiClient,
            readToken: String,
            useCloudfrontRedirects: Boolean,
            usePrebuffer: Boolean
        ): Map<String, String> {
            // The !! throws NullPointerException when the stored video token is empty. The
            // Booleans become "true" or "false", matching the PonyApi.get headers.
            return mapOf(
                authTokenHeader to apiClient.authManager.getVideoAuthToken()!!,
                readTokenHeader to readToken,
                useRedirectsHeader to useCloudfrontRedirects.toString(),
                prebufferHeader to usePrebuffer.toString()
            )
        }

        /**
         * Returns the suffix of a video Id.
         *
         * This should be appended to the pony host to route the request to the correct
         * server.
         * example:
         *   video xid: asdfasdfasdfasdf.va
         *   region is va
         *
         * @param videoXid: the full video xid
         */
        fun ponyRegionForVideo(videoXid: String): String {
            // "a.b.va" gives "va". An xid with no dot gives the whole xid back as the region.
            val videoXidParts = videoXid.split(".")
            return videoXidParts.last()
        }

        /**
         * Appends a region to the relevant pony host depending on what build flavor we're
         * running.
         *
         * @param region: the region of pony, as returned from the pony region for the request
         */
        fun ponyBaseUrlForRegion(region: String, apiClient: ApiClient): String {
            // Any flavor other than Dev gets the production host. The trailing "/" lets Retrofit
            // resolve the relative paths beneath /api/v4/. The system property api.base.url, if
            // set, names the address instead.
            return System.getProperty("api.base.url") ?: when (apiClient.buildFlavor) {
                is ApiClient.BuildFlavor.Dev -> "https://video-dev-$region.videohost.example/api/v4/"
                else -> "https://video-$region.videohost.example/api/v4/"
            }
        }
    }
}
