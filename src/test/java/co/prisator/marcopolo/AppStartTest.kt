/*
 * Checks under Robolectric that the app runs as MPApplication and that FirstScreen.launch, playing
 * the launcher, ends on a FirstUserExperienceReskinActivity that is not finishing.
 */
package co.prisator.marcopolo

import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.ui.screens.fux.reskin.FirstUserExperienceReskinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class AppStartTest {
    @Test
    fun launcherReachesTheNewUsersFirstScreen() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The manifest's application class name must also be MPApplication, not only the Config
        // setting.
        assertEquals(MPApplication::class.java.name, app.applicationInfo.className)
        assertTrue(app is MPApplication)
        val screen = FirstScreen.launch()
        assertTrue(screen is FirstUserExperienceReskinActivity)
        assertTrue(!screen.isFinishing)
    }
}
