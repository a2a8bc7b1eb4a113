package co.prisator.common.urls

import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortenedLinkifyDataTest {

    @Test
    fun linksAreFoundAsHttpsAndRemovedOrShortenedInTheText() {
        val data = ShortenedLinkifyData.from(
            "see https://a.org/b and http://www.example.com/some/very/long/path too",
            removeCount = 1,
        )

        assertEquals(
            listOf(URI("https://a.org/b"), URI("https://www.example.com/some/very/long/path")),
            data.foundUrls,
        )
        // The first link is cut out; the second loses its scheme and www., is cut to 20
        // characters plus an ellipsis, and gets a break point after each slash.
        assertEquals("see  and example.com/ some/ ver\u2026 too", data.shortenedText)
    }
}
