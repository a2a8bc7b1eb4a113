package co.prisator.marcopolo.ui.screens.secondsv4

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import apiserver.ServerRule
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionFragment
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionUserCell
import com.xwray.groupie.GroupAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Asking a friend for their Seconds: the subscriptions list's add button opens the contact picker, which lists a
 * friend on the service (stored as the sync stores a registered user); tapping her row stores a pending
 * subscription to her album and sends her the request note in the one-to-one, and the picker says it was sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SecondsRequestSubscriptionJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule { SecondsSteps.serverHoldsSubscription(it, "5b3c1f0e-grace", "Grace", "Hopper") }
    }

    @Test
    fun pickedFriendGetsTheRequest() {
        lateinit var katherine: User
        val home = FirstScreen.signUp(stored = {
            // the sync stored a friend on the service, matched to her phone number by the users' search
            katherine = User.queryOrCreateByPhone("+12025550123").get()
            katherine.setXID("user-katherine")
            katherine.setExternalId("ext-katherine")
            katherine.setFirstName("Katherine")
            katherine.setLastName("Johnson")
            katherine.setRegistered(true)
            katherine.update().await()
            // a friend on the service whose row has no external id
            val dorothy = User.queryOrCreateByPhone("+12025550124").get()
            dorothy.setXID("user-dorothy")
            dorothy.setFirstName("Dorothy")
            dorothy.setLastName("Vaughan")
            dorothy.setRegistered(true)
            dorothy.update().await()
        })
        val subscriptions = SecondsSteps.openSubscriptions(home)
        val fragments = (home as FragmentActivity).supportFragmentManager
        FirstScreen.touch(subscriptions.requireView().findViewById(R.id.add_button)!!)
        FirstScreen.pump(2000)

        val picker = fragments.fragments.filterIsInstance<SecondsRequestSubscriptionFragment>().single()
        val list = picker.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as GroupAdapter<*>
        FirstScreen.waitFor("the picker to list a friend") { (0 until adapter.itemCount).any { adapter.getItem(it) is SecondsRequestSubscriptionUserCell } }
        val rows = (0 until adapter.itemCount).map { adapter.getItem(it) }
            .filterIsInstance<SecondsRequestSubscriptionUserCell>()
        assertEquals(listOf("Katherine Johnson", "Dorothy Vaughan"), rows.map { it.model!!.displayName })
        // the user taps Katherine's row
        val position = (0 until adapter.itemCount).first { adapter.getItem(it) === rows.first() }
        list.scrollToPosition(position)
        FirstScreen.pump(500)
        FirstScreen.touch(list.findViewHolderForAdapterPosition(position)!!.itemView)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("a pending subscription to Katherine's album and the request note to her") {
            runBlocking { RoomStack.database.secondsSubscriptionDao().getSubscription("user-katherine").first() }?.subscriptionType == SubscriptionType.PENDING &&
                Conversation.queryByRecipient(katherine).get()?.let { Conversation.queryMostRecentUndeletedMessage(it).get() } != null
        }

        val subscription = runBlocking {
            RoomStack.database.secondsSubscriptionDao().getSubscription("user-katherine").first()
        }
        assertEquals(SubscriptionType.PENDING, subscription!!.subscriptionType)
        val note = Conversation.queryMostRecentUndeletedMessage(Conversation.queryByRecipient(katherine).get()).get()
        assertEquals(home.getString(R.string.seconds_request_contact_picker_header_edit_text) + " " +
            MPApplication.getInstance().environment!!.secondsSubscriptionRequestUrl, note!!.text)
        // the picker's toast tells that the request was sent
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.title)!!
        assertEquals(home.getString(R.string.seconds_request_subscription_known_users_action_msg), toast.text.toString())
    }
}
