/*
 * Shows an app-upgrade prompt built from intent extras. The companion builders put either a hard
 * or a soft message, plus an upgrade URL, into a start intent, and willShow reads those extras
 * back and shows the matching dialog. The hard dialog offers only OK, which opens the URL and
 * finishes with RESULT_OK. The soft dialog also offers a "not now" button that finishes with
 * RESULT_CANCELED. Each dialog display and each button press is sent to the analytics tracker, and
 * with neither message present the activity logs an error and closes.
 */
package co.prisator.marcopolo.ui.screens.versionCheck

import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent

import java.util.Locale

@StabilityInferred(parameters = 0)
class VersionCheckActivity : BaseActionBarActivity(), LogProducer {
    /**
     * Resolved from the app component on every access rather than stored in a field.
     */
    private val analyticTracker: AnalyticTracker
        get() = getAppComponent().analyticTracker

    override val uiMode: UiMode = UiMode.UPGRADE_PROMPT

    /**
     * A null URL skips the viewer launch, but the activity still finishes with RESULT_OK, so the
     * caller sees the same result with or without a link.
     */
    private fun openUrlAndFinish(upgradeURL: String?) {
        upgradeURL?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The hard message is checked first, so an intent that carries both messages gets the hard
     * dialog.
     */
    public override fun willShow() {
        super.willShow()

        val softMessage = intent.getStringExtra(SOFT_UPGRADE_MESSAGE)
        val hardMessage = intent.getStringExtra(HARD_UPGRADE_MESSAGE)
        val upgradeUrl = intent.getStringExtra(UPGRADE_URL)

        when {
            hardMessage != null -> {
                val type = AnalyticSchema.Properties.AppUpgradeDialogType.HARD

                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.version_check_update_available))
                    .setMessage(hardMessage)
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        analyticTracker.track(AnalyticSchema.AppUpgradeDialog.Ok(type, hardMessage, upgradeUrl.orEmpty()))
                        openUrlAndFinish(upgradeUrl)
                    }.create().show()
                // Tracked after show() returns; orEmpty() sends an empty string when the intent
                // has no URL.
                analyticTracker.track(AnalyticSchema.AppUpgradeDialog.Show(type, hardMessage, upgradeUrl.orEmpty()))
            }
            softMessage != null -> {
                val type = AnalyticSchema.Properties.AppUpgradeDialogType.SOFT

                AlertDialog.Builder(this)
                    .setMessage(softMessage)
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        analyticTracker.track(AnalyticSchema.AppUpgradeDialog.Ok(type, softMessage, upgradeUrl.orEmpty()))
                        openUrlAndFinish(upgradeUrl)
                    }
                    .setNegativeButton(getString(R.string.not_now).uppercase(Locale.getDefault())) { _, _ ->
                        analyticTracker.track(AnalyticSchema.AppUpgradeDialog.Cancel(type, softMessage, upgradeUrl.orEmpty()))
                        // Only the soft path reports RESULT_CANCELED, which lets the caller tell a
                        // declined soft upgrade from an accepted one.
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    .create()
                    .show()
                analyticTracker.track(AnalyticSchema.AppUpgradeDialog.Show(type, softMessage, upgradeUrl.orEmpty()))
            }
            else -> {
                // Finishes without setting a result, so the caller gets the activity default.
                log.error("Activity was shown without a message. Closing…")
                finish()
            }
        }
    }

    companion object {
        /**
         * These keys are private, so the builders below are the only way to fill the extras that
         * willShow reads.
         */
        private const val SOFT_UPGRADE_MESSAGE = "SOFT_UPGRADE_MESSAGE"
        private const val HARD_UPGRADE_MESSAGE = "HARD_UPGRADE_MESSAGE"
        private const val UPGRADE_URL = "UPGRADE_URL"

        /**
         * Produces an intent for the soft branch; only the soft key is set, so the hard branch is
         * not taken.
         */
        fun buildSoftUpgradeStartIntent(message: String, url: String): Intent {
            return BaseActivityLoadIntent(MPApplication.getInstance(), VersionCheckActivity::class.java).apply {
                putExtra(SOFT_UPGRADE_MESSAGE, message)
                putExtra(UPGRADE_URL, url)
            }
        }

        /**
         * Sets the hard key, which takes precedence in willShow.
         */
        fun buildHardUpgradeStartIntent(message: String, url: String): Intent {
            return BaseActivityLoadIntent(MPApplication.getInstance(), VersionCheckActivity::class.java).apply {
                putExtra(HARD_UPGRADE_MESSAGE, message)
                putExtra(UPGRADE_URL, url)
            }
        }
    }
}
