/*
 * Hosts broadcast sheets in a bare themed activity. It shows the demo sheet, then adds three more
 * fragments under their tags in a detached state. After idling the main looper it checks that all
 * four can be found by tag. It then recreates the activity and checks that none of the four tags
 * is found in the new fragment manager.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastIndividualInvitesFragment
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastIndividualInvitesViewDelegate
import co.prisator.marcopolo.ui.screens.broadcast.owner.BottomSheetDialogHeaderIntf
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastPrivateMessagePlayerBottomSheet
import co.prisator.marcopolo.ui.screens.broadcast.recorder.BroadcastVideoResponseContainerBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastDemoBottomSheet
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BroadcastSheetsRecreationTest {
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that fragments restored inside that call,
            // as happens after recreate, already see the app theme.
            setTheme(R.style.MarcoPolo_Theme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun shownSheetsAreDroppedNotCrashedWhenTheirActivityIsRecreated() {
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can commit transactions and show dialogs.
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val fragmentManager = controller.get().supportFragmentManager
        // The delegate's callbacks do nothing, because this test checks only that the sheet exists
        // and shows.
        BroadcastDemoBottomSheet.newInstance(object : BroadcastBottomSheetViewDelegate {
            override fun onActionClick() = Unit
            override fun onDismiss(byAction: Boolean) = Unit
        }).show(fragmentManager, BroadcastDemoBottomSheet.TAG)
        // These three are added detached: their views need the whole app, but the fragment
        // manager keeps and rebuilds them all the same.
        val headerDelegate = object : BottomSheetDialogHeaderIntf {
            override fun onBackClicked() = Unit
            override fun onDeleteVideoResponse(videoResponse: VideoResponse) = Unit
            override fun onHelpClicked() = Unit
            override fun onTitleClicked() = Unit
        }
        // The fragments are keyed by tag, so the same keys serve for adding them and for both
        // rounds of lookups.
        val detached = mapOf(
            BroadcastPrivateMessagePlayerBottomSheet.TAG to
                BroadcastPrivateMessagePlayerBottomSheet.newInstance("response-xid", headerDelegate),
            BroadcastVideoResponseContainerBottomSheet.TAG to
                BroadcastVideoResponseContainerBottomSheet.newInstance("response-xid", headerDelegate),
            BroadcastIndividualInvitesFragment.TAG to
                BroadcastIndividualInvitesFragment.newInstance(emptyList(), object : BroadcastIndividualInvitesViewDelegate {
                    override fun onDismiss() = Unit
                    override fun onInvite(user: User) = Unit
                })
        )
        // Each transaction adds and then detaches in a single commit, so the fragment is
        // registered under its tag without its view being created.
        detached.forEach { (tag, fragment) ->
            fragmentManager.beginTransaction().add(fragment, tag).detach(fragment).commit()
        }
        // commit() and show() only schedule their transactions, so the main looper is idled to run
        // them before the lookups below.
        ShadowLooper.idleMainLooper()
        val shown = fragmentManager.findFragmentByTag(BroadcastDemoBottomSheet.TAG)
        // The dialog!! is evaluated only once the tag resolves to the demo sheet, and it then
        // requires that a dialog was created and is showing.
        assertTrue(shown is BroadcastDemoBottomSheet && shown.dialog!!.isShowing)
        // The tag doubles as the assertion message, naming whichever fragment went missing.
        detached.keys.forEach { assertNotNull(it, fragmentManager.findFragmentByTag(it)) }

        // As on a rotation, the fragment manager rebuilds each one through its no-argument
        // constructor. The delegates can't come back, so the rebuilt ones remove themselves.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // The fragment manager is taken again from the controller, because recreate() replaces the
        // activity and so its fragment manager too.
        val restored = controller.get().supportFragmentManager
        (detached.keys + BroadcastDemoBottomSheet.TAG).forEach { assertNull(it, restored.findFragmentByTag(it)) }
    }
}
