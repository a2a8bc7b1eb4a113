/*
 * Shows a settings screen for a single Seconds subscription, where a switch controls whether that
 * publisher's album is shown or hidden. buildStartIntent puts the publisher ID into the launch
 * intent. onCreate reads that ID, loads the subscription and builds a
 * SecondsAlbumSettingsViewModel with a listener that drives the progress indicator and a failure
 * dialog. Clicking the switch writes into the view model's isHidden property. An observer on
 * isHidden then calls updateSecondSubscription, so the update request starts from the property
 * change and not from the click itself.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.SwitchCompat
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsAlbumSettingsActivityBinding
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.setContentView

class SecondsAlbumSettingsActivity : BaseActionBarActivity() {
    private lateinit var _viewModel: SecondsAlbumSettingsViewModel
    private lateinit var _viewBinding: SecondsAlbumSettingsActivityBinding
    private lateinit var _showHideSwitch: SwitchCompat

    companion object {
        /**
         * Intent extra key for the publisher ID; onCreate reads it back with a default of 0 when
         * it is missing.
         */
        private const val PUBLISHER_ID = "PUBLISHER_ID"

        @JvmStatic
        fun buildStartIntent(context: Context, subscription: SecondsSubscription): Intent {
            val startActivityIntent: Intent =
                BaseActivityLoadIntent(context, SecondsAlbumSettingsActivity::class.java)
            startActivityIntent.putExtra(PUBLISHER_ID, subscription.publisher?.ID)
            return startActivityIntent
        }
    }

    override val uiMode: UiMode get() {
        return UiMode.SECONDS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = SecondsAlbumSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
        _showHideSwitch =
            _viewBinding.secondsAlbumSettingsActivityShowHideSwitch.settingSwitch
        setReturnHomeOnBackgrounding()
        ActivityUtils.setBackVisible(this, true)
        // The query is awaited on the main thread. If no subscription matches, nothing below runs,
        // the view model is never created and the switch keeps its layout defaults.
        val subscription: SecondsSubscription? =
            SecondsSubscription.queryByUserId(intent.getIntExtra(PUBLISHER_ID, 0))
                .getSynchronouslyOnMain()
        if (subscription != null) {
            // Shows progress when a request starts and hides it on completion. Only a failed
            // request opens the dialog, and confirming the dialog closes the screen.
            _viewModel = SecondsAlbumSettingsViewModel(subscription, object : RequestStatusListener {
                override fun onRequest() {
                    showProgress(resources.getString(R.string.seconds_sharing_progress_msg))
                }

                override fun onComplete(didSucceed: Boolean) {
                    hideProgress()
                    if (!didSucceed) {
                        AlertDialog.Builder(this@SecondsAlbumSettingsActivity)
                            .setTitle(resources.getString(R.string.update_failed_title))
                            .setMessage(resources.getString(R.string.update_failed_msg))
                            .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                                _showHideSwitch.isChecked = _viewModel.isHidden.get()
                                finish()
                            }.create().show()
                    }
                }
            })
            // A checked switch means the album is shown, so it starts as the inverse of the stored
            // hidden flag.
            _showHideSwitch.isChecked = !subscription.hidden

            ViewObservable(_viewBinding.root).apply {
                // The combined pair holds shortName first and fullName second: the full name goes
                // into the action bar title and the short name into the switch label.
                bind(_viewModel.shortName.combine(_viewModel.fullName)) {
                    supportActionBar?.title = it.second
                    _showHideSwitch.text =
                        getString(R.string.seconds_album_settings_show_user_seconds, it.first)
                }

                // Every isHidden change asks the view model to sync. The view model sends a
                // request only when the new value differs from the subscription's stored hidden
                // flag.
                bind(_viewModel.isHidden) {
                    _viewModel.updateSecondSubscription()
                }
            }

            _showHideSwitch.setOnClickListener {
                // isChecked already holds the new state here, so an unchecked switch means the
                // user just hid the album. In that case the hide event is logged before isHidden
                // changes.
                if (!_showHideSwitch.isChecked) {
                    SecondsAnalytics.instance.albumHide(_viewModel.xid.get())
                }
                _viewModel.isHidden.set(!_showHideSwitch.isChecked)
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId

        // The action bar's home arrow closes the screen.
        if (itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(menuItem)
    }
}
