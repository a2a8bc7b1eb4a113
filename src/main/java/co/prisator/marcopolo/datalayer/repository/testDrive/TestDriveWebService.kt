/*
 * Sends test drive create and update calls through a TestDriveApi, which defaults to the shared
 * ApiClient instance, and returns each outcome as a Result. Both methods turn their Instant
 * arguments into epoch seconds, build a request body and run the call inside executeRequest. Only
 * create inspects the HTTP status, and it throws a TestDriveException before the response can
 * leave the block.
 */
package co.prisator.marcopolo.datalayer.repository.testDrive

import co.prisator.marcopolo.datalayer.api.ApiClient
import co.prisator.marcopolo.datalayer.api.models.testDrive.TestDriveErrorType
import co.prisator.marcopolo.datalayer.api.models.testDrive.TestDriveException
import co.prisator.marcopolo.datalayer.api.models.testDrive.TestDriveResponseDTO
import co.prisator.marcopolo.datalayer.api.sync.executeRequest
import co.prisator.marcopolo.logging.LogProducer
import java.time.Instant
import kotlin.Result

class TestDriveWebService(private val api: TestDriveApi = ApiClient.testDriveApi) :
    LogProducer {
    suspend fun create(
        name: String,
        userId: String,
        isGifted: Boolean,
        daysLength: Long,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?,
    ): Result<TestDriveResponseDTO> {
        // Null instants stay null instead of becoming zero, and a new test drive is always sent
        // as not cancelled whatever the other arguments are.
        val dto = TestDriveApi.CreateBodyDTO(
            name = name,
            userId = userId,
            isGifted = isGifted,
            isCancelled = false,
            daysLength = daysLength,
            canOfferAt = canOfferAt.epochSecond,
            offeredAt = offeredAt?.epochSecond,
            startedAt = startedAt?.epochSecond,
            acceptBy = acceptBy?.epochSecond
        )

        return executeRequest {
            api.create(dto).run {
                // A 403 is checked first so it gets its own error type; any other failed status,
                // such as 500, falls through to UNKNOWN.
                if (!isSuccessful && code() == 403) {
                    throw TestDriveException(TestDriveErrorType.TEST_DRIVE_USER_ALREADY_ON_PLUS)
                } else if (!isSuccessful) {
                    throw TestDriveException(TestDriveErrorType.UNKNOWN)
                }
                this
            }
        }
    }

    suspend fun update(
        xid: String,
        offeredAt: Instant?,
        startedAt: Instant?,
        isCancelled: Boolean,
    ): Result<TestDriveResponseDTO> {
        val dto = TestDriveApi.UpdateBodyDTO(
            offeredAt = offeredAt?.epochSecond,
            startedAt = startedAt?.epochSecond,
            isCancelled = isCancelled,
        )
        // Unlike create, this returns the response from the block without checking its status.
        return executeRequest {
            api.update(
                xid = xid,
                body = dto,
            )
        }
    }
}
