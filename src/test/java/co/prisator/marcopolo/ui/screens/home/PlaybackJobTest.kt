package co.prisator.marcopolo.ui.screens.home

import android.os.SystemClock
import android.view.View
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import co.prisator.marcopolo.ui.screens.conversation.MessageCell
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackActivity
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackFragment
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarkedPolosListActivity
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarkedPolosListCell
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.XIDUtils
import co.prisator.marcopolo.video.PhoneEglHelper
import co.prisator.marcopolo.video.PhoneHardware
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackActivityViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp", shadows = [PhoneEglHelper::class])
class PlaybackJobTest {
    @Test
    fun aMessagePlaysByTouchInItsConversationAndFromTheBookmarksList() {
        val home = FirstScreen.signUp()
        // the phone's GPU draws the player
        PhoneHardware.gpu()
        ConversationSteps.syncBookClub("m-hello", "u-grace", JSONObject().put("bookmarked", true)
            .put("video", JSONObject().put("video_id", XIDUtils.createXID()).put("read_token", "t").put("duration_ms", 60000)))
        // the user watched it already on another phone, so it doesn't play as the chat opens
        ConversationSteps.watchedElsewhere("m-hello")
        ConversationSteps.bindAudioService()
        val conversation = ConversationSteps.openFromHome("Book club")
        val message = FirstScreen.views(conversation.window.decorView).filterIsInstance<MessageCell>().single()

        // the user's finger taps Grace's message: it plays, and the playing message from someone else offers the reaction bar
        FirstScreen.touch(message)
        PhoneHardware.showPreviews(conversation)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the playing message to offer the reaction bar") { conversation.conversationFragment!!.reactionsController.showReactionControls() }
        // a long touch on the message opens its menu, whose rows offer to forward it
        FirstScreen.longTouch(message)
        FirstScreen.pump(2000)
        assertTrue(FirstScreen.shownTexts().contains(conversation.getString(co.prisator.marcopolo.R.string.storyline_option_forward)))
        // it plays to its end (a minute), and the screen goes back to preview: the record button shows
        FirstScreen.waitFor("the message to end and the record button to show") {
            conversation.findViewById<View>(co.prisator.marcopolo.R.id.record_button_view_start)?.isShown == true
        }

        // bookmarks are a Plus feature: the test makes this user Plus
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Plus
        // settings' Bookmarks row starts the list
        val bookmarks = FirstScreen.start(BookmarkedPolosListActivity.buildStartIntent(home))
        FirstScreen.pump(2000)
        val cell = FirstScreen.views(bookmarks.window.decorView).filterIsInstance<BookmarkedPolosListCell>().single()
        FirstScreen.touch(cell.findViewById<View>(co.prisator.marcopolo.R.id.bookmarked_polo_list_cell_root)!!)
        FirstScreen.pump()
        val request = generateSequence { shadowOf(bookmarks).nextStartedActivityForResult }
            .first { it.intent.component?.className == MessagePlaybackActivity::class.java.name }
        assertEquals("m-hello", request.intent.getStringExtra(MessagePlaybackActivity.MESSAGE_ID))
        val player = FirstScreen.start(request.intent)
        FirstScreen.pump(3000)
        assertFalse(player.isFinishing)
        // the stored message is loaded and handed to the player; the header names its sender and conversation
        FirstScreen.waitFor("the player to be handed the stored message") {
            ViewModelProvider(player as MessagePlaybackActivity)[MessagePlaybackActivityViewModel::class.java].message?.xid == "m-hello"
        }
        FirstScreen.waitFor("the header to name Grace Hopper and Book club") { FirstScreen.texts(player.window.decorView).any { it.contains("Grace Hopper") && it.contains("Book club") } }
        // the player plays it: the user's finger touches the video to pause it, then the paused controls' resume
        val playback = (player as MessagePlaybackActivity).supportFragmentManager.fragments.filterIsInstance<MessagePlaybackFragment>().single()
        PhoneHardware.showPreviews(player)
        FirstScreen.waitFor("the bookmarked message to play") { playback.playbackState.value == VideoPlaybackState.PLAYING }
        FirstScreen.touch(player.findViewById(co.prisator.marcopolo.R.id.message_playback_activity_player_view)!!)
        FirstScreen.waitFor("the touch to pause it") { playback.playbackState.value == VideoPlaybackState.PAUSED }
        FirstScreen.touch(player.findViewById(co.prisator.marcopolo.R.id.player_fragment_resume_playback)!!)
        FirstScreen.waitFor("resume to play it on") { playback.playbackState.value == VideoPlaybackState.PLAYING }
        // Plus may change the speed: the finger widens the stepper by its current speed, and once faster shows (for 2 s),
        // touches it; the display draws the widening meanwhile (the host draws no frames of its own)
        val stepper = player.findViewById<View>(co.prisator.marcopolo.R.id.player_fragment_fast_forward_stepper)!!
        FirstScreen.touch(stepper.findViewById(co.prisator.marcopolo.R.id.playback_speed_stepper_current)!!, then = 0)
        FirstScreen.drawFrames(player, 30)
        FirstScreen.touch(stepper.findViewById(co.prisator.marcopolo.R.id.playback_speed_stepper_faster)!!)
        assertTrue(FirstScreen.texts(stepper).contains("2.5x"))
        assertEquals("2.5x", Preferences.getInstance().getString("LAST_SET_PLAYBACK_SPEED"))
        // the player plays on at that speed: the position it reports moves 2.5 times as fast as the clock
        val clock = SystemClock.uptimeMillis()
        val from = playback.player.position.toMillis()
        FirstScreen.pump(200)
        assertEquals(2.5 * (SystemClock.uptimeMillis() - clock), (playback.player.position.toMillis() - from).toDouble(), 50.0)
        // it plays to its end, and the player stops
        FirstScreen.waitFor("the bookmarked message to end") { playback.playbackState.value == VideoPlaybackState.STOPPED }
        // once the group has no title, the bookmarks list and the player's header name its members instead
        Message.queryByXid("m-hello").synchronouslyOnMain!!.conversation!!.setTitle("", Conversation.NotifyServerState.FALSE)
        FirstScreen.pump()
        val members = home.getString(co.prisator.marcopolo.R.string.bookmarked_polos_conversation_desc, "")
        val untitled = FirstScreen.start(BookmarkedPolosListActivity.buildStartIntent(home))
        FirstScreen.waitFor("the bookmarked message's row to name Grace Hopper among the members") {
            FirstScreen.texts(untitled.window.decorView).any { it.substringAfter(members, "").contains("Grace Hopper") }
        }
        val headed = FirstScreen.start(MessagePlaybackActivity.buildStartIntent(home, "m-hello"))
        FirstScreen.waitFor("the header to name Grace Hopper among the members") {
            FirstScreen.texts(headed.window.decorView).any { it.substringAfter(members, "").contains("Grace Hopper") }
        }
    }
}
