/*
 * Three archive view states. Moshi's enum adapter uses the lowercase @Json names, while jsonValue
 * keeps a separate uppercase string.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.Json

enum class ArchiveViewState(val jsonValue: String) {
    @Json(name = "delay_required")
    DELAY_REQUIRED(jsonValue = "DELAY_REQUIRED"),

    @Json(name = "requested")
    REQUESTED(jsonValue = "REQUESTED"),

    @Json(name = "playable")
    PLAYABLE(jsonValue = "PLAYABLE")
}
