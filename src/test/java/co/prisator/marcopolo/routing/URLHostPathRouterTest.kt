/*
 * Checks URLHostPathRouter's matching rules. A spec starting with "//" is tied to one host, and a
 * <name> segment captures its value into the Match alongside the query parameters. Literal
 * segments with capitals match in any case, while all-lowercase literals match only exactly. A
 * path with fewer segments than the spec does not match.
 */
package co.prisator.marcopolo.routing

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class URLHostPathRouterTest {

    @Test
    fun hostAnchoredRouteCapturesTheSegmentAndKeepsQueryParameters() {
        val router = URLHostPathRouter()
        var matched: URLHostPathRouter.Match? = null
        // The "//" prefix ties the spec to the host; <messageId> captures the second path segment.
        router.register("//videoapp.example/m/<messageId>") { matched = it }

        // route returns true and calls the handler with the Match; here messageId is "abc123" and
        // query param src is "sms".
        assertTrue(router.route(Uri.parse("https://videoapp.example/m/abc123?src=sms")))
        assertEquals("abc123", matched!!["messageId"])
        assertEquals("sms", matched!!.queryParams["src"])
        // Another host does not match a host-anchored spec.
        assertFalse(router.canRoute(Uri.parse("https://other.example/m/abc123")))
    }

    @Test
    fun literalsWithCapitalsMatchInAnyCaseAndLowercaseLiteralsOnlyExactly() {
        val router = URLHostPathRouter()
        val routed = mutableListOf<String>()
        router.register("/Invite/<code>") { routed.add("invite:" + it["code"]) }
        router.register("/group/<code>") { routed.add("group:" + it["code"]) }

        // "INVITE" matches the "Invite" literal because it has a capital, so the case is ignored;
        // "GROUP" against the lowercase "group" does not match, and route returns false.
        assertTrue(router.route(Uri.parse("https://videoapp.example/INVITE/x1")))
        assertFalse(router.route(Uri.parse("https://videoapp.example/GROUP/x2")))
        assertTrue(router.route(Uri.parse("https://videoapp.example/group/x3")))
        // Only the two matching URLs reached their handlers, in the order they were routed.
        assertEquals(listOf("invite:x1", "group:x3"), routed)
    }

    @Test
    fun aPathShorterThanTheSpecDoesNotMatch() {
        val router = URLHostPathRouter()
        var matched: URLHostPathRouter.Match? = null
        router.register("/c/<conversationId>") { matched = it }

        // "/c" has one segment against the spec's two, so nothing matches and the handler is never
        // called.
        assertFalse(router.route(Uri.parse("https://videoapp.example/c")))
        assertNull(matched)
    }
}
