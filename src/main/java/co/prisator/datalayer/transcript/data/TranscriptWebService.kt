/*
 * Wraps TranscriptApi calls for a video's full transcript, its summary and a prompt-driven
 * summary, turning Retrofit responses into Result values that carry a RemoteError on failure.
 * fullTranscript and summary pass their call through executeRetryableRequest, which runs it via
 * the private executeRequest. executeRequest sorts each outcome into Success, a permanent
 * WithErrorCode or a TryAgainLater error. promptSummary instead uses the shared executeRequest
 * utility, then parses the wrapper's result text into PromptSummaryJson with Moshi, giving null on
 * any failure.
 */
package co.prisator.datalayer.transcript.data

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.elapsedMillis
import co.prisator.common.utils.executeRequest
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.Result
import com.squareup.moshi.Moshi
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import retrofit2.Response

/**
 * Holds no mutable state; isVerboseLoggingCleanupEnabled is invoked on each request, so a change
 * in what it returns affects the next 4xx log line.
 */
class TranscriptWebService(
    private val api: TranscriptApi,
    private val isVerboseLoggingCleanupEnabled: () -> Boolean = { true },
) : LogProducer {
    // Inside the raw string in prompt, the text $schema is a Kotlin template, so this property
    // makes it render as the literal text $schema in the JSON Schema.
    private val schema = "\$schema"

    // The tag containing the video xid prefixes every log line for this call; archiveMark is
    // passed to the API as given, including null.
    suspend fun fullTranscript(
        videoMessageInfo: VideoMessageInfoRoom,
        archiveMark: Long?,
    ): Result<FullTranscriptResponseDTO, RemoteError> =
        executeRetryableRequest("Full: ${videoMessageInfo.videoXid.value}") {
            api.fullTranscript(
                videoMessageInfo.videoXid.value,
                videoMessageInfo.conversationXid.value,
                archiveMark,
            )
        }

    // Returns null in three cases: the request fails, the wrapper reports success as false, or
    // parsing throws.
    suspend fun promptSummary(senderShortName: String, xid: VideoXid): PromptSummaryJson? {
        val wrapper =
            co.prisator.common.utils.executeRequest {
                val request =
                    PromptSummaryRequestDTO(
                        "chatgpt",
                        true,
                        false,
                        prompt(senderShortName),
                    )
                api.promptSummary(xid.value, request)
            }.getOrNull() ?: return null
        // A response that arrives but reports failure is treated the same as a failed call.
        if (!wrapper.success) {
            return null
        }
        return try {
            // A new Moshi instance is built on each call; any exception, such as malformed JSON in
            // the returned text, is logged and turned into null instead of being thrown.
            Moshi.Builder().build().adapter(PromptSummaryJson::class.java).fromJson(wrapper.result)
        } catch (e: Throwable) {
            log.error("", e)
            null
        }
    }

    // Unlike fullTranscript, the archive mark comes from the stored VideoMessageInfoRoom rather
    // than from a parameter.
    suspend fun summary(
        senderShortName: String,
        videoMessageInfo: VideoMessageInfoRoom,
    ): Result<SummaryDTO, RemoteError> =
        executeRetryableRequest("Summary: ${videoMessageInfo.videoXid.value}") {
            val request =
                SummaryRequestDTO(
                    senderShortName,
                    videoMessageInfo.conversationXid.value,
                    videoMessageInfo.archiveMark,
                )
            api.summary(
                videoMessageInfo.videoXid.value,
                request,
            )
        }

    // Returns the Result of executeRequest for this request; tag is used only to prefix log
    // messages.
    private suspend fun <T> executeRetryableRequest(tag: String, request: suspend () -> Response<T>): Result<T, RemoteError> {
        var retryCount = 1
        var waitTime = Duration.ofSeconds(3)
        var result = executeRequest(tag, request)
        // Taken after the first attempt, so the elapsed times logged below do not include that
        // attempt.
        val startTime = Instant.now()

        if (retryCount <= 0 && result.isTryAgainError()) {
            delay(waitTime.toMillis())

            do {
                log.info("($tag) Retrying to execute request. Elapsed: ${startTime.elapsedMillis()}ms. Retry count: $retryCount.")
                result = executeRequest(tag, request)
                retryCount++
                waitTime = waitTime.multipliedBy(2)
            } while ((retryCount <= 0 && result.isTryAgainError()).also { keepRetrying ->
                    if (keepRetrying) {
                        delay(waitTime.toMillis())
                    }
                }
            )
        }

        if (retryCount > 1 && retryCount > 0 && result.isTryAgainError()) {
            log.warn("($tag) Exhausted max retry count. Total elapsed time: ${startTime.elapsedMillis()}ms.")
        }

        return result
    }

    // Examples: 200 with a body gives Success; 404 whose error body holds
    // VIDEO_TRANSCRIPT_NOT_FOUND gives TryAgainLater; any other 404 gives WithErrorCode(404); 401
    // gives WithErrorCode(401); 503 gives TryAgainLater.
    private suspend fun <T> executeRequest(tag: String, request: suspend () -> Response<T>): Result<T, RemoteError> =
        try {
            val response = request()
            val code = response.code()
            val body = response.body()

            // A success with a null body, such as a 204, falls through to the last branch and
            // becomes TryAgainLater.
            if (response.isSuccessful && body != null) {
                isVerboseLoggingCleanupEnabled()
                Result.Success(body)
            } else if (code == 404) {
                // A null error body or a missing marker yields false, which makes the 404
                // permanent.
                val isMissingVideoTranscript = response.errorBody()?.string()?.contains("VIDEO_TRANSCRIPT_NOT_FOUND") == true
                if (isMissingVideoTranscript) {
                    Result.Error(data = RemoteError.TryAgainLater)
                } else {
                    log.error("($tag) 404 without VIDEO_TRANSCRIPT_NOT_FOUND, permanent failure: code=$code")
                    Result.Error(data = RemoteError.WithErrorCode(code))
                }
            } else if (code in 400..499) {
                // When the lambda returns true, the response body is left out of the log.
                if (isVerboseLoggingCleanupEnabled()) {
                    log.error("($tag) Server returned unrecoverable error: code=$code")
                } else {
                    log.error("($tag) Server returned a unrecoverable error code: $code. Body: ${response.errorBody()?.string()}")
                }
                Result.Error(data = RemoteError.WithErrorCode(code))
            } else {
                isVerboseLoggingCleanupEnabled()
                Result.Error(data = RemoteError.TryAgainLater)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Any other exception, such as a network failure, is treated as transient.
            log.error("($tag) Unknown exception thrown. Can try again.", t)
            Result.Error(data = RemoteError.TryAgainLater)
        }

    // True only for an Error holding TryAgainLater; Success and WithErrorCode give false.
    private fun Result<*, RemoteError>.isTryAgainError(): Boolean =
        this is Result.Error && data is RemoteError.TryAgainLater

    // Only senderShortName is interpolated; trimIndent removes the shared leading indentation from
    // every line.
    private fun prompt(senderShortName: String): String {
        return """

            Instructions:
            --------------
            The input is an approximate live transcript of message from $senderShortName. Discuss the message in present tense, for example "${senderShortName} describes his day" instead of "${senderShortName} described his day".

            You must format your output as a JSON value that adheres to a given "JSON Schema" instance.
            "JSON Schema" is a declarative language that allows you to annotate and validate JSON documents.
            For example, the example "JSON Schema" instance {"properties": {"foo": {"description": "a list of test words", "type": "array", "items": {"type": "string"}}}, "required": ["foo"]}
            would match an object with one required property, "foo". The "type" property specifies "foo" must be an "array", and the "description" property semantically describes it as "a list of test words". The items within "foo" must be strings.
            Thus, the object {"first":"alpha",foo": ["bar", "baz"]} is a well-formatted instance of this example "JSON Schema". The object {"first":"alpha"},foo": ["bar", "baz"]} is not well-formatted.
            Your output will be parsed and type-checked according to the provided schema instance, so make sure all fields in your output match the schema exactly and conform to all common json standards.
            Here is the JSON Schema instance your output must adhere to.:
            
            {"type":"object","properties":{"process":{"type":"string","description":"Describe your thought process answering this prompt"}, "summary_long":{"type":"string","description":"Summary of the message, using no more than 3 sentences.  In the response correct any misspellings in the message"},"summary_medium":{"type":"string","description":"Summary of the message, using no more than 2 sentences"},"summary_short":{"type":"string","description":"Summary of the message, using no more than 1 sentence"},"key_point_titles":{"type":"array","items":{"type":"string"}, "description":"Titles for the key points in the message"},"key_point_descriptions":{"type":"array","items":{"type":"string"}, "description":"Summary of each key point in the message using no more than 2 sentences language"},"required":["process","summary_long","summary_medium","summary_short","key_point_titles","key_point_descriptions"],"additionalProperties":false,"description":"Structured response to a message transcript","$schema":"http://json-schema.org/draft-07/schema#"}

            Input:
            --------------

            {}

            Response:
            --------------

        """.trimIndent()
    }

    companion object {
        const val FULL_TRANSCRIPT_VERSION = 1
        const val SUMMARY_VERSION = 3
    }
}
