/*
 * Sends test drive create and update calls through TestDriveApi. Each call converts Instant times
 * to epoch seconds and runs inside executeRequest, which gives back a Result of
 * TestDriveDTO.Response. create checks the HTTP status itself and throws a TestDriveException on
 * failure. update returns the raw response with no status check.
 */
package co.prisator.datalayer.testDrives.data

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.executeRequest
import java.net.HttpURLConnection
import java.time.Instant

class TestDriveWebService(
    private val api: TestDriveApi,
) : LogProducer {
    suspend fun create(
        name: String,
        userId: String,
        isGifted: Boolean,
        daysLength: Long,
        canOfferAt: Instant,
        offeredAt: Instant?,
        startedAt: Instant?,
        acceptBy: Instant?,
    ): Result<TestDriveDTO.Response> {
        return executeRequest {
            // Times are sent as whole epoch seconds, so fractions are dropped: an Instant 10.9 s
            // after the epoch goes out as 10. Null times stay null. New test drives are always
            // created with isCancelled false.
            val response = api.create(
                body = TestDriveApi.CreateBodyDTO(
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
            )
            // A failed status is thrown as a TestDriveException: 403 becomes
            // TEST_DRIVE_USER_ALREADY_ON_PLUS, and every other failing code becomes UNKNOWN.
            if (!response.isSuccessful) {
                throw when (response.code()) {
                    HttpURLConnection.HTTP_FORBIDDEN ->
                        TestDriveException(TestDriveException.ExceptionType.TEST_DRIVE_USER_ALREADY_ON_PLUS)

                    else ->
                        TestDriveException(TestDriveException.ExceptionType.UNKNOWN)
                }
            }

            // Only successful responses get here, and the block returns them to executeRequest.
            response
        }
    }

    /**
     * Unlike create, this method does not check the response status. xid selects the test drive,
     * and times are sent as whole epoch seconds, with null staying null.
     */
    suspend fun update(
        xid: String,
        offeredAt: Instant?,
        startedAt: Instant?,
        isCancelled: Boolean,
    ): Result<TestDriveDTO.Response> {
        return executeRequest {
            api.update(
                xid,
                TestDriveApi.UpdateBodyDTO(
                    offeredAt = offeredAt?.epochSecond,
                    startedAt = startedAt?.epochSecond,
                    isCancelled = isCancelled
                )
            )
        }
    }
}
