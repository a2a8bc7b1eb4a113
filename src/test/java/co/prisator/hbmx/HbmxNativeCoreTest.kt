/*
 * Checks under Robolectric that after Hbmx.initialize, given a dev Environment over the app's
 * files directory, a BaseImpl and a PlatformImpl, VideoConverterIntf.create returns a CppProxy
 * whose replaceAudio call returns a null Status.
 */
package co.prisator.hbmx

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import co.prisator.hbmx.tasks.BaseImpl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HbmxNativeCoreTest {
    @Test
    fun initializeLoadsTheCoreAndCreateHandsBackAWorkingProxy() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val environment = Environment(
            BuildFlavor.DEV, true, "app", "1.0", "1", "android", "35",
            context.filesDir.absolutePath, "session", Hbmx.LIBRARY_NAME, false,
        )
        // Initialization runs before create, as the order of this test requires; the trailing
        // lambda just returns null.
        Hbmx.initialize(context, environment, BaseImpl(), PlatformImpl(context)) { null }

        val converter = VideoConverterIntf.create("in.mp4", "out.mp4")
        assertNotNull(converter)
        assertTrue(converter is VideoConverterIntf.CppProxy)
        // A null Status is success for the callers.
        assertNull(converter!!.replaceAudio("audio.m4a"))
    }
}
