/*
 * Checks errorClass for each error type: "video_play" for VideoPlayError, "account_error" for
 * AccountError, and "unclassified_error" for a plain UserError.
 */
package co.prisator.marcopolo.errors

import org.junit.Assert.assertEquals
import org.junit.Test

class UserErrorTest {

    @Test
    fun eachErrorReportsItsOwnClass() {
        val playError = VideoPlayError("playback failed", null)
        val accountError = AccountError("sign-in failed")

        assertEquals("video_play", playError.errorClass)
        assertEquals("account_error", accountError.errorClass)
        assertEquals("unclassified_error", UserError().errorClass)
    }
}
