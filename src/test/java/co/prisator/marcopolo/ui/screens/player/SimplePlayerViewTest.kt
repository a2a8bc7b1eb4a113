/*
 * Attaches a SimplePlayerView to an activity's window, expects exactly one new live
 * "ExoPlayer:Playback" thread, removes the view and expects that thread to have ended.
 */
package co.prisator.marcopolo.ui.screens.player

import android.app.Activity
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimplePlayerViewTest {
    private fun playbackThreads() = Thread.getAllStackTraces().keys.filter { it.name == "ExoPlayer:Playback" && it.isAlive }

    @Test
    fun aDiscardedViewReleasesItsPlayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val before = playbackThreads()
        val view = SimplePlayerView(activity)
        root.addView(view)
        // Subtracting the threads already alive keeps only the ones started by this view.
        val threads = playbackThreads() - before.toSet()
        assertEquals(1, threads.size)

        // the screen closes: the view leaves its window and is dropped
        root.removeView(view)
        // Each join waits at most five seconds, so a thread that never stops fails the assertion
        // instead of hanging the test.
        threads.forEach { it.join(5000) }
        assertEquals(emptyList<Thread>(), threads.filter { it.isAlive })
    }
}
