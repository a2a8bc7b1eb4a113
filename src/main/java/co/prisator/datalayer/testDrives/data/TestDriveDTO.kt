/*
 * Describes a test drive as read from JSON under Moshi field names, plus a Response wrapper that
 * holds one under the "test_drive" key.
 */
package co.prisator.datalayer.testDrives.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the four timestamps after canOfferAt are nullable; every other field is non-null, so its
 * JSON value must be present.
 */
data class TestDriveDTO(
    @Json(name = "test_drive_id") val xid: String,
    @Json(name = "name") val name: String,
    @Json(name = "gifted") val isGifted: Boolean,
    @Json(name = "cancelled") val isCancelled: Boolean,

    @Json(name = "can_offer_at") val canOfferAt: Long,
    @Json(name = "offered_at") val offeredAt: Long?,
    @Json(name = "started_at") val startedAt: Long?,
    @Json(name = "ends_at") val endsAt: Long?,
    @Json(name = "accept_by") val acceptBy: Long?,

    @Json(name = "days") val daysLength: Long
) {

    @JsonClass(generateAdapter = true)
    data class Response(
        @Json(name = "test_drive") val testDrive: TestDriveDTO
    )
}
