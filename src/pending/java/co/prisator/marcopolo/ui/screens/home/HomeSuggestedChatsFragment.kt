/*
 * A fragment showing suggested chats: users with a birthday today, users who joined recently and
 * users active recently, minus the users the person has chosen to skip. onCreateView inflates the
 * binding, and onViewCreated creates the view model, loads the skip set from Preferences and wires
 * scroll reporting. willShow configures the list and sets all three queries; didHide clears them.
 * The skip set is the shared state: skipUserXid grows it, saves it and rebuilds the two queries
 * that filter on it.
 */
package co.prisator.marcopolo.ui.screens.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.HomeSuggestedChatsFragmentViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseFragment
import co.prisator.marcopolo.ui.screens.home.HomeFragment.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.HomeFragment.ScrollPositionListener
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.getTimeStampInSecondsFromXDaysAgo

class HomeSuggestedChatsFragment : BaseFragment() {
    /**
     * Set in onCreateView; homeSuggestedChatsListView and every method using it will throw if
     * called before then.
     */
    private lateinit var _viewBinding: HomeSuggestedChatsFragmentViewBinding

    // Loaded from Preferences in onViewCreated
    private var _skipUserXidSet: HashSet<String> = HashSet()

    private var _viewModel: HomeSuggestedChatsFragmentViewModel? = null
    private var _listener: OnHomeInteractionListener? = null
    private var _scrollListener: ScrollPositionListener? = null

    internal val homeSuggestedChatsListView: HomeSuggestedChatsListView
        get() = _viewBinding.homeSuggestedChatsFragmentList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = HomeSuggestedChatsFragmentViewBinding.inflate(inflater, container, false)
        return _viewBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        _viewObservable = ViewObservable(_viewBinding.root)
        _viewModel =
            ViewModelProvider(this).get(HomeSuggestedChatsFragmentViewModel::class.java)
        // A missing or null stored value falls back to an empty set, so later contains/add calls
        // always have a set to work on.
        @Suppress("UNCHECKED_CAST")
        _skipUserXidSet =
            Preferences.getInstance().getObject(
                "HOME_SUGGESTED_CHATS_SKIP_LIST",
                false
            ) as HashSet<String>? ?: HashSet()

