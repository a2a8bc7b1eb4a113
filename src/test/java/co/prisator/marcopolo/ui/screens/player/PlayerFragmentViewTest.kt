/*
 * Checks that hiding the playing controls while a message set to audio only is buffering does not
 * start the audio-only overlay's pulse. ObjenesisStd builds the binding, the fragment and the view
 * without running their constructors, so every field starts empty. The put helper then fills in by
 * reflection only the fields the check depends on. Finally the test calls
 * showPlayingControls(false) and verifies the overlay mock.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.databinding.PlayerFragmentBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.widgets.recorder.AudioOnlyOverlayView
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkClass
import io.mockk.verify
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerFragmentViewTest {
    /**
     * getDeclaredField looks only at the receiver's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private fun Any.put(name: String, value: Any) =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value)

    @Test
    fun hidingThePlayingControlsWhileBufferingLeavesTheAudioOnlyOverlayStill() {
        val overlay = mockk<AudioOnlyOverlayView>(relaxed = true)
        val binding = ObjenesisStd().newInstance(PlayerFragmentBinding::class.java).apply {
            put("playerFragmentAudioOnlyMessageOverlay", overlay)
            listOf("playerFragmentV2PausedControls", "bookmarkButton", "bookmarkLoadingIndicator",
                "pausedUpsellVisibilityGroup", "playerFragmentFastForwardWrapper").forEach {
                // Inside apply, javaClass is the binding's class, so each relaxed mock has the
                // declared type of its field and answers every call with a default.
                put(it, mockkClass(javaClass.getDeclaredField(it).type.kotlin, relaxed = true))
            }
        }
        val fragment = ObjenesisStd().newInstance(PlayerFragment::class.java).apply {
            put("message", Property(mockk<Message>(relaxed = true) {
                every { contentOverrideType } returns MessageContentOverrideType.AUDIO_ONLY
            }))
            put("configuration", Property(PlayerFragment.Configuration.BUFFERING))
        }
        val view = ObjenesisStd().newInstance(PlayerFragmentView::class.java).apply {
            put("_viewBinding", binding)
            put("_fragment", fragment)
        }

        view.showPlayingControls(false)

        // Zero calls to startPulseAnimation is the whole assertion; the other relaxed mocks are
        // not checked.
        verify(exactly = 0) { overlay.startPulseAnimation() }
    }
}
