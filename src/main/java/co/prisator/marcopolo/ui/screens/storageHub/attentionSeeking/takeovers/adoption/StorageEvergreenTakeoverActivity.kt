/*
 * Hosts the storage evergreen takeover fragment, with the action bar and back button hidden.
 * Callers build the start intent with buildStartIntent, which stores the referrer enum as its
 * ordinal. onCreate turns that ordinal back into the enum and passes it to
 * StorageEvergreenTakeoverFragment.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer
import co.prisator.marcopolo.ui.navigation.commit
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

class StorageEvergreenTakeoverActivity : BaseActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)

        ActivityUtils.setBackVisible(this, false)

        setContentView(R.layout.single_fragment_activity)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment. The ordinal indexes enumConstants, so 2 picks the third constant. A
        // missing extra makes the !! throw, so the intent must carry a referrer.
        if (savedInstanceState == null) supportFragmentManager.commit {
            // The referrer is passed as its ordinal; -1 means it is missing
            val referrer = intent.getIntExtra(REFERRER_EXTRA, -1)
                .takeIf { it != -1 }
                ?.let { StorageAnnouncementTakeoverReferrer::class.java.enumConstants?.get(it) }!!
            val fragment = StorageEvergreenTakeoverFragment.newInstance(referrer)
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, fragment)
        }
    }

    override val uiMode: UiMode get() {
        return UiMode.HOME_SCREEN
    }

    companion object {
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"

        /**
         * Only the ordinal is stored, so the enum's constant order must match when onCreate looks
         * it up by index.
         */
        fun buildStartIntent(context: Context, referrer: StorageAnnouncementTakeoverReferrer): Intent {
            return Intent(context, StorageEvergreenTakeoverActivity::class.java)
                .putExtra(REFERRER_EXTRA, referrer.ordinal)
        }
    }
}
