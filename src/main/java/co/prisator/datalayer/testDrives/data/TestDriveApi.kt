/*
 * Declares the two Retrofit calls that create a test drive and patch one under the me/test-drive
 * path, and the request bodies they send. Both calls suspend and return the raw Response, so
 * callers can check the status before reading the parsed TestDriveDTO.Response.
 */
package co.prisator.datalayer.testDrives.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface TestDriveApi {

    @POST("me/test-drive")
    suspend fun create(
        @Body body: CreateBodyDTO
    ): Response<TestDriveDTO.Response>

    /**
     * The xid fills the {test_drive_id} path segment. Only the offer time, the start time and the
     * cancel flag travel in this request.
     */
    @PATCH("me/test-drive/{test_drive_id}")
    suspend fun update(
        @Path("test_drive_id") xid: String,
        @Body body: UpdateBodyDTO
    ): Response<TestDriveDTO.Response>

    /**
     * offeredAt, startedAt and acceptBy may be null. Every other field is required, and its
     * adapter throws when one is absent.
     */
    @JsonClass(generateAdapter = true)
    data class CreateBodyDTO(
        @Json(name = "name") val name: String,
        @Json(name = "user_id") val userId: String,
        @Json(name = "gifted") val isGifted: Boolean,
        @Json(name = "cancelled") val isCancelled: Boolean,
        @Json(name = "days") val daysLength: Long,
        @Json(name = "can_offer_at") val canOfferAt: Long,
        @Json(name = "offered_at") val offeredAt: Long?,
        @Json(name = "started_at") val startedAt: Long?,
        @Json(name = "accept_by") val acceptBy: Long?
    )

    @JsonClass(generateAdapter = true)
    data class UpdateBodyDTO(
        @Json(name = "offered_at") val offeredAt: Long?,
        @Json(name = "started_at") val startedAt: Long?,
        @Json(name = "cancelled") val isCancelled: Boolean
    )
}
