package co.prisator.marcopolo.ui.screens.secondsv4

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import apiserver.ApiServer
import apiserver.patch
import apiserver.put
import co.prisator.datalayer.seconds.data.ContinueDTO
import co.prisator.datalayer.seconds.data.SecondDTO
import co.prisator.datalayer.seconds.data.SecondVideoDTO
import co.prisator.datalayer.seconds.data.SecondsDTO
import co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsEndOfPlaybackView
import co.prisator.marcopolo.ui.screens.secondsv4.playback.CurrentPlayingSecond
import co.prisator.marcopolo.ui.screens.secondsv4.root.SecondsRootViewModel
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionItem
import com.squareup.moshi.Moshi
import com.xwray.groupie.GroupAdapter
import java.io.File
import java.util.Base64
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** A friend's Seconds album with two Seconds, "market" then "kite", as the web service holds it, and a user's steps to play it. */
object SecondsAlbumSteps {
    const val FRIEND = "7d2e4a9b-alan"
    /** The album's first Second. */
    const val MARKET = "$FRIEND-market"
    /** The album's latest Second, added at [ADDED]. */
    const val SECOND = "$FRIEND-kite"
    const val ADDED = 1700000100L

    /** The videos' XIDs (kite's, market's): 16 bytes in URL-safe Base64, as the video service names videos. */
    val VIDEO: String = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(16) { (it * 37 + 11).toByte() })
    val MARKET_VIDEO: String = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(16) { (it * 41 + 7).toByte() })

    /** The Seconds that the album played, in order, each as it started (not as it looped) or failed. */
    val played = mutableListOf<CurrentPlayingSecond>()

    /** Each Second's video: a small MP4 (the app's own welcome video's bytes). */
    val BYTES: ByteArray by lazy { File("src/main/res/raw/seconds_welcome_video.mp4").readBytes() }

    /**
     * The server holds the user's subscription to Alan's album with its latest Second, the album's sync with both
     * Seconds, and their videos at the video service; the documents are written from the app's sync classes.
     */
    fun serverHoldsAlbum(server: ApiServer) {
        val market = SecondDTO(MARKET, ADDED - 50, video = SecondVideoDTO(MARKET_VIDEO, "read-token-0"))
        val second = SecondDTO(SECOND, ADDED, video = SecondVideoDTO(VIDEO, "read-token-1"))
        val moshi = Moshi.Builder().build()
        val subscription = SecondsSubscriptionDTO(
            userXid = FRIEND, added = ADDED - 100, muteSecondsAddManual = null, latestSecond = second,
            latestCard = null, externalId = null, firstName = "Alan", lastName = "Turing", isRegistered = true,
            wasEverRegistered = true,
        )
        server.put("seconds/subscriptions/$FRIEND", moshi.adapter(SecondsSubscriptionDTO::class.java).toJson(subscription))
        val sync = SecondsDTO(seconds = listOf(second, market), continueValue = ContinueDTO(ADDED - 50, ADDED))
        server.put("seconds/sync/$FRIEND", moshi.adapter(SecondsDTO::class.java).toJson(sync))
        server.patch("videos/$VIDEO/mp4/video", BYTES)
        server.patch("videos/$MARKET_VIDEO/mp4/video", BYTES)
    }

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * From home, opens Seconds, its subscriptions list and the friend's album in it, and lets the album play until
     * its end of playback shows ([played] holds what it played); returns the album.
     */
    fun playAlbumToItsEnd(home: Activity): SecondsAlbumPlaybackFragment {
        val list = SecondsSteps.openSubscriptions(home)
        played.clear()
        // what the album's player plays, from the album's start
        (home as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f !is SecondsAlbumPlaybackFragment) return
                f.viewLifecycleOwner.lifecycleScope.launch {
                    f.playbackCoordinator.currentPlayingSecond.filterNotNull().filter { !it.isLooping }.collect {
                        if (played.lastOrNull()?.second?.secondXid == it.second.secondXid) played.removeLast()
                        played += it
                    }
                }
            }
        }, true)
        val adapter = list.recyclerView.adapter as GroupAdapter<*>
        val position = (0 until adapter.itemCount).first { adapter.getItem(it) is SecondsSubscriptionItem }
        FirstScreen.touch(list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
        FirstScreen.pump(2000)
        val album = all(home.supportFragmentManager).filterIsInstance<SecondsAlbumPlaybackFragment>().single()
        check(album.isVisible)
        FirstScreen.waitFor("the album to play to its end") { album.viewModel.endOfPlaybackViewEntity.value is SecondsEndOfPlaybackView.ViewEntity.Glimpse }
        SecondsSteps.closeWelcome()
        // the player may buffer again as the welcome closes: the user waits until it plays
        FirstScreen.waitFor("the album's player to settle") { album.viewModel.state.value != SecondsRootViewModel.State.PLAYER_BUFFERING }
        return album
    }
}
