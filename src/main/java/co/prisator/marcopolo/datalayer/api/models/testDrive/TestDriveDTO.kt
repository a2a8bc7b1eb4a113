/*
 * A test drive record mapped from snake_case JSON keys, with the server's test_drive_id held as
 * xid.
 */
package co.prisator.marcopolo.datalayer.api.models.testDrive

import com.squareup.moshi.Json

/**
 * The id, name, flags, canOfferAt and daysLength are non-null, while offer, start, end and
 * accept-by timestamps may be null.
 */
data class TestDriveDTO(
    @Json(name = "test_drive_id")
    val xid: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "gifted")
    val isGifted: Boolean,
    @Json(name = "cancelled")
    val isCancelled: Boolean,
    @Json(name = "can_offer_at")
    val canOfferAt: Long,
    @Json(name = "offered_at")
    val offeredAt: Long?,
    @Json(name = "started_at")
    val startedAt: Long?,
    @Json(name = "ends_at")
    val endsAt: Long?,
    @Json(name = "accept_by")
    val acceptBy: Long?,
    @Json(name = "days")
    val daysLength: Long,
)
