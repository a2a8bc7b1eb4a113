/*
 * A response wrapper read by Moshi's generated adapter, where the record sits under the test_drive
 * key.
 */
package co.prisator.marcopolo.datalayer.api.models.testDrive

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TestDriveResponseDTO(
    @Json(name = "test_drive")
    val testDrive: TestDriveDTO,
)
