/*
 * Checks how RestApiCall.Response sorts a call into a ConnectionErrorCode and how it parses its
 * body as JSON. The helper builds every response with the same apiErrorCode.
 */
package co.prisator.marcopolo

import co.prisator.marcopolo.errors.ConnectionErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestApiCallResponseTest {

    private fun response(body: String?, httpStatus: Int, succeeded: Boolean) =
        RestApiCall.Response(body?.toByteArray(), "api_error", httpStatus, succeeded)

    @Test
    fun aFailedCallIsClassifiedByItsHttpStatus() {
        // The succeeded flag wins over the status, so a 500 marked succeeded is SUCCESS. Failed
        // calls map status 0 to CONNECTIVITY_ERROR, 404 to CLIENT_ERROR and 503 to SERVER_ERROR.
        assertEquals(ConnectionErrorCode.SUCCESS, response("{}", 500, true).connectionErrorCode)
        assertEquals(ConnectionErrorCode.CONNECTIVITY_ERROR, response(null, 0, false).connectionErrorCode)
        assertEquals(ConnectionErrorCode.CLIENT_ERROR, response(null, 404, false).connectionErrorCode)
        assertEquals(ConnectionErrorCode.SERVER_ERROR, response(null, 503, false).connectionErrorCode)
    }

    @Test
    fun bodiesParseAsJsonAndMalformedOnesComeBackEmpty() {
        val versions = response("""[{"softMessage":"update"}]""", 200, true)
        assertEquals("update", versions.bodyAsJSONArray().getJSONObject(0).getString("softMessage"))
        // A body that is not JSON comes back as an empty array or object instead of throwing.
        assertEquals(0, response("not json", 200, true).bodyAsJSONArray().length())
        assertEquals(0, response("not json", 200, true).bodyAsJSONObject().length())
        assertEquals("api_error", versions.apiErrorCode)
    }
}
