package co.prisator.marcopolo.ui.screens.secondsv4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import apiserver.ServerRule
import apiserver.patch
import apiserver.put
import co.prisator.datalayer.seconds.data.ContinueDTO
import co.prisator.datalayer.seconds.data.SecondDTO
import co.prisator.datalayer.seconds.data.SecondVideoDTO
import co.prisator.datalayer.seconds.data.SecondsDTO
import co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsVideoCache
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsEndOfPlaybackView
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionItem
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsFragment
import com.squareup.moshi.Moshi
import com.xwray.groupie.GroupAdapter
import java.io.File
import java.net.URL
import java.util.Base64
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
 * A friend's album in the Seconds subscriptions list (the subscription held by the web service's stand-in, with one
 * Second in the album's sync and its video at the video service), tapped, opens the album's playback, which plays the
 * friend's Second: its video fetched from the video service into the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SecondsAlbumPlaybackJobTest {
    companion object {
        const val FRIEND = "7d2e4a9b-alan"
        const val SECOND = "$FRIEND-second-1"
        /** The video's XID: 16 bytes in URL-safe Base64, as the video service names videos. */
        val VIDEO: String = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(16) { (it * 37 + 11).toByte() })
        /** The Second's video: a small MP4 (the app's own welcome video's bytes). */
        val BYTES: ByteArray by lazy {
            File("src/main/res/raw/seconds_welcome_video.mp4").readBytes()
        }

        @JvmField
        @ClassRule
        val api = ServerRule { server ->
            val second = SecondDTO(SECOND, 1700000100, video = SecondVideoDTO(VIDEO, "read-token-1"))
            val moshi = Moshi.Builder().build()
            val subscription = SecondsSubscriptionDTO(
                userXid = FRIEND, added = 1700000000, muteSecondsAddManual = null, latestSecond = second,
                latestCard = null, externalId = null, firstName = "Alan", lastName = "Turing", isRegistered = true,
                wasEverRegistered = true,
            )
            server.put("seconds/subscriptions/$FRIEND", moshi.adapter(SecondsSubscriptionDTO::class.java).toJson(subscription))
            val sync = SecondsDTO(seconds = listOf(second), continueValue = ContinueDTO(1700000100, 1700000100))
            server.put("seconds/sync/$FRIEND", moshi.adapter(SecondsDTO::class.java).toJson(sync))
            server.patch("videos/$VIDEO/mp4/video", BYTES)
        }
    }

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun albumPlaysTheFriendsSecond() {
        val home = FirstScreen.signUp()
        SecondsSteps.openSecondsTab(home)
        home.findViewById<android.view.View>(R.id.subscription_button_fragment_view)!!.performClick()
        FirstScreen.pump(2000)
        val list = (home as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<SecondsSubscriptionsFragment>().single()
        val adapter = list.recyclerView.adapter as GroupAdapter<*>
        val position = (0 until adapter.itemCount).first { adapter.getItem(it) is SecondsSubscriptionItem }
        list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        FirstScreen.pump(2000)
        val album = all(home.supportFragmentManager).filterIsInstance<SecondsAlbumPlaybackFragment>().single()
        assertTrue(album.isVisible)
        // the album plays the friend's Second to its end, then shows its end of playback (inviting Alan)
        val deadline = System.currentTimeMillis() + 30_000
        while (album.viewModel.endOfPlaybackViewEntity.value !is SecondsEndOfPlaybackView.ViewEntity.Glimpse) {
            check(System.currentTimeMillis() < deadline) { "the album did not play to its end" }
            FirstScreen.pump(200)
        }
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
        val subscription = URL(api.server.baseUrl() + "seconds/subscriptions/$FRIEND").readText()
        assertEquals(1700000100L, Moshi.Builder().build().adapter(SecondsSubscriptionDTO::class.java).fromJson(subscription)!!.viewed)
    }
}
