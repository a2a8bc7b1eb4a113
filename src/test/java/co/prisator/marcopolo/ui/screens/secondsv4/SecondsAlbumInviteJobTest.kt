package co.prisator.marcopolo.ui.screens.secondsv4

import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsAlbumSteps.FRIEND
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * At the end of a friend's album that does not follow the user's Seconds, the user taps the invite in the album's end
 * of playback: the friend becomes a subscriber of the user's Seconds at the web service, the end of playback says so,
 * and the album's header still names him.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp")
class SecondsAlbumInviteJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule(SecondsAlbumSteps::serverHoldsAlbum)
    }

    @Test
    fun friendSubscribesFromTheAlbumsEnd() {
        val album = SecondsAlbumSteps.playAlbumToItsEnd(FirstScreen.signUp())
        FirstScreen.tap(album.getString(R.string.seconds_eop_glimpse_action_button_text, "Alan"))
        FirstScreen.pump(2000)
        FirstScreen.waitFor("the web service to hold Alan as a subscriber") { URL(api.server.baseUrl() + "seconds/subscribers").readText().contains("\"user_id\":\"$FRIEND\"") }
        val heading = album.getString(R.string.seconds_eop_glimpse_heading_complete, "Alan")
        FirstScreen.waitFor("the end of playback to say that Alan subscribed") { FirstScreen.texts(album.viewLayout.binding.endOfPlaybackView).contains(heading) }
        // the friend, now a subscriber too, keeps his name in the album's header
        assertEquals("Alan Turing", album.viewLayout.binding.headerView.nameTextView.text.toString())
    }
}
