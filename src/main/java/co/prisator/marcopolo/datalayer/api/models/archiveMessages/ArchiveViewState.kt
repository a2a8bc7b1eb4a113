/*
 * Archive view states, parsed from lowercase JSON names, each carrying an uppercase jsonValue.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

import com.squareup.moshi.Json

enum class ArchiveViewState(val jsonValue: String) {
    @Json(name = "delay_required")
    DELAY_REQUIRED("DELAY_REQUIRED"),

    @Json(name = "requested")
    REQUESTED("REQUESTED"),

    @Json(name = "playable")
    PLAYABLE("PLAYABLE")
}
