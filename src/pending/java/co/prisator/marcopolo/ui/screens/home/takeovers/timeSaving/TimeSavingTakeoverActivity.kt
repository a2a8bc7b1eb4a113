/*
 * Shows a full-screen upsell, reading a referrer and variant from the start intent and using a
 * layout chosen by the view model. buildStartIntent packs both values as serializable extras.
 * onCreate unpacks them and builds the view model through a factory before it inflates the layout.
 * Views are looked up lazily, so they can only be touched after setContentView. The buttons close
 * the screen, start the purchase flow or present the terms.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.timeSaving

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.bind

class TimeSavingTakeoverActivity : UpsellActivity<TimeSavingTakeoverViewModel>() {
    private val closeButton: ImageButton by lazy { findViewById(R.id.close_button) }
    private val upsellButton: MarcoPoloPlusButton by lazy { findViewById(R.id.upsell_button) }
    private val pricingTextView: TextView by lazy { findViewById(R.id.pricing_text_view) }
    private val termsAndConditionsTextView: TextView by lazy { findViewById(R.id.terms_and_conditions_text_view) }

    /**
     * Assigned in onCreate, so reading it before then throws.
     */
    override lateinit var viewModel: TimeSavingTakeoverViewModel

    override val uiMode: UiMode
        get() = UiMode.HOME_SCREEN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // Both casts have no null check, so the activity must be started through buildStartIntent,
        // which puts both extras.
        val referrer = intent.getSerializableExtra(REFERRER_EXTRA) as SubPlusOfferReferrer
        val variant = intent.getSerializableExtra(VARIANT_EXTRA) as SubPlusOfferVariant

        val factory = TimeSavingTakeoverViewModelFactory(referrer, variant, asRepository)
        viewModel = ViewModelProvider(this, factory)[TimeSavingTakeoverViewModel::class.java]

        // This must come before any view property is read: each lazy findViewById would otherwise
        // find nothing and fail on its non-null type.
        setContentView(viewModel.contentViewRes)

        viewModel.upsellPricingText.bind(this, pricingTextView)

        upsellButton.text = viewModel.upsellButtonText

        closeButton.setOnClickListener { finish() }
        upsellButton.setOnClickListener { startPurchaseFlow() }
        termsAndConditionsTextView.setOnClickListener { presentTermsAndConditions() }
    }

    companion object {
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"
        private const val VARIANT_EXTRA = "VARIANT_EXTRA"

        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant,
        ): Intent {
            // These extra keys match the ones read back in onCreate.
            return Intent(context, TimeSavingTakeoverActivity::class.java).apply {
                putExtra(REFERRER_EXTRA, referrer)
                putExtra(VARIANT_EXTRA, variant)
            }
        }
    }
}
