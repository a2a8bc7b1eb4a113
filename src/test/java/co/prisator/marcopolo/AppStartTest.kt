package co.prisator.marcopolo

import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.ui.screens.fux.reskin.FirstUserExperienceReskinActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherReachesTheNewUsersFirstScreen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is MPApplication)
        val screen = FirstScreen.launch()
        assertTrue(screen is FirstUserExperienceReskinActivity)
        assertTrue(!screen.isFinishing)
    }
}
