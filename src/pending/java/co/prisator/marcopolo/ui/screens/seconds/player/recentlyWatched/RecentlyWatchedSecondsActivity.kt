/*
 * Shows the seconds recently-watched screen: it inflates its layout, hides the action bar, wires
 * the back button and gives the list view a RecentlyWatchedSecondsViewModel built over a
 * SecondsPlaybackRepository. The list's requests follow the screen's visibility, starting in
 * willShow and stopping in didHide. Tapping the list's bottom header opens SecondsSettingsActivity
 * through the listener set here.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import android.os.Bundle
import android.widget.ImageButton
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.RecentlyWatchedSecondsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepository
import co.prisator.marcopolo.ui.screens.seconds.settings.SecondsSettingsActivity
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.setContentView

class RecentlyWatchedSecondsActivity : BaseActionBarActivity() {

    private lateinit var _viewBinding: RecentlyWatchedSecondsActivityBinding

    private val recentlyWatchedList: RecentlyWatchedSecondsListView
        get() = _viewBinding.secondsRecentlyWatchedActivityList
    private val toolbarBack: ImageButton
        get() = _viewBinding.secondsRecentlyWatchedActivityToolbarBack

    /**
     * Created when the activity is constructed, with this activity passed in, before onCreate
     * runs; onCreate later hands it to the list's view model.
     */
    private val _repository = SecondsPlaybackRepository(this)

    override val uiMode: UiMode get() {
        return UiMode.SECONDS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before recentlyWatchedList or toolbarBack is read, because
        // both getters go through this lateinit field.
        _viewBinding = RecentlyWatchedSecondsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
        setReturnHomeOnBackgrounding()

        // The layout has its own toolbar with a back button, so the action bar is hidden.
        supportActionBar?.hide()

        toolbarBack.setOnClickListener {
            this.log.info("User Flow - Seconds Recently Watched - toolbar back")
            onBackPressed()
        }

        // configure must run before willShow calls startRequests, because the list view keeps the
        // view model in a lateinit field that startRequests reads.
        recentlyWatchedList.configure(RecentlyWatchedSecondsViewModel(_repository))
        // The list view reads this listener only when the header is tapped, so setting it after
        // configure still reaches the bottom header.
        recentlyWatchedList.setSettingsClickListener(object :
            RecentlyWatchedSecondsListView.ClickListener {
            override fun onOpenSettingsClicked() {
                this.log.info("User Flow - Seconds Recently Watched - settings tapped")
                startActivity(SecondsSettingsActivity.buildStartIntent(this@RecentlyWatchedSecondsActivity))
            }
        })
    }

    override fun willShow() {
        super.willShow()
        recentlyWatchedList.startRequests()
        this.log.info("User Flow - Seconds Recently Watched - will show")
    }

    override fun didHide() {
        super.didHide()
        recentlyWatchedList.stopRequests()
        this.log.info("User Flow - Seconds Recently Watched - did hide")
    }
}
