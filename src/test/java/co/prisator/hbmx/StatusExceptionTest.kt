/*
 * Checks how StatusException.toStatus picks its error code: UNKNOWN_ERROR for a generic cause, or
 * the explicit code when one is set.
 */
package co.prisator.hbmx

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException
import java.net.ProtocolException

class StatusExceptionTest {

    @Test
    fun aGenericCauseGivesAFailureCode() {
        val status = StatusException(IOException("disk read failed")).toStatus()

        // An IOException maps to UNKNOWN_ERROR, and its message becomes the specific description.
        assertEquals(ErrorCode.UNKNOWN_ERROR, status.code)
        assertEquals("disk read failed", status.specificErrorDescription)
    }

    @Test
    fun anExplicitCodeOutlastsTheCause() {
        // What PlatformWebSocket hands on when the handshake is answered 403.
        val status = StatusException(ProtocolException("Expected HTTP 101 response but was '403 Forbidden'"))
            .setSpecificError("websocket-on-failure")
            .setExplicitErrorCode(ErrorCode.AUTHENTICATION_FAILED)
            .toStatus()

        // The explicitly set code wins, even though a specific error string was set before it.
        assertEquals(ErrorCode.AUTHENTICATION_FAILED, status.code)
    }
}
