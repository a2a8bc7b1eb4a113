/*
 * Declares the Retrofit calls that create the current user's test drive and later patch it. Both
 * return a TestDriveResponseDTO. The create body carries the full record. The update body carries
 * only the offer, start and cancel state, and picks the record by the xid in the path.
 */
package co.prisator.marcopolo.datalayer.repository.testDrive

import co.prisator.marcopolo.datalayer.api.models.testDrive.TestDriveResponseDTO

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
    ): Response<TestDriveResponseDTO>

    /**
     * xid fills the test_drive_id path segment, which picks the test drive that the PATCH changes.
     */
    @PATCH("me/test-drive/{test_drive_id}")
    suspend fun update(
        @Path("test_drive_id") xid: String,
        @Body body: UpdateBodyDTO
    ): Response<TestDriveResponseDTO>

    @JsonClass(generateAdapter = true)
    data class CreateBodyDTO(
        @Json(name = "name")
        val name: String,
        @Json(name = "user_id")
        val userId: String,
        @Json(name = "gifted")
        val isGifted: Boolean,
        @Json(name = "cancelled")
        val isCancelled: Boolean,
        @Json(name = "days")
        val daysLength: Long,
        @Json(name = "can_offer_at")
        val canOfferAt: Long,
        @Json(name = "offered_at")
        val offeredAt: Long?,
        @Json(name = "started_at")
        val startedAt: Long?,
        @Json(name = "accept_by")
        val acceptBy: Long?,
    )

    /**
     * Only three fields go out in the PATCH. offeredAt and startedAt may be null, but isCancelled
     * must always be given.
     */
    @JsonClass(generateAdapter = true)
    data class UpdateBodyDTO(
        @Json(name = "offered_at")
        val offeredAt: Long?,
        @Json(name = "started_at")
        val startedAt: Long?,
        @Json(name = "cancelled")
        val isCancelled: Boolean,
    )

}
