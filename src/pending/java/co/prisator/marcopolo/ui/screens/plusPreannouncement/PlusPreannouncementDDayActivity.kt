/*
 * Full-screen preannouncement takeover with a close button, a Plus upsell button and two buttons
 * that open web pages in WebViewActivity. buildStartIntent stores a SubPlusOfferReferrer extra,
 * and onCreate reads it back and maps it to the page value for the show analytics event. The
 * upsell is started for a result, and the takeover finishes itself when that result is OK.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionUpsell.SubscriptionUpsellActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils

class PlusPreannouncementDDayActivity : BaseActionBarActivity() {
    val closeButton by lazy { findViewById<ImageButton>(R.id.plus_pa_dday_takeover_close_button) }
    val upsellButton by lazy { findViewById<MarcoPoloPlusButton>(R.id.plus_pa_dday_takeover_upsell_button) }
    val getDetailsButton by lazy { findViewById<Button>(R.id.plus_pa_dday_takeover_get_details_button) }
    val tellMeMoreButton by lazy { findViewById<Button>(R.id.plus_pa_dday_takeover_tell_me_more_button) }
    private lateinit var _offerReferrer: SubPlusOfferReferrer
    private lateinit var _referrer: PlusPreannouncementTakeoverReferrer


    override val uiMode: UiMode
        get() = UiMode.PREANNOUNCEMENT

    override fun onCreate(savedInstanceState: Bundle?) {
        // Subscription Plan specific theme
        if (_subscriptionPlanFeatures.premiumLookAndFeelEnabled) {
            setTheme(R.style.MarcoPolo_Plus_Theme)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plus_preannouncement_dday_activity)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // Relies on the extra written by buildStartIntent; if the extra is absent, casting null to
        // this non-null type throws.
        _offerReferrer = intent.getSerializableExtra(REFERRER_EXTRA) as SubPlusOfferReferrer
        // Only the did-change offer maps to DID_CHANGE, and every other referrer, the see-more one
        // included, reports SEE_MORE.
        _referrer = if (_offerReferrer == SubPlusOfferReferrer.PREANNOUNCE_TAKEOVER_DID_CHANGE) {
            PlusPreannouncementTakeoverReferrer.DID_CHANGE
        } else {
            PlusPreannouncementTakeoverReferrer.SEE_MORE
        }

        getDetailsButton.setOnClickListener {
            PlusPreannouncementAnalytics.instance.takeoverPreannounceTap(PlusPreannouncementTakeoverTap.GET_DETAILS)
            val intent = WebViewActivity.buildStartIntent(this, R.string.app_name, MPApplication.getInstance().environment.plusURL)
            startActivity(intent)
        }
        closeButton.setOnClickListener { finish() }
        upsellButton.setOnClickListener {
            // The upsell is always attributed to the did-change takeover, whichever way this
            // screen was opened.
            val intent = SubscriptionUpsellActivity.buildStartIntent(this, SubPlusOfferReferrer.PREANNOUNCE_TAKEOVER_DID_CHANGE)
            startActivityForResult(intent, RequestCode.Premium)
        }
        tellMeMoreButton.setOnClickListener {
            PlusPreannouncementAnalytics.instance.takeoverPreannounceTap(PlusPreannouncementTakeoverTap.TELL_MORE)
            val intent = WebViewActivity.buildStartIntent(this, R.string.app_name, MPApplication.getInstance().environment.evolutionURL)
            startActivity(intent)
        }

        // Logged on every onCreate, so a recreated activity reports the show again.
        PlusPreannouncementAnalytics.instance.takeoverPreannounceShow(_referrer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled upsell leaves the takeover open, and only RESULT_OK under the Premium code
        // closes it.
        if (requestCode == RequestCode.Premium.ordinal && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"

        /**
         * A true fromMiniCarousel gives the see-more referrer and false gives the did-change one,
         * and onCreate later maps these to the analytics page.
         */
        fun buildStartIntent(context: Context, fromMiniCarousel: Boolean): Intent {
            val referrer: SubPlusOfferReferrer = if (fromMiniCarousel) {
                SubPlusOfferReferrer.PREANNOUNCE_TAKEOVER_SEE_MORE
            } else {
                SubPlusOfferReferrer.PREANNOUNCE_TAKEOVER_DID_CHANGE
            }

            return BaseActivityLoadIntent(context, PlusPreannouncementDDayActivity::class.java).apply {
                putExtra(REFERRER_EXTRA, referrer)
            }
        }
    }
}
