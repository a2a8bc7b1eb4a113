/*
 * Lets the user search GIPHY, or browse trending GIFs when the query is empty, and returns the
 * chosen GIF's URL to the caller as an activity result. The start intent carries an optional
 * conversation XID and the tile source, and the result reuses that same intent with the selected
 * URL added. Enter, the search IME action and the button each reset paging and load the first
 * page, and an idle scroll at the bottom loads the next page. Each load captures its query and
 * offset on the main thread, then fetches and parses the JSON on a background task. On the main
 * thread it then updates the offset, the end flag and the grid, and a generation counter discards
 * results from loads that a newer one has superseded.
 */
package co.prisator.marcopolo.ui.prototypes.giphySearch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.http.PlatformHttpSession
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GiphySearchActivityViewBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.setContentView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import java.nio.ByteBuffer
import java.time.Duration
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class GiphySearchActivity : BaseNotificationActionBarActivity(), LogProducer {
    companion object {
        private const val GIPHY_API_KEY = "YOUR_GIPHY_API_KEY"
        /**
         * This is the page size sent as limit, and a response with any other item count is treated
         * as the last page.
         */
        private const val PAGE_LIMIT = 30
        const val SELECTED_GIF_URL = "SELECTED_GIF_URL"
        const val SELECTED_CONVERSATION_XID = "SELECTED_CONVERSATION_XID"
        const val SET_TILE_SOURCE = "SET_TILE_SOURCE"
        /**
         * This is passed to the HTTP session as the timeout for each page fetch.
         */
        private val SEARCH_TIMEOUT = Duration.ofSeconds(60)

        // XID-based method (primary)
        @JvmStatic
        fun buildStartIntentWithXid(
            context: Context,
            conversationXID: String?,
            tileSource: TileImageAnalytics.Source
        ): Intent {
            // The show event is logged when the intent is built rather than when the activity
            // starts, so building an intent without launching it still counts.
            GiphyAnalytics.instance.show()
            val giphyIntent = BaseActivityLoadIntent(context, GiphySearchActivity::class.java)
            // A null XID leaves the extra absent.
            if (conversationXID != null) {
                giphyIntent.putExtra(SELECTED_CONVERSATION_XID, conversationXID)
            }
            giphyIntent.putExtra(SET_TILE_SOURCE, tileSource.toString())
            return giphyIntent
        }

        // Conversation-based method (deprecated - uses XID internally)
        @Deprecated("Use buildStartIntentWithXid with String XID instead")
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            conversation: Conversation?,
            tileSource: TileImageAnalytics.Source
        ): Intent {
            // A null conversation passes a null XID, so the XID extra is omitted.
            return buildStartIntentWithXid(context, conversation?.xid, tileSource)
        }
    }
    /**
     * Holds the number of results received so far for the current query, and is sent as the offset
     * of the next request.
     */
    private var _offset: Int = 0
    private var _searchText: String? = null
    /**
     * Set when a page returns a count other than PAGE_LIMIT, and it blocks scroll-triggered loads
     * until clearResults runs.
     */
    private var _endOfResultsReached = false
    /**
     * Every load increments this, and a completion whose captured generation differs is ignored,
     * so only the newest load's results reach the grid.
     */
    private var _loadGeneration = 0
    /**
     * Set when a load starts and cleared only by the newest load's completion, so the scroll
     * listener cannot stack requests.
     */
    private var _loadInProgress = false
    private lateinit var _viewBinding: GiphySearchActivityViewBinding

    override val uiMode: UiMode
        get() = UiMode.PROTOTYPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = GiphySearchActivityViewBinding.inflate(layoutInflater)

        // Points Fresco at a drawable resource by its id so the attribution image plays as an
        // animation.
        val gifUri = Uri.Builder()
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(R.drawable.mp_powered_by_giphy_dark_background.toString())
            .build()

        val drawableController = Fresco.newDraweeControllerBuilder()
            .setUri(gifUri)
            .setAutoPlayAnimations(true)
            .build()
        _viewBinding.giphySearchActivityLogo.controller = drawableController
        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.giphy_search_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        _viewBinding.giphySearchActivitySearch.setOnEditorActionListener { v, actionId, event ->
            if (event == null
                && actionId != EditorInfo.IME_ACTION_SEND
                && actionId != EditorInfo.IME_ACTION_SEARCH) {
                log.warn(
                    "editor action listener event was null for action id=$actionId")
                return@setOnEditorActionListener false
            }

            // Because && binds tighter than ||, the Enter key counts only on ACTION_DOWN, so its
            // key-up event does not start a second search.
            if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || event?.keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
                _searchText = v.text.toString()
                // The offset goes back to 0 for the new query, and passing true makes the
                // completion clear the grid before it adds the first page.
                clearResults()
                loadMoreGifs(true)
                hideKeyboard(this@GiphySearchActivity, _viewBinding.giphySearchActivitySearch)
                return@setOnEditorActionListener true
            }

            false
        }
        _viewBinding.giphySearchActivitySearch.setImeActionLabel("Search", EditorInfo.IME_ACTION_SEARCH)

        _viewBinding.giphySearchActivityButton.setOnClickListener {
            _searchText = _viewBinding.giphySearchActivitySearch.text.toString()
            clearResults()
            loadMoreGifs(true)
            hideKeyboard(
                this@GiphySearchActivity, _viewBinding.giphySearchActivitySearch)
        }

        _viewBinding.giphySearchActivityGrid.setClickListener { _, searchResult ->
            PlatformUtils.AssertMainThread()
            hideKeyboard(this@GiphySearchActivity, _viewBinding.giphySearchActivitySearch)

            GiphyAnalytics.instance.success("")

            // The URL is written into the activity's own launch intent, so the caller also gets
            // back the XID and tile source extras; a null result stores a null URL.
            intent.putExtra(SELECTED_GIF_URL, searchResult?.smallUrl)
            setResult(RESULT_OK, intent)
            finish()
        }
        _viewBinding.giphySearchActivityGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The check runs only once scrolling settles, so a fling triggers at most one
                // load.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                // No load starts after a short page has ended paging, or while another request is
                // pending.
                if (_viewBinding.giphySearchActivityGrid.isScrolledToBottom() && !_endOfResultsReached
                    && !_loadInProgress) {
                    loadMoreGifs(false)
                }
            }
        })
        setContentView(_viewBinding)
    }

    override fun willShow() {
        super.willShow()
        // Trending GIFs reload whenever the screen shows with no query, while the results of a
        // typed query are kept across shows.
        if (_searchText.isNullOrEmpty()) {
            clearResults()
            loadMoreGifs(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the paging state is reset here; the grid is cleared later, in a refreshing load's
     * completion, so old results stay visible until the new ones arrive.
     */
    private fun clearResults() {
        _offset = 0
        _endOfResultsReached = false
    }

    private fun loadMoreGifs(refreshingResults: Boolean) {
        // The progress indicator is shown for every load, and if the user cancels it, the
        // completion still updates paging state but skips the grid.
        showProgress(R.string.giphy_search_progress, true)
        val generation = ++_loadGeneration
        _loadInProgress = true
        // The task and the completion use these captured copies, so later changes to the fields do
        // not affect this load.
        val searchText = _searchText
        val offset = _offset
        // These are written by the background task and read in the completion, which runs after
        // it.
        var receivedCount = 0
        var reachedEnd = false

        Task.submit {
            // _searchText and _offset are read on the main thread before the task starts. An
            // empty query falls back to the trending endpoint with the same rating, limit and
            // offset. For example, the third page of a search sends limit=30&offset=60.
            val url: String = if (!searchText.isNullOrEmpty()) {
                ("https://api.giphy.com/v1/gifs/search?api_key=" + GIPHY_API_KEY
                    + "&rating=g&q=" + Uri.encode(searchText)
                    + "&limit=${PAGE_LIMIT}&offset=" + offset)
            } else {
                ("https://api.giphy.com/v1/gifs/trending?api_key=" + GIPHY_API_KEY
                    + "&rating=g&limit=${PAGE_LIMIT}&offset=" + offset)
            }

            val response = PlatformHttpSession
                .sharedSession()
                .executeRequest(
                    url,
                    "GET",
                    HashMap(),
                    PlatformBuffer(ByteBuffer.wrap(ByteArray(0))),
                    SEARCH_TIMEOUT)

            val searchResults = ArrayList<GiphySearchResult>()
            // Any non-200 code yields an empty list with receivedCount 0 and reachedEnd false, so
            // the offset stays where it was and a later scroll retries the same page.
            if (response.httpCode == 200) {
                val buf = (response.getBody() as PlatformBuffer?)?.toByteArray()
                // The !! throws if a 200 response has no body.
                val raw = String(buf!!, Charsets.UTF_8)
                try {
                    val obj = JSONObject(raw)

                    val dataArray = obj.getJSONArray("data")
                    // For example, 30 items keep paging open, while 12 items mark the end.
                    if (dataArray.length() == 0 || dataArray.length() != PAGE_LIMIT) {
                        reachedEnd = true
                    }
                    // This is counted before the items are parsed, so if a later item fails to
                    // parse, the offset still advances by the whole page while only the earlier
                    // items are added.
                    receivedCount = dataArray.length()
                    for (i in 0 until dataArray.length()) {
                        val dataObj = dataArray.getJSONObject(i)
                        val imagesContainer = dataObj.getJSONObject("images")

                        // The cell shows the still thumbnail and the downsampled animation, and
                        // the downsampled URL is the one a tap returns.
                        val thumbUrl = imagesContainer
                            .getJSONObject("fixed_width_small_still")
                            .getString("url")
                        val smallUrl = imagesContainer
                            .getJSONObject("fixed_width_downsampled")
                            .getString("url")
                        val largeUrl = imagesContainer
                            .getJSONObject("fixed_width")
                            .getString("url")

                        searchResults.add(GiphySearchResult(thumbUrl, smallUrl, largeUrl))
                    }
                } catch (e: JSONException) {
                    log.warn("Failed to get results of giphy query", e)
                }
            }
            searchResults
        }
        .completeOnMain { searchResults ->
            if (generation != _loadGeneration) {
                return@completeOnMain
            }
            _loadInProgress = false
            if (reachedEnd) {
                _endOfResultsReached = true
            }
            // For example, an offset of 30 plus a full page of 30 gives 60 for the next request.
            _offset += receivedCount
            // Paging state is updated above even when the progress was canceled; only the grid
            // update and hiding the progress are skipped.
            if (this.progressWasCanceled()) {
                return@completeOnMain
            }
            // A new query clears the grid here, just before its first page is added.
            if (refreshingResults) {
                _viewBinding.giphySearchActivityGrid.reset()
            }

            _viewBinding.giphySearchActivityGrid.addSearchResults(searchResults)
            this.hideProgress()
        }
    }
}
