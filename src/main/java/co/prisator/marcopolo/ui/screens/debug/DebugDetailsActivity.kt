/*
 * Screen that lists debug details passed in through its start intent. buildStartIntent stores a
 * title, optional search text and a serializable list as extras, and onCreate reads those same
 * extras back. It sets the title, then feeds the list into a single section of a sectioned adapter
 * on a DebugRecyclerView. The action bar's home button goes through the back dispatcher.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugDetail
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugDetailSection

class DebugDetailsActivity : BaseActionBarActivity() {

    override val uiMode = UiMode.TEST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // supportActionBar!! throws if this activity has no action bar.
        supportActionBar!!.setTitle(intent.getStringExtra(TITLE_EXTRA))
        ActivityUtils.setBackVisible(this, true)

        val debugRecyclerView = DebugRecyclerView(this)
        setContentView(debugRecyclerView)

        val adapter = SectionedRecyclerAdapter(this)
        debugRecyclerView.adapter = adapter

        // Unchecked cast: the extra must be an ArrayList of DebugDetail, which is how
        // buildStartIntent stores it.
        val details: List<DebugDetail> = intent.getSerializableExtra(DETAILS_EXTRA) as ArrayList<DebugDetail>
        val section = DebugDetailSection(adapter, null)
        // The search text may be null when the caller passed none.
        section.configure(
                searchText = intent.getStringExtra(SEARCH_TEXT_EXTRA),
                items = *details.toTypedArray()
        )
        adapter.addSection(section)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the up arrow made visible above, so it is handled as back.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val SEARCH_TEXT_EXTRA = "SEARCH_TEXT_EXTRA"
        private const val DETAILS_EXTRA = "DETAILS_EXTRA"

        @JvmStatic
        fun buildStartIntent(context: Context, title: String, searchText: String?, details: ArrayList<DebugDetail>): Intent = Intent(context, DebugDetailsActivity::class.java)
                .putExtra(TITLE_EXTRA, title)
                .putExtra(SEARCH_TEXT_EXTRA, searchText)
                .putExtra(DETAILS_EXTRA, details)
    }
}
