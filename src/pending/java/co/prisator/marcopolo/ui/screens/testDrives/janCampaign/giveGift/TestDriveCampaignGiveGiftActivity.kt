/*
 * Hosts the gift-giving takeover full-screen, with the action bar and back button hidden, in one
 * TestDriveCampaignGiveGiftFragment that it finds by the android.R.id.content container ID and
 * gives the start intent's extras. Back presses and activation are passed on to that fragment,
 * which logs the dismiss and show analytics.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.giveGift

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback

class TestDriveCampaignGiveGiftActivity : BaseActionBarActivity() {
    private val containerView: FragmentContainerView by lazy { FragmentContainerView(this) }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        setContentView(containerView)

        addOnBackPressedCallback {
            fragment?.logDismissEvent()
            finish()
        }

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found; this keeps a second copy from being stacked.
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content,
                    TestDriveCampaignGiveGiftFragment().apply {
                        // The extras carry the referrer ordinal put in by buildStartIntent, which
                        // the fragment needs to build its view model.
                        arguments = intent.extras
                    }
                )
                .commit()
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        fragment?.didBecomeActive()
    }

    /**
     * Null when no fragment of this type is in the content container, so the back and activation
     * hooks do nothing then.
     */
    private val fragment
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as? TestDriveCampaignGiveGiftFragment

    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context, referrer: AnalyticSchema.Properties.JanCampaignReferrer): Intent {
            // The key must match REFERRER_EXTRA in the fragment, and the enum is sent as its
            // ordinal, so the enum's order must stay the same on both sides.
            return Intent(context, TestDriveCampaignGiveGiftActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
        }
    }
}
