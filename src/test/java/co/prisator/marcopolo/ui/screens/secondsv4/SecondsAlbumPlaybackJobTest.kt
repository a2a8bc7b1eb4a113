package co.prisator.marcopolo.ui.screens.secondsv4

import apiserver.ServerRule
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsVideoCache
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsAlbumSteps.ADDED
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsAlbumSteps.BYTES
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsAlbumSteps.FRIEND
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsAlbumSteps.MARKET
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsAlbumSteps.SECOND
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsAlbumSteps.VIDEO
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import com.squareup.moshi.Moshi
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A friend's album in the Seconds subscriptions list (the subscription held by the web service's stand-in, with two
 * unseen Seconds, "market" then "kite", in the album's sync and their videos at the video service), tapped, opens the
 * album's playback, which plays each Second, the older first, to the album's end: the videos fetched from the video
 * service into the player. A reply typed in the album goes to the one-to-one with the friend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp")
class SecondsAlbumPlaybackJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule(SecondsAlbumSteps::serverHoldsAlbum)
    }

    @Test
    fun albumPlaysTheFriendsSecond() {
        val album = SecondsAlbumSteps.playAlbumToItsEnd(FirstScreen.signUp())
        // each unseen Second played, the older first
        assertEquals(listOf(MARKET, SECOND), SecondsAlbumSteps.played.map { it.second.secondXid })
        assertTrue(SecondsAlbumSteps.played.none { it.playbackFailed })
        // at its end the album shows its end of playback (inviting Alan)
        val heading = album.getString(R.string.seconds_eop_glimpse_heading, "Alan")
        assertTrue(FirstScreen.texts(album.viewLayout.binding.endOfPlaybackView).contains(heading))
        val playing = album.playbackCoordinator.secondCurrentlyPlaying!!
        assertEquals(SECOND, playing.second.secondXid)
        assertEquals(VIDEO, playing.second.videoXid)
        assertFalse(playing.playbackFailed)
        assertEquals(SecondsRootViewModel.State.PLAYER, album.viewModel.state.value)
        // what the player played is the video that the video service holds for the Second
        val played = File.createTempFile("played", ".mp4")
        SecondsVideoCache.copyCachedVideo(playing.second as SecondRoom, played).getOrThrow()
        assertArrayEquals(BYTES, played.readBytes())
        // the header shows the friend and the Second's date
        val header = album.viewLayout.binding.headerView
        assertEquals("Alan Turing", header.nameTextView.text.toString())
        assertTrue(header.timestampTextView.text.contains("2023"))
        // the service keeps the album as watched up to the Second
        FirstScreen.waitFor("the web service to keep the album as watched up to the Second") {
            val subscription = URL(api.server.baseUrl() + "seconds/subscriptions/$FRIEND").readText()
            Moshi.Builder().build().adapter(SecondsSubscriptionDTO::class.java).fromJson(subscription)!!.viewed == ADDED
        }
        // a reply typed in the album (its message button, the text, send) lands in the one-to-one with the friend
        val reply = album.viewLayout.binding.quickReplyView
        FirstScreen.touch(reply.messageButton)
        FirstScreen.pump()
        reply.replyEditText.setText("Lovely")
        FirstScreen.pump()
        assertTrue(reply.sendButton.isShown)
        FirstScreen.touch(reply.sendButton)
        FirstScreen.pump(5000)
        FirstScreen.waitFor("the reply to land in the one-to-one with Alan") {
            val chat = Conversation.queryByRecipient(User.queryByXid(FRIEND).synchronouslyOnMain!!).synchronouslyOnMain
            chat?.messages()?.map { it.secondReplyText } == listOf("Lovely")
        }
    }
}
