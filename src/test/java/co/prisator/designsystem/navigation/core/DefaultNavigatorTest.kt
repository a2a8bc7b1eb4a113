/*
 * Checks under Robolectric that DefaultNavigator, started at Home, publishes a NavigationAction on
 * navigationActions for a navigate call and for a finish call, reading each one with first() right
 * after its call.
 */
package co.prisator.designsystem.navigation.core

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultNavigatorTest {

    private sealed interface Screen : Route {
        data object Home : Screen
        data object Details : Screen
    }

    @Test
    fun eachCallEmitsOneActionAndRoutesAreNamedAfterTheirClass() = runBlocking {
        val navigator = DefaultNavigator<Screen>(startRoute = Screen.Home)

        navigator.navigate(Screen.Details)
        val navigate = navigator.navigationActions.first() as NavigationAction.Navigate
        // The path comes from the route object's class name, so Screen.Details gives "Details".
        assertEquals("Details", navigate.route.path)

        navigator.finish(NavigationResult(resultCode = 7))
        val finish = navigator.navigationActions.first()
        assertTrue(finish is NavigationAction.Finish)
        // The result code 7 given to finish arrives unchanged in the Finish action.
        assertEquals(7, (finish as NavigationAction.Finish).result?.resultCode)
    }
}
