/*
 * Wraps TranscriptApi calls for a message's full transcript, a plain summary and a structured
 * summary, each keyed by xid. Every call goes through executeRequest and ends as a nullable value:
 * a failed request and a response whose success flag is false both become null. The structured
 * path sends a prompt built from the sender's short name, then parses the returned result string
 * into PromptSummaryJson with Moshi.
 */
package co.prisator.model.transcript.data

import co.prisator.common.logging.SimpleLogger
import co.prisator.common.utils.executeRequest
import com.squareup.moshi.Moshi

class TranscriptWebService(private val api: TranscriptApi) : SimpleLogger {

    suspend fun fullTranscript(xid: String): FullTranscriptResponseDTO? {
        // Null covers both a failed request and a delivered response with success false, so
        // callers cannot tell the two apart.
        return executeRequest { api.fullTranscript(xid) }
                .getOrNull()
                ?.takeIf { it.success }
    }

    suspend fun summary(senderShortName: String, xid: String): String? {
        // The API takes xid first and the sender name second, the reverse of this method's
        // parameter order.
        return executeRequest { api.summary(xid, senderShortName) }
                .getOrNull()
                ?.takeIf { it.success }
                ?.summary
    }

    suspend fun promptSummary(senderShortName: String, xid: String): PromptSummaryJson? {
        val result = executeRequest {
            // The request carries the literal "chatgpt", two flags and the prompt text built for
            // this sender.
            api.promptSummary(xid, PromptSummaryRequestDTO("chatgpt", true, false, prompt(senderShortName)))
        }
        logd { "::summary($senderShortName) - $result" }

        // Returning early here means the parse below only ever sees a successful response.
        val json = result
                .getOrNull()
                ?.takeIf { it.success }
                ?: return null

        // The response's result field is itself a JSON string. A malformed string is logged and
        // becomes null rather than throwing, and fromJson can also return null for a JSON null
        // literal.
        return json
                .runCatching {
                    val moshiAdapter = Moshi.Builder().build().adapter(PromptSummaryJson::class.java)

                    moshiAdapter.fromJson(json.result)
                }
                .getOrElse {
                    loge(it)
                    null
                }
    }

    /**
     * trimIndent strips the common indentation, and the sender's short name is interpolated into
     * the instructions three times.
     */
    private fun prompt(senderShortName: String) = """

Instructions:
-------------- 
The input is an approximate live transcript of message from $senderShortName. Discuss the message in present tense, for example "$senderShortName describes his day" instead of "$senderShortName described his day".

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

    /**
     * Raw strings cannot escape a dollar sign, so the $schema key inside the prompt interpolates
     * this property to print the literal text.
     */
    private val schema = "\$schema"

    companion object {
        const val FULL_TRANSCRIPT_VERSION = 1
        const val SUMMARY_VERSION = 3
    }
}