        // Report the current scroll offset to the scroll listener.
        _scrollListener?.let {
            // The scroll listener is only attached if setOnScrollListener was called before
            // onViewCreated; setting it later does not reach this view.
            homeSuggestedChatsListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    it.onScrollPositionChange(
                        homeSuggestedChatsListView.computeVerticalScrollOffset()
                    )
                }
            })
        }
    }

    fun initialTabLayoutTopOffset(): Int {
        return homeSuggestedChatsListView.initialTabLayoutTopOffset()
    }

    fun getRegisteredUserCount(): Int = homeSuggestedChatsListView.getRegisteredUserCount()

    fun getBirthdaysCount(): Int = homeSuggestedChatsListView.getBirthdaysCount()

    fun getRecentlyJoinedCount(): Int = homeSuggestedChatsListView.getRecentlyJoinedCount()

    fun getRecentlyActiveCount(): Int = homeSuggestedChatsListView.getRecentlyActiveCount()

    fun scrollToYOffset(targetYOffset: Int) {
        // Posting defers the scroll until the list has processed pending layout, so the offset
        // applies to laid-out content.
        homeSuggestedChatsListView.post {
            homeSuggestedChatsListView.scrollToYOffset(targetYOffset)
        }
    }

    fun updateScrollBottomPadding(bottomPadding: Int) {
        homeSuggestedChatsListView.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
            // Positive padding turns clipping off so rows can scroll through the padded area, e.g.
            // 120 gives false while 0 gives true.
            clipToPadding = bottomPadding <= 0
        }
    }

    override fun getUiMode(): UiMode = UiMode.HOME_SCREEN

    private fun updateRecentlyJoinedQuery() {
        // The threshold is 30 days before now, in seconds, and the skip set is passed so skipped
        // users are excluded from the results.
        val thirtyDaysAgoSecs = getTimeStampInSecondsFromXDaysAgo(30)
        val usersQuery =
            User.getRecentlyJoinedUsersExcept(
                thresholdDate = thirtyDaysAgoSecs,
                skipUserXids = _skipUserXidSet
            )
        homeSuggestedChatsListView.setRecentlyJoinedQuery(usersQuery)
    }

    private fun updateRecentlyActiveQuery() {
        val thirtyDaysAgoSecs = getTimeStampInSecondsFromXDaysAgo(30)
        // One 30-day threshold is used for heartbeat, launch and logout times alike.
        val usersQuery =
            User.getRecentlyActiveUsersExcept(
                thresholdDateHeartbeat = thirtyDaysAgoSecs,
                thresholdDateLaunch = thirtyDaysAgoSecs,
                thresholdDateLogout = thirtyDaysAgoSecs,
                skipUserXids = _skipUserXidSet
            )
        homeSuggestedChatsListView.setRecentlyActiveQuery(usersQuery)
    }

    /**
     * Called from didHide so the list holds no queries while hidden; willShow sets all three
     * again.
     */
    private fun clearQueries() {
        homeSuggestedChatsListView.setBirthdaysQuery(null)
        homeSuggestedChatsListView.setRecentlyJoinedQuery(null)
        homeSuggestedChatsListView.setRecentlyActiveQuery(null)
    }

    override fun willShow() {
        super.willShow()

        // The previous visit's time is loaded before config, and only afterwards is the stored
        // value replaced with the current time, so the list is given the last view time and not
        // this one.
        _viewModel?.let { viewModel ->
            viewModel.suggestedTopTabLastViewMs?.set(
                Preferences.getInstance().getLong(
                    "SUGGESTED_TOP_TAB_LAST_VIEW_MS"
                )
            )
        }

        // Config runs only when both the view model property and the suggested listener exist; the
        // banner controller is null when the activity is not a RootNavigationActivity.
        _viewModel?.suggestedTopTabLastViewMs?.let { lastViewMsProperty ->
            val suggestedTabLastViewMs: Long = lastViewMsProperty.get()
            _listener?.let { listener ->
                val activity = activity as? RootNavigationActivity
                val homeFragment = activity?.homeFragment
                val bannerController = homeFragment?.getBannerController()
                homeSuggestedChatsListView.config(
                    lifecycleOwner = viewLifecycleOwner,
                    suggestedTabLastViewMs = suggestedTabLastViewMs,
                    suggestedListener = listener,
                    bannerController = bannerController
                )
            }
        }

        updateRecentlyJoinedQuery()
        updateRecentlyActiveQuery()

        // Skip taps from the list go through skipUserXid so the set is saved and the queries
        // rebuilt.
        homeSuggestedChatsListView.setSkipUserAction { userXid -> skipUserXid(userXid) }

        // Birthdays query doesn't change
        val birthdaysQuery = User.getAllWithBirthdayTodayPreparedQuery()
        homeSuggestedChatsListView.setBirthdaysQuery(birthdaysQuery)
        Preferences.getInstance()
            .setLong("SUGGESTED_TOP_TAB_LAST_VIEW_MS", System.currentTimeMillis())
    }

    override fun didHide() {
        super.didHide()
        homeSuggestedChatsListView.bannerView?.didHide()
        clearQueries()
        // The stored value now holds the time recorded by willShow, so the view model keeps the
        // time of this showing.
        _viewModel?.let { viewModel ->
            viewModel.suggestedTopTabLastViewMs?.set(
                Preferences.getInstance().getLong(
                    "SUGGESTED_TOP_TAB_LAST_VIEW_MS"
                )
            )
        }
    }

    internal fun skipUserXid(userXid: String) {
        // An id already in the set causes no write and no requery.
        if (!_skipUserXidSet.contains(userXid)) {
            _skipUserXidSet.add(userXid)
            // The whole set is saved under the same key onViewCreated reads, so skips survive a
            // new view.
            Preferences.getInstance()
                .setObject("HOME_SUGGESTED_CHATS_SKIP_LIST", _skipUserXidSet)

            // Only these two queries use the skip set; the birthdays query is left as it is.
            updateRecentlyJoinedQuery()
            updateRecentlyActiveQuery()
        }
    }

    /**
     * Must be set before onViewCreated to take effect.
     */
    fun setOnScrollListener(listener: ScrollPositionListener) {
        _scrollListener = listener
    }

    /**
     * Read in willShow; without it the list is not configured.
     */
    fun setSuggestedListener(listener: OnHomeInteractionListener) {
        _listener = listener
    }
}
