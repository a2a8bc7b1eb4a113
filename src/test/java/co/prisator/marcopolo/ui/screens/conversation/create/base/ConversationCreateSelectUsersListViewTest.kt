/*
 * Checks that matching groups loaded after the scroll position was saved bring the list back to
 * the same row. A relaxed mock layout manager reports row 10 as first visible, with a view at that
 * position; two conversations are then created on the task manager's priority queue and queried as
 * the matching groups. The test idles the main looper until the list calls
 * scrollToPositionWithOffset, then requires that call to be (10, 0).
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import co.prisator.hbmx.tasks.TaskManager
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.utils.FrescoUtils
import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ConversationCreateSelectUsersListViewTest {
    @Test
    fun groupsListedAfterTheUsersDoNotShiftTheRestoredRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.MarcoPolo_Theme)
        // Reinitialized with this activity before conversationDao is used below.
        CommonDaoManager.testOnlyReinitialize(activity)
        FrescoUtils.initialize(MPApplication.getInstance())
        val list = ConversationCreateSelectUsersListView(activity)
        // Relaxed, so calls the test doesn't stub return defaults instead of throwing.
        val layoutManager = mockk<LinearLayoutManager>(relaxed = true)
        every { layoutManager.findFirstVisibleItemPosition() } returns 10
        every { layoutManager.findViewByPosition(10) } returns View(activity)
        list.layoutManager = layoutManager

        // a user row, 10, is first on screen with no matching groups; then two groups match, listed below the users
        list.saveCurrentScrollPosition()
        val conversations = CommonDaoManager.getInstance().conversationDao
        val tasks = TaskManager.getInstance()
        tasks.runOnPriorityQueue({ repeat(2) { conversations.create(conversations.createObjectInstance()) } }, "groups", 0)
        // Waits for queue 0, so both rows exist before the query is prepared.
        tasks.waitForPendingOnPriorityQueue(0)
        list.setMatchingGroupsQuery(conversations.queryBuilder().prepare())

        // the groups load in the background, and their load restores the scroll position
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s: verify throws until any scroll call is recorded, and runCatching
        // turns that into a check that ends the loop.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching { verify { layoutManager.scrollToPositionWithOffset(any(), any()) } }.isSuccess) break
            Thread.sleep(50)
        }
        // If the loop timed out without a call, this verify fails; otherwise it checks the
        // arguments.
        verify { layoutManager.scrollToPositionWithOffset(10, 0) }
    }
}
