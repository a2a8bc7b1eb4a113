/*
 * A test-mode screen that shows a list of DebugFeature actions handed over in its launch intent.
 * buildStartIntent packs a title, optional search text and the actions into extras under the
 * private keys below. onCreate unpacks them and shows the actions as a single DebugActionSection
 * inside a DebugRecyclerView. The back arrow in the action bar acts like the system back action.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugActionSection
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class DebugActionsActivity : BaseActionBarActivity() {
    override val uiMode: UiMode = UiMode.TEST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires an action bar from the base activity; the !! throws if there is none.
        getSupportActionBar()!!.setTitle(intent.getStringExtra(TITLE_EXTRA))
        ActivityUtils.setBackVisible(this, true)
        val root: RecyclerView = DebugRecyclerView(this)
        setContentView(root)
        val adapter = SectionedRecyclerAdapter(this)
        root.setAdapter(adapter)
        // Unchecked cast of the serialized extra; it only holds if the intent came from
        // buildStartIntent, which stores an ArrayList.
        val actions: List<DebugFeature> = getIntent().getSerializableExtra(ACTIONS_EXTRA) as List<DebugFeature>
        val section: DebugActionSection = DebugActionSection(adapter, null)
        // The search text may be null when the caller passed none.
        section.configure(
            getIntent().getStringExtra(SEARCH_TEXT_EXTRA),
            *actions.toTypedArray()
        )
        adapter.addSection(section)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up arrow is routed through the back dispatcher, so any registered back
        // callbacks run as they would for a system back press.
        return if (item.getItemId() == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val SEARCH_TEXT_EXTRA = "SEARCH_TEXT_EXTRA"
        private const val ACTIONS_EXTRA = "ACTIONS_EXTRA"

        /**
         * JvmStatic lets Java callers use DebugActionsActivity.buildStartIntent directly, without
         * going through Companion.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            title: String,
            searchText: String?,
            actions: List<DebugFeature>
        ): Intent {
            // The actions are copied into an ArrayList so that the Serializable putExtra overload
            // applies; each DebugFeature must also be serializable for the bundle to carry it.
            return Intent(context, DebugActionsActivity::class.java)
                .putExtra(TITLE_EXTRA, title)
                .putExtra(SEARCH_TEXT_EXTRA, searchText)
                .putExtra(ACTIONS_EXTRA, arrayListOf(*actions.toTypedArray()))
        }
    }
}
