/*
 * Reads the stored main-API and video tokens from a KeyValueStore. Also returns request copies
 * carrying a Bearer Authorization header or a Pony X-Auth-Token header, and header() replaces any
 * earlier value.
 */
package co.prisator.marcopolo.datalayer.api

import co.prisator.hbmx.KeyValueStore
import okhttp3.Request

internal val KeyValueStore.authToken: String?
    get() = getString("HBMX_API_TOKEN")
internal val KeyValueStore.videoAuthToken: String?
    get() = getString("HBMX_VIDEO_API_TOKEN")
internal fun Request.addingAuthToken(token: String): Request = this
        .newBuilder()
        .header("Authorization", "Bearer $token")
        .build()
internal fun Request.addingPonyAuthToken(videoAuthToken: String): Request = this
        .newBuilder()
        .header("X-Auth-Token", videoAuthToken)
        .build()
