/*
 * A pass-through activity opened from a notification. It records analytics, reads a user id and an
 * optional back configuration from its intent, and starts SecondsActivity with them. It then
 * finishes itself. buildStartIntent writes the two extras that onCreate reads back.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel
import co.prisator.marcopolo.utils.log

class SecondsFromNotificationActivity : BaseActionBarActivity() {

    companion object {
        const val ALBUM_USER_ID = "ALBUM_USER_ID"
        private const val ALBUM_BACK_CONFIGURATION = "ALBUM_BACK_CONFIGURATION"

        @JvmStatic
        fun buildStartIntent(
            context: Context,
            userId: String?,
            config: SecondsPlaybackViewModel.BackConfiguration?
        ): Intent {
            return BaseActivityLoadIntent(context, SecondsFromNotificationActivity::class.java).apply {
                putExtra(ALBUM_USER_ID, userId)
                // A BackConfiguration is stored as a Serializable extra; null is allowed.
                putExtra(ALBUM_BACK_CONFIGURATION, config)
            }
        }
    }

    override val uiMode
        get() = UiMode.SECONDS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SecondsAnalytics.instance.secondsTabOpen(true)
        log.info("User Flow - Seconds Open from notification")

        // A missing extra, or one that is not a BackConfiguration, gives -1 and then null. For
        // example, a stored constant with ordinal 2 maps back through values()[2] to that same
        // constant.
        val backConfigurationOrdinal = (intent.getSerializableExtra(ALBUM_BACK_CONFIGURATION) as? SecondsPlaybackViewModel.BackConfiguration)?.ordinal ?: -1
        val backConfiguration = if (backConfigurationOrdinal != -1) {
            SecondsPlaybackViewModel.BackConfiguration.values()[backConfigurationOrdinal]
        } else {
            null
        }

        startActivity(SecondsActivity.buildStartIntent(this, intent.getStringExtra(ALBUM_USER_ID), backConfiguration))
        // Finishing right after forwarding keeps this activity out of the back stack.
        finish()
    }
}
