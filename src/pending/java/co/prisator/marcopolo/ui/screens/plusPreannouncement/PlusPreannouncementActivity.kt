/*
 * Full-screen takeover announcing Plus. onCreate fills its texts from PlusPreannouncementViewModel
 * and wires each button to analytics, a web page or the subscription upsell, then logs the show
 * event. A successful upsell result closes the screen. The companion builder decides whether
 * callers get this screen or PlusPreannouncementDDayActivity, based on the mini-carousel flag, a
 * feature flag and whether the banner was already seen.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.PlusPreannouncementManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionUpsell.SubscriptionUpsellActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils

class PlusPreannouncementActivity: BaseActionBarActivity() {
    private val viewModel = PlusPreannouncementViewModel(ContextRepository(this))
    
    /**
     * These views resolve on first access, so none may be read before setContentView runs in
     * onCreate.
     */
    val topHeadlineTextView: TextView by lazy {
        findViewById<TextView>(R.id.plus_pa_takeover_top_headline_text_view)
    }
    val topDescriptionTextView: TextView by lazy {
        findViewById<TextView>(R.id.plus_pa_takeover_top_description_text_view)
    }
    val middleHeadlineTextView: TextView by lazy {
        findViewById<TextView>(R.id.plus_pa_takeover_middle_headline_text_view)
    }
    val middleDescriptionTextView: TextView by lazy {
        findViewById<TextView>(R.id.plus_pa_takeover_middle_description_text_view)
    }
    val bottomDescriptionTextView: TextView by lazy {
        findViewById<TextView>(R.id.plus_pa_takeover_bottom_description_text_view)
    }
    val closeButton: ImageButton by lazy {
        findViewById<ImageButton>(R.id.plus_pa_takeover_close_button)
    }
    val tellMeMoreButton: Button by lazy {
        findViewById<Button>(R.id.plus_pa_takeover_tell_me_more_button)
    }
    val getDetailsButton: Button by lazy {
        findViewById<Button>(R.id.plus_pa_takeover_get_details_button)
    }
    val upsellButton: MarcoPoloPlusButton by lazy {
        findViewById<MarcoPoloPlusButton>(R.id.plus_pa_takeover_upsell_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate and setContentView, so the inflated layout already
        // uses the Plus theme.
        if (_subscriptionPlanFeatures.premiumLookAndFeelEnabled) {
            setTheme(R.style.MarcoPolo_Plus_Theme)
        }
        super.onCreate(savedInstanceState)
    
        setContentView(R.layout.plus_preannouncement_activity)
        // Hides both the action bar and the back control, so the close button is the on-screen way
        // out.
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)
    
        topHeadlineTextView.text = viewModel.topHeadlineText
        topDescriptionTextView.text = viewModel.topDescriptionText
        middleHeadlineTextView.text = viewModel.middleHeadlineText
        middleDescriptionTextView.text = viewModel.middleDescriptionText
        upsellButton.text = viewModel.upsellButtonText
        // This text arrives through a callback rather than a property, and the view is updated
        // whenever the view model invokes it.
        viewModel.bottomDescriptionText {
            bottomDescriptionTextView.text = it
        }
        
        closeButton.setOnClickListener {
            finish()
        }
        
        // Each link button logs its tap before opening its page in WebViewActivity.
        tellMeMoreButton.setOnClickListener {
            PlusPreannouncementAnalytics.instance.takeoverPreannounceTap(PlusPreannouncementTakeoverTap.TELL_MORE)
            startActivity(WebViewActivity.buildStartIntent(this, R.string.app_name, MPApplication.getInstance().environment.evolutionURL))
        }

        getDetailsButton.setOnClickListener {
            PlusPreannouncementAnalytics.instance.takeoverPreannounceTap(PlusPreannouncementTakeoverTap.GET_DETAILS)
            startActivity(WebViewActivity.buildStartIntent(this, R.string.app_name, MPApplication.getInstance().environment.plusURL))
        }
        
        // The upsell is started for a result, so onActivityResult can close this takeover after a
        // purchase.
        upsellButton.setOnClickListener {
            val intent = SubscriptionUpsellActivity.buildStartIntent(this, viewModel.offerReferrer)
            startActivityForResult(intent, RequestCode.Premium)
        }
    
        // Logged on each onCreate call, after all views and listeners are set up.
        PlusPreannouncementAnalytics.instance.takeoverPreannounceShow(viewModel.referrer)
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for the premium request finishes this screen; cancels and other
        // request codes leave it open.
        if (requestCode == RequestCode.Premium.ordinal && resultCode == RESULT_OK) {
            finish()
        }
    }
    
    override val uiMode: UiMode
        get() = UiMode.PREANNOUNCEMENT

    companion object {
        /**
         * Returns this takeover only when not coming from the mini carousel and either the
         * premium-tiers flag is off or the user has not seen the banner. For example, with
         * fromMiniCarousel false, the flag on and the banner already seen, the D-Day screen is
         * returned. With fromMiniCarousel true, the D-Day screen is returned every time.
         */
        fun buildStartIntent(context: Context, fromMiniCarousel: Boolean): Intent {
            val manager = PlusPreannouncementManager()
            if (!fromMiniCarousel && (!FeatureManager.activatePremiumTiersAndroid.get() || !manager.currentUserDidSeeBanner)) {
                return Intent(context, PlusPreannouncementActivity::class.java)
            } else {
                return PlusPreannouncementDDayActivity.buildStartIntent(context, fromMiniCarousel)
            }
        }
    }
}
