/*
 * Shows the redeem-gift fragment full-screen with the action bar and back control hidden. The
 * launch intent's extras are handed to the fragment as its arguments. A back press asks the
 * fragment to log its dismissal and then finishes the activity.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit

import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback

class TestDriveCampaignRedeemGiftActivity : BaseActionBarActivity() {
    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS

    private val containerView by lazy { FragmentContainerView(this) }

    /**
     * Looks the fragment up under android.R.id.content, the id it is added with, so this is null
     * until the first commit.
     */
    private val fragment: TestDriveCampaignRedeemGiftFragment? get() =
        supportFragmentManager.findFragmentById(android.R.id.content) as? TestDriveCampaignRedeemGiftFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, visible = false)
        ActivityUtils.setBackVisible(this, visible = false)
        setContentView(containerView)
        // The dismiss event is logged before finish() while the fragment is still reachable. If no
        // fragment exists, nothing is logged.
        addOnBackPressedCallback {
            fragment?.logDismissEvent()
            finish()
        }
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none exists.
        if (fragment == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, TestDriveCampaignRedeemGiftFragment().apply { arguments = intent.extras })
            }
        }
    }

    companion object {
        /**
         * Stores the JanCampaignReferrer by its ordinal under "REFERRER_EXTRA".
         */
        @JvmStatic
        fun buildStartIntent(context: Context, referrer: AnalyticSchema.Properties.JanCampaignReferrer): Intent =
            Intent(context, TestDriveCampaignRedeemGiftActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
    }
}
