/*
 * Shows a full-screen upsell for playback speed, with the action bar and back arrow hidden.
 * Tapping close dismisses it. Tapping the upsell button dismisses it and opens the subscription
 * upsell, tagged with the player-speed-control referrer. Opening and closing both use a fade
 * transition.
 */
package co.prisator.marcopolo.ui.screens.conversation.playbackSpeedUpsell

import android.content.Context
import android.content.Intent
import android.os.Bundle

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.PlaybackSpeedUpsellActivityBinding
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.subscriptionUpsell.SubscriptionUpsellActivity
import co.prisator.marcopolo.utils.ActivityUtils

class PlaybackSpeedUpsellActivity : BaseActionBarActivity() {

    /**
     * Set in onCreate; accessing it before onCreate runs throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var _layoutBinding: PlaybackSpeedUpsellActivityBinding

    override val uiMode: UiMode
        get() = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)
        _layoutBinding = PlaybackSpeedUpsellActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        _layoutBinding.playbackSpeedUpsellCloseButton.setOnClickListener { finish() }
        _layoutBinding.playbackSpeedUpsellButton.setOnClickListener {
            // finish only marks this activity to close, so the subscription screen started next
            // still opens, replacing this one rather than stacking above it.
            finish()
            val intent = SubscriptionUpsellActivity.buildStartIntent(this, SubPlusOfferReferrer.PLAYER_SPEED_CONTROL)
            startActivity(intent)
        }

        // Called right after setup so this screen fades in rather than using the default activity
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // The safe calls skip the upsell-shown event when analytics or its subscription tracker is
        // not available.
        Analytics.instance?.plusSubscription?.discoveredUpsellShow()
    }

    override fun finish() {
        super.finish()
        // This is applied after super.finish so that every way of closing, including the back key,
        // fades out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    companion object {
        /**
         * BaseActivityLoadIntent targets this class, so callers don't build the Intent themselves.
         */
        fun buildStartIntent(context: Context): Intent = BaseActivityLoadIntent(context, PlaybackSpeedUpsellActivity::class.java)
    }
}
