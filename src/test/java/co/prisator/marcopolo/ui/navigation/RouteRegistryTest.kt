/*
 * Checks RouteRegistry's path matching and how StackNavController uses it. A literal segment is
 * preferred over a ":name" parameter, a parameter is stored as Int or Boolean when its text parses
 * that way, and an extra unmatched segment or unknown path finds no route. The root route "/" is
 * found from an empty path. Query parameters pushed on a NavAction reach the fragment's arguments,
 * and a parameterized route already on the stack is not pushed again when dupes are off. Routes
 * are registered in init, so every test instance registers them before its test runs.
 */
package co.prisator.marcopolo.ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteRegistryTest {
    class ChatsFragment : Fragment()
    class TabFragment : Fragment()

    private val chats = route<ChatsFragment>("/registry-test/chats")
    /**
     * ":tab" makes the second segment a parameter, so this route overlaps chats on
     * "/registry-test/chats".
     */
    private val tab = route<TabFragment>("/registry-test/:tab")

    init {
        RouteRegistry.registerRoutes(chats, tab)
    }

    @Test
    fun literalSegmentWinsOverPathParameter() {
        val params = mutableMapOf<String, Any>()

        // The path has no leading slash and still matches; the literal route wins, and no
        // parameter is captured.
        assertEquals(chats, RouteRegistry.findMatchingRoute("registry-test/chats", params))
        assertTrue(params.isEmpty())
    }

    @Test
    fun pathParameterIsCapturedWithItsType() {
        val numeric = mutableMapOf<String, Any>()
        val flag = mutableMapOf<String, Any>()

        assertEquals(tab, RouteRegistry.findMatchingRoute("/registry-test/7", numeric))
        // "7" is stored as the Int 7, and "true" below as the Boolean true, not as strings.
        assertEquals(listOf<Any>(7), numeric.values.toList())
        assertEquals(tab, RouteRegistry.findMatchingRoute("/registry-test/true", flag))
        assertEquals(listOf<Any>(true), flag.values.toList())
    }

    @Test
    fun unknownPathHasNoRoute() {
        assertNull(RouteRegistry.findMatchingRoute("nowhere/at/all", mutableMapOf()))
    }

    @Test
    fun pathWithAnUnmatchedLaterSegmentHasNoRoute() {
        val params = mutableMapOf<String, Any>()

        // The third segment matches nothing, so no route is found and params stays empty even
        // though the first two segments matched chats.
        assertNull(RouteRegistry.findMatchingRoute("/registry-test/chats/missing", params))
        assertTrue(params.isEmpty())
    }

    @Test
    fun rootPathRouteIsRegisteredAndFound() {
        val home = route<ChatsFragment>("/")
        RouteRegistry.registerRoutes(home)

        // An empty path matches the "/" route.
        assertEquals(home, RouteRegistry.findMatchingRoute("", mutableMapOf()))
    }

    @Test
    fun pushedQueryParameterWithoutValueReachesTheFragment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = StackNavController(android.R.id.content)
        navController.onCreate(activity.supportFragmentManager)

        // The query holds "flag" with no value and "tab=2".
        navController.push(NavAction.Builder("registry-test/chats?flag&tab=2").build())
        activity.supportFragmentManager.executePendingTransactions()

        val args = navController.currentFragment!!.requireArguments()
        // A query key with no value reaches the fragment as an empty string; "tab=2" arrives as
        // the Int 2.
        assertEquals("", args.getString("flag"))
        assertEquals(2, args.getInt("tab"))
    }

    @Test
    fun parameterizedRouteAlreadyOnTheStackIsNotPushedAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = StackNavController(android.R.id.content)
        navController.onCreate(activity.supportFragmentManager)

        // With allowDupes false, the first push of "registry-test/7" succeeds.
        assertTrue(navController.push(NavAction.Builder("registry-test/7").build(), allowDupes = false))
        activity.supportFragmentManager.executePendingTransactions()

        // The same route with a different query still counts as a duplicate, so push returns
        // false.
        assertFalse(navController.push(NavAction.Builder("registry-test/7?flag").build(), allowDupes = false))
    }
}
