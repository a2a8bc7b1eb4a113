/*
 * Builds one REST request from a method, path and auth mode, and accumulates headers, query
 * parameters and body fields in maps until it is executed. The request is then handed to a
 * RestApiIntf in one of two ways. It can run synchronously and be wrapped in a Response, or it can
 * be queued as a retryable request filed under a category, with no result returned. Query
 * parameters are appended URL-encoded to the path, and body fields become a JSON object. Response
 * turns a failed call into a connection error category by HTTP status and parses the body as JSON.
 */
package co.prisator.marcopolo

import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.marcopolo.errors.ConnectionErrorCode
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory

class RestApiCall @JvmOverloads constructor(
    private val _method: Method,
    private val _path: String,
    private val _authMode: AuthMode = AuthMode.AUTHENTICATED
) {

    /**
     * Adding a name again overwrites the earlier value. Iteration follows insertion order, which
     * fixes the order of query parameters and JSON keys.
     */
    private val _headers = mutableMapOf<String, String>()
    private val _urlParams = mutableMapOf<String, Any>()
    private val _bodyParams = mutableMapOf<String, Any>()

    fun addHeader(name: String, value: String) {
        _headers[name] = value
    }

    fun addUrlParam(name: String, value: Any) {
        _urlParams[name] = value
    }

    fun addBodyParam(name: String, value: Any) {
        _bodyParams[name] = value
    }

    /**
     * The default client comes from ApplicationIntf, and the call throws if none is registered.
     * Headers are copied, so later addHeader calls do not affect a request already sent.
     */
    @JvmOverloads
    fun executeSynchronous(
        restApi: RestApiIntf = ApplicationIntf.getRestApi()!!
    ): Response {
        val bodyBuffer = createBody()
        val genericResponse = restApi.execGenericRequest(
            _method.toString(),
            addURLParams(_path),
            HashMap(_headers),
            bodyBuffer,
            _authMode == AuthMode.AUTHENTICATED
        )

        val responseBody = (genericResponse.body as PlatformBuffer?)?.toByteArray()
        // The call counts as successful only when the generic response has no status object.
        // httpStatus and apiErrorCode pass through unchanged, and a missing body stays null.
        return Response(
            responseBody,
            genericResponse.apiErrorCode,
            genericResponse.httpStatus,
            genericResponse.status == null
        )
    }

    @JvmOverloads
    fun executeRetryable(
        category: String,
        restApi: RestApiIntf = ApplicationIntf.getRestApi()!!
    ) {
        val bodyBuffer = createBody()

        restApi.execRetryableRequest(
            _method.toString(),
            addURLParams(_path),
            category,
            HashMap(_headers),
            bodyBuffer,
            _authMode == AuthMode.AUTHENTICATED
        )
    }

    /**
     * Keys are appended as given, and only values are encoded. For example, "/items" with q="a b"
     * and n=2 becomes "/items?q=a+b&n=2". If encoding throws, the bare path is returned.
     */
    private fun addURLParams(url: String): String {
        try {
            if (_urlParams.isNotEmpty()) {
                var separator = "?"
                val builder = StringBuilder(url)

                for (e in _urlParams.entries) {
                    val param = e.key + "=" + URLEncoder.encode(e.value.toString(), "UTF-8")
                    builder.append(separator).append(param)
                    separator = "&"
                }
                return builder.toString()
            }
        } catch (e: UnsupportedEncodingException) {

            Log.debug("UnsupportedEncodingException", e)
        }

        return url
    }

    // Serializes the body params as a UTF-8 JSON object; empty when there are none.
    private fun createBody(): PlatformBuffer {
        var bytes = ByteArray(0)
        if (_bodyParams.isNotEmpty()) {
            try {
                val body = JSONObject()
                for (e in _bodyParams.entries) {
                    body.put(e.key, e.value)
                }
                bytes = body.toString().toByteArray(StandardCharsets.UTF_8)
            } catch (e: JSONException) {
                // On failure the bytes stay empty, so the request is sent with no body rather than
                // a partial one.
                Log.warn("JSON parsing error")
            }
        }
        return PlatformBuffer(ByteBuffer.wrap(bytes))
    }

    class Response(
        private val _responseBody: ByteArray?,
        private val _apiErrorCode: String?,
        val httpStatus: Int,
        private val _succeeded: Boolean
    ) {

        /**
         * A call that did not succeed is classified by status. For example, 0 or 302 gives
         * CONNECTIVITY_ERROR, 404 gives CLIENT_ERROR and 503 gives SERVER_ERROR.
         */
        val connectionErrorCode: ConnectionErrorCode
            get() {
                if (_succeeded) {
                    return ConnectionErrorCode.SUCCESS
                }

                return if (httpStatus < 400) {
                    ConnectionErrorCode.CONNECTIVITY_ERROR
                } else if (httpStatus < 500) {
                    ConnectionErrorCode.CLIENT_ERROR
                } else {
                    ConnectionErrorCode.SERVER_ERROR
                }
            }

        val apiErrorCode: String?
            get() = _apiErrorCode

        /**
         * Like bodyAsJSONObject: a null body throws, and only malformed JSON gives an empty array.
         */
        fun bodyAsJSONArray(): JSONArray {
            try {
                return JSONArray(
                    String(_responseBody!!, Charsets.UTF_8)
                )
            } catch (e: JSONException) {
                Log.warn("JSON parsing error")
            }

            return JSONArray()
        }

        /**
         * A null body throws a NullPointerException. Malformed JSON is logged and yields an empty
         * JSONObject, which looks the same as a valid empty object.
         */
        fun bodyAsJSONObject(): JSONObject {
            try {
                return JSONObject(
                    String(_responseBody!!, Charsets.UTF_8)
                )
            } catch (e: JSONException) {
                Log.warn("JSON parsing error")
            }

            return JSONObject()
        }
    }

    enum class AuthMode {
        AUTHENTICATED,
        NOT_AUTHENTICATED
    }

    /**
     * toString of each constant is sent as the HTTP method name, so the constant names must match
     * the verbs exactly.
     */
    enum class Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    companion object {

        private val Log = LoggerFactory.getLogger(RestApiCall::class.java)
    }
}
