/*
 * Shows a full-screen takeover with the action bar and back hidden. It has a close button, two
 * buttons that open web pages from the environment's URLs, and an upsell button that starts
 * SubscriptionUpsellActivity for a result. When that request returns RESULT_OK, this screen
 * finishes. The premium theme is applied before super.onCreate when premium look and feel is
 * enabled.
 */
package co.prisator.marcopolo.ui.screens.legacyRemoval

import co.prisator.marcopolo.MPStatic
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.LegacyRemovalManager
import co.prisator.marcopolo.repository.ContextRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionUpsell.SubscriptionUpsellActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils

/**
 * Show messaging that legacy is being deprecated and direct the enthusiast to upgrade.
 */
class LegacyRemovalActivity : BaseActionBarActivity() {
    companion object {
        /**
         * Builds an explicit intent for this activity with no extras added.
         */
        fun buildStartIntent(context: Context, fromMiniCarousel: Boolean): Intent {
            LegacyRemovalManager()
            return Intent(context, LegacyRemovalActivity::class.java)
        }
    }

    override val uiMode: UiMode

        get() = UiMode.LEGACY_REMOVAL

    /**
     * These views are lazy, so findViewById runs on first access. That access must come after
     * setContentView in onCreate, or the views won't be found.
     */
    val closeButton: ImageButton by lazy { findViewById<ImageButton>(R.id.legacy_removal_takeover_close_button) }
    val tellMeMoreButton: Button by lazy { findViewById<Button>(R.id.legacy_removal_takeover_tell_me_more_button) }
    val getDetailsButton: Button by lazy { findViewById<Button>(R.id.legacy_removal_takeover_get_details_button) }
    val upsellButton: MarcoPoloPlusButton by lazy { findViewById<MarcoPoloPlusButton>(R.id.legacy_removal_takeover_upsell_button) }

    /**
     * Created during instance initialization, before onCreate runs, with this activity passed to
     * ContextRepository.
     */
    private val viewModel: LegacyRemovalViewModel = LegacyRemovalViewModel(ContextRepository(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        if (_subscriptionPlanFeatures.getPremiumLookAndFeelEnabled()) {
            setTheme(R.style.MarcoPolo_Plus_Theme)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.legacy_removal_activity)
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        closeButton.setOnClickListener { finish() }

        upsellButton.setOnClickListener {
            // Started for a result under RequestCode.Premium so that onActivityResult can tell
            // this reply apart from others.
            val intent = SubscriptionUpsellActivity.buildStartIntent(this@LegacyRemovalActivity, viewModel.getOfferReferrer())
            startActivityForResult(intent, RequestCode.Premium)
        }

        // Both info buttons open WebViewActivity titled with the app name. They differ only in
        // which environment URL they load.
        getDetailsButton.setOnClickListener {
            val environment = MPStatic.appComponent.environment
            val intent = WebViewActivity.buildStartIntent(this, R.string.app_name, environment.plusURL)
            startActivity(intent)
        }

        tellMeMoreButton.setOnClickListener {
            val environment = MPStatic.appComponent.environment
            val intent = WebViewActivity.buildStartIntent(this, R.string.app_name, environment.evolutionURL)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Matches the ordinal of RequestCode.Premium. Any other request, or a result that isn't OK
        // such as a cancel, leaves this screen open.
        if (requestCode == RequestCode.Premium.ordinal && resultCode == Activity.RESULT_OK) {
            // Close this activity if purchase was successful
            finish()
        }
    }
}
