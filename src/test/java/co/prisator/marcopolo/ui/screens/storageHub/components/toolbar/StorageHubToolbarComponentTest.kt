/*
 * Checks that StorageHubToolbarComponent, once installed from a host fragment, keeps the title and
 * the two bulk menu items in step with the responder's view-entity flow, and passes a menu tap to
 * the responder. The fragment builds a bare Toolbar and TextView and wraps them in a
 * ToolbarBinding. It backs the responder with its own MutableStateFlow and records each callback
 * as a string in clicks. The test attaches the fragment, idles the main looper, checks the views,
 * then pushes a changed entity and taps the export item.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.toolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubToolbarViewEntity
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StorageHubToolbarComponentTest {

    class ToolbarFragment : Fragment() {
        /**
         * The starting entity shows the title and bulk select and hides bulk export, which is
         * exactly what the first three assertions expect.
         */
        val entity = MutableStateFlow(
            StorageHubToolbarViewEntity(R.drawable.chevron_left, "Archive", showTitle = true, showBulkSelectMenu = true, showBulkExportMenu = false)
        )
        val clicks = mutableListOf<String>()
        /**
         * Set in onCreateView; reading it before the view exists throws
         * UninitializedPropertyAccessException.
         */
        lateinit var toolbar: Toolbar
        lateinit var title: TextView

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            toolbar = Toolbar(requireContext())
            title = TextView(requireContext())
            return LinearLayout(requireContext()).apply {
                addView(toolbar)
                addView(title)
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Built in onViewCreated, so toolbar and title are already assigned when the binding
            // is made.
            StorageHubToolbarComponent(
                this,
                StorageHubToolbarComponent.ToolbarBinding(toolbar, title),
                object : StorageHubToolbarComponent.Responder {
                    // The responder exposes the same flow the test writes to, so assigning
                    // entity.value is what the component sees.
                    override val toolbarViewEntity = entity
                    override fun bulkExportMenuClicked() { clicks += "export" }
                    override fun bulkSelectIconClicked() { clicks += "select" }
                },
            ) { clicks += "back" }.install()
        }
    }

    @Test
    fun theToolbarFollowsItsViewEntityAndHandsMenuTapsToTheResponder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ToolbarFragment()
        // commitNow runs the transaction synchronously, so onCreateView and onViewCreated have run
        // before the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs work queued on the main looper, so updates the component posts there reach the
        // views before anything is asserted.
        ShadowLooper.idleMainLooper()

        val menu = fragment.toolbar.menu
        assertEquals("Archive", fragment.title.text.toString())
        assertTrue(menu.findItem(R.id.storage_hub_bulk_select).isVisible)
        assertFalse(menu.findItem(R.id.storage_hub_bulk_export).isVisible)

        // copy keeps the icon and "Archive" and flips all three flags; a StateFlow drops a value
        // equal to the current one, so the change must differ for anything to emit.
        fragment.entity.value = fragment.entity.value.copy(showTitle = false, showBulkSelectMenu = false, showBulkExportMenu = true)
        ShadowLooper.idleMainLooper()
        // A hidden title is GONE, not INVISIBLE, so it takes no space.
        assertEquals(View.GONE, fragment.title.visibility)
        assertFalse(menu.findItem(R.id.storage_hub_bulk_select).isVisible)
        assertTrue(menu.findItem(R.id.storage_hub_bulk_export).isVisible)

        menu.performIdentifierAction(R.id.storage_hub_bulk_export, 0)
        // Only "export" is recorded, so the tap reached bulkExportMenuClicked and neither "select"
        // nor "back".
        assertEquals(listOf("export"), fragment.clicks)
    }
}
