/*
 * Shows every seconds subscription in a scrolling list so the user can open each album's settings.
 * In onCreate the activity inflates its binding, sets up the action bar, and configures the
 * SecondsShowHideAlbumList with a RequestStatusListener. It then gives the list its query, its
 * data-loaded hook and its click listener. The list's config must run before setQuery, because
 * config creates the section that setQuery fills. Tapping a row starts
 * SecondsAlbumSettingsActivity for that subscription.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsShowHideAlbumActivityBinding
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.showUnableToUpdateToast

import kotlin.jvm.JvmStatic

class SecondsShowHideAlbumActivity : BaseActionBarActivity() {
    private lateinit var _viewBinding: SecondsShowHideAlbumActivityBinding
    /**
     * Read through the binding on each access, so it is usable only after onCreate has inflated
     * _viewBinding.
     */
    private val _showHideAlbumList: SecondsShowHideAlbumList
        get() = _viewBinding.secondsShowHideAlbumList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = SecondsShowHideAlbumActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
        setReturnHomeOnBackgrounding()

        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.seconds_settings_albums_shown_title))
        ActivityUtils.setBackVisible(this, true)

        // The list hands this listener to every row. A row reports the start of an update, which
        // shows a progress message, and its end, which hides the progress and shows a toast only
        // when the update failed.
        _showHideAlbumList.config(object : RequestStatusListener {
            override fun onRequest() {
                showProgress(resources.getString(R.string.seconds_sharing_progress_msg))
            }

            override fun onComplete(didSucceed: Boolean) {
                hideProgress()
                if(!didSucceed) {
                    this@SecondsShowHideAlbumActivity.showUnableToUpdateToast()
                }
            }
        })

        // Must follow config: setQuery writes into the section that config creates, and calling it
        // earlier would throw on the uninitialised lateinit.
        _showHideAlbumList.setQuery(SecondsSubscription.getAllPreparedQuery())
        // Scrolls back to the top each time the cursor finishes loading, so a reload never leaves
        // the list partway down.
        _showHideAlbumList.onDataLoaded = { _showHideAlbumList.scrollTo(0, 0) }
        _showHideAlbumList.setSubscriptionClickListener(object : SecondsShowHideAlbumList.SubscriptionClickListener {
            override fun onSubscriptionClicked(secondsSubscription: SecondsSubscription, view: SecondsShowHideAlbumListCell) {
                startActivity(SecondsAlbumSettingsActivity.buildStartIntent(this@SecondsShowHideAlbumActivity, secondsSubscription))
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The action-bar up arrow closes this screen instead of navigating to a parent.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Always reports SECONDS as the UI mode for this activity.
     */
    public override val uiMode: UiMode get() {
        return UiMode.SECONDS
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, SecondsShowHideAlbumActivity::class.java)
        }
    }
}
