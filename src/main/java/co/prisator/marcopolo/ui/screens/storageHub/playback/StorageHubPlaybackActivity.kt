/*
 * Shows storage hub playback for a single message id inside a single-fragment activity. `launch`
 * puts the id into the intent extras, and `onCreate` reads it back to build the fragment's
 * playback data. The referrer, filter and screen are fixed values. `willShow` switches the system
 * bars to the dark theme.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.prisator.common.utils.applySystemBarsTheme
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.ui.navigation.commit
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController

class StorageHubPlaybackActivity : BaseActionBarActivity() {

    /**
     * The non-null assertion throws if the activity was started without this extra, so start it
     * through `launch`.
     */
    val mxid: String get() = intent.getStringExtra(ARG_MXID)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_fragment_activity)

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.fragment_container_view,
                    StorageHubPlaybackFragment().apply {
                        // Playback starts at the given message, with the referrer set to
                        // GlobalSearch and the filter set to AllPolos whatever the caller was.
                        arguments = StorageHubPlaybackFragment.buildArguments(
                            StorageHubPlaybackViewModel.PlaybackData(
                                startingMessageXid = mxid,
                                referrer = StorageHubUseCases.Referrer.GlobalSearch,
                                filter = StorageHubUseCases.Filter.AllPolos,
                                screen = MessagePlaybackController.PlaybackScreen.STORAGE_HUB
                            )
                        )
                    }
                )
            }
        }
    }

    override fun willShow() {
        super.willShow()

        applySystemBarsTheme(theme = SystemBarsTheme.DARK)
    }

    override val uiMode: UiMode get() = UiMode.STORAGE_HUB

    companion object {
        private const val ARG_MXID = "ARG_MXID"

        /**
         * This is the only place that sets `ARG_MXID`, which `mxid` requires.
         */
        fun launch(context: Context, mxid: String) {
            val intent = Intent(context, StorageHubPlaybackActivity::class.java)
            intent.putExtra(ARG_MXID, mxid)
            context.startActivity(intent)
        }
    }
}
