package co.prisator.hbmx

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class StatusExceptionTest {

    @Test
    fun aGenericCauseGivesAFailureCode() {
        val status = StatusException(IOException("disk read failed")).toStatus()

        assertEquals(ErrorCode.UNKNOWN_ERROR, status.code)
        assertEquals("disk read failed", status.specificErrorDescription)
    }
}
