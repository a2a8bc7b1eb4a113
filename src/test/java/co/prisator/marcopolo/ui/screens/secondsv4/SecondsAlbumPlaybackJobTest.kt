package co.prisator.marcopolo.ui.screens.secondsv4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionItem
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsFragment
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A friend's album in the Seconds subscriptions list (the subscription held by the web service's stand-in), tapped,
 * opens the album's playback for that friend's subscription.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SecondsAlbumPlaybackJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule { SecondsSteps.serverHoldsSubscription(it, "7d2e4a9b-alan", "Alan", "Turing") }
    }

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun albumOpensFromTheList() {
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
        // the album in playback is the tapped friend's
        var publisher: String? = null
        album.lifecycleScope.launch { publisher = album.viewModel.subscription.first().userXid }
        FirstScreen.pump(1000)
        assertEquals("7d2e4a9b-alan", publisher)
    }
}
