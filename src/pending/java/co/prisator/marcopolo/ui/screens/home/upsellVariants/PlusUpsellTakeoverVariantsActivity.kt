/*
 * Shows a full-screen Marco Polo Plus upsell whose texts, images and visibilities come from a view
 * model built from the launching intent's extras. onCreate inflates the binding, wires LiveData
 * observers to each view and sets click handlers for closing, the terms link, subscribing and
 * opening plan options. Subscribing goes through a PurchaseWorkflowController, which also receives
 * every result in onActivityResult. A successful purchase from the plan options screen finishes
 * this screen, and the child's result code is always passed back to this screen's caller.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusUpsellTakeoverVariantsActivityBinding
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlansActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView
import co.prisator.marcopolo.utils.ActivityUtils

class PlusUpsellTakeoverVariantsActivity : BaseActionBarActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate; every view
     * getter below reads through this one binding.
     */
    private val _layoutBinding by lazy { PlusUpsellTakeoverVariantsActivityBinding.inflate(layoutInflater) }
    /**
     * Built on first access from the intent extras. Missing boolean extras read as false.
     * ViewModelProvider returns the same instance across configuration changes, so the extras are
     * only read into a new view model once per provider owner.
     */
    private val _viewModel: PlusUpsellTakeoverVariantsViewModel by lazy {
        val intent = intent
        // The custom 2X intent builder below never puts this extra, so on that path the referrer
        // is null.
        val referrer = intent.getSerializableExtra(REFERRER_EXTRA) as SubPlusOfferReferrer?
        val variantExtra = intent.getSerializableExtra(VARIANT_EXTRA) as SubPlusOfferVariant
        val custom2xUpsellExtra = intent.getBooleanExtra(CUSTOM_2X_UPSELL_EXTRA, false)
        val freeTrialExtra = intent.getBooleanExtra(FREE_TRIAL_AVAILABLE_EXTRA, false)
        val factory = PlusUpsellTakeoverVariantsViewModelFactory(
            referrer,
            variantExtra,
            custom2xUpsellExtra,
            freeTrialExtra,
            false,
            this.asRepository
        )
        ViewModelProvider(this, factory)[PlusUpsellTakeoverVariantsViewModel::class.java]
    }
    /**
     * Assigned in onCreate before any click or result can reach it. onActivityResult depends on
     * that order.
     */
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_layoutBinding.root)
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // Smaller header text on small and normal screens
        val screenLayout = resources.configuration.screenLayout
        // Masking keeps only the size bits of screenLayout. SMALL or NORMAL screens get 20sp,
        // while LARGE and XLARGE keep the layout's size.
        when (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            Configuration.SCREENLAYOUT_SIZE_SMALL, Configuration.SCREENLAYOUT_SIZE_NORMAL -> {
                // If headerFontSize holds a value, its observer runs once the activity starts and
                // replaces this size.
                _headerTextView.textSize = 20f
            }
        }

        _purchaseWorkflowController = PurchaseWorkflowController(this)

        _viewModel.closeButtonVisibility.observe(this) { visibility -> _closeButton.visibility = visibility }
        _viewModel.titleText.observe(this) { title -> _titleTextView.text = title }
        // Either the 2X image or the title is shown, never both. The close icon switches to white
        // over the image and to black over the plain title.
        _viewModel.upsell2XImageVisible.observe(this) { isVisible ->
            if (isVisible) {
                _headerImageView.visibility = View.VISIBLE
                _titleTextView.visibility = View.GONE
                _closeButton.setImageResource(R.drawable.ic_upsell_close_white)
            } else {
                _headerImageView.visibility = View.GONE
                _titleTextView.visibility = View.VISIBLE
                _closeButton.setImageResource(R.drawable.ic_upsell_close_black)
            }
        }
        _viewModel.footerImageVisible.observe(this) { isVisible ->
            if (isVisible) {
                _footerImageView.visibility = View.VISIBLE
            } else {
                _footerImageView.visibility = View.GONE
            }
        }
        _viewModel.headerText.observe(this) { text -> _headerTextView.text = text }
        _viewModel.headerFontSize.observe(this) { size -> _headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size) }
        // The view model's value is added as extra spacing with a multiplier of 1, so the default
        // line height is kept.
        _viewModel.headerExtraLineSpacing.observe(this) { new -> _headerTextView.setLineSpacing(new, 1f) }
        _viewModel.descriptionText.observe(this) { text -> _descriptionTextView.text = text }
        _viewModel.descriptionEmphasizedText.observe(this) { _descriptionTextView.setEmphasizedText(it) }
        _viewModel.priceBenefitViewText.observe(this) { text -> _priceBenefitView.setText(text) }
        _viewModel.freeTrialBenefitViewText.observe(this) { text -> _freeTrialBenefitView.setText(text) }
        _viewModel.subscribeButtonText.observe(this) { text -> _subscribeButton.setText(text) }
        _viewModel.termsVisibility.observe(this) { visibility -> _termsButtonLayout.visibility = visibility }
        _viewModel.bottomButtonsVisibility.observe(this) { visibility -> _bottomButtonsLayout.visibility = visibility }

        // Closing sets no result, so the caller sees the default cancelled result unless an
        // earlier onActivityResult already set one.
        _closeButton.setOnClickListener {
            finish()
        }

        // One lambda serves both terms views, so both open the same terms-of-service URL from the
        // current environment in an external viewer.
        val showTOSDialog = {
            val environment: Environment = MPApplication.getInstance().environment!!
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(environment.termsOfServiceUrl)))
        }
        _tosTextView.setOnClickListener { showTOSDialog() }
        _tosTextView2.setOnClickListener { showTOSDialog() }

        _subscribeButton.setOnClickListener {
            // The view model's current purchase is read at click time, so whatever it holds when
            // tapped is what gets bought.
            _purchaseWorkflowController.purchase(_viewModel.purchase)
        }

        // The bullet separator is shown and hidden with the plan-options link. The listener is
        // only attached when the link becomes visible, and each later VISIBLE emission replaces
        // it.
        _viewModel.seePlanOptionsVisibility.observe(this) { visibility ->
            _seePlanOptionsTextView.visibility = visibility
            _bottomButtonsBulletView.visibility = visibility
            if (visibility == View.VISIBLE) {
                _seePlanOptionsTextView.setOnClickListener {
                    // Opens the plan picker with the same referrer and plan type as this upsell.
                    // Its result comes back through onActivityResult below.
                    val planSelectionIntent = SubscriptionPlansActivity.buildStartIntent(
                        this@PlusUpsellTakeoverVariantsActivity,
                        _viewModel.referrer,
                        _viewModel.planType,
                        false
                    )
                    startActivityForResult(
                        planSelectionIntent,
                        RequestCode.SubscriptionPlanSelectionPurchased
                    )
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() = finish()

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The child's result code is copied to this activity's result before any finish, so
        // callers see the same outcome.
        setResult(resultCode)
        // Every result is handed to the controller along with the current purchase. This includes
        // the plan-options result, not only purchase flows started here.
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, _viewModel.purchase)
        // The request code is compared through the enum's ordinal. For example, RESULT_OK from the
        // plan picker closes this screen, while RESULT_CANCELED leaves it open.
        if (requestCode == RequestCode.SubscriptionPlanSelectionPurchased.ordinal && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun getUiMode(): UiMode = UiMode.SUBSCRIPTIONS

    companion object {
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"
        private const val VARIANT_EXTRA = "VARIANT_EXTRA"
        private const val CUSTOM_2X_UPSELL_EXTRA = "CUSTOM_2X_UPSELL_EXTRA"
        private const val FREE_TRIAL_AVAILABLE_EXTRA = "FREE_TRIAL_AVAILABLE_EXTRA"

        /**
         * Builds the intent for the 2X graphic variant with the custom 2X flag set. The free-trial
         * flag is passed through, and no referrer is included.
         */
        @JvmStatic
        fun buildStartIntentForCustom2xUpsell(
            context: Context,
            hasFreeTrialAvailable: Boolean
        ): Intent =
            Intent(context, PlusUpsellTakeoverVariantsActivity::class.java)
                .putExtra(VARIANT_EXTRA, SubPlusOfferVariant.TWO_X_GRAPHIC)
                .putExtra(CUSTOM_2X_UPSELL_EXTRA, true)
                .putExtra(FREE_TRIAL_AVAILABLE_EXTRA, hasFreeTrialAvailable)
    }

    /**
     * Each getter reads the binding on every access instead of caching the view, so any call after
     * the binding exists returns the same inflated view.
     */
    val _closeButton: ImageButton get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityCloseButton

    // The header title
    val _titleTextView: EmphasizedTextView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityTitleTextView

    // The 2X upsell header image
    val _headerImageView: ImageView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivity2xHeaderImageView

    // The header text
    val _headerTextView: TextView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityHeaderTextView

    // Description text
    val _descriptionTextView: EmphasizedTextView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityDescriptionTextView

    // Price benefit row
    val _priceBenefitView: SubscriptionPlanBenefitView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityPriceBenefitView

    // Free trial benefit row
    val _freeTrialBenefitView: SubscriptionPlanBenefitView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView

    // Primary button at the bottom
    val _subscribeButton: MarcoPoloPlusButton
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivitySubscribeButton

    // Payment Terms/TOS
    val _termsButtonLayout: LinearLayout
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityTermsButtonLayout
    /**
     * Both terms text views get the same click handler in onCreate.
     */
    val _tosTextView: TextView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityTosTextview
    val _tosTextView2: TextView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityTosTextview2

    // Secondary button at the bottom, to see plan options
    val _bottomButtonsLayout: LinearLayout
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityBottomButtonsLayout
    val _seePlanOptionsTextView: TextView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivitySeePlanOptionsTextview

    /**
     * Its visibility follows the plan-options link, so the separator never shows without the link.
     */
    val _bottomButtonsBulletView: TextView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityBottomButtonsBullet

    // The footer image
    val _footerImageView: ImageView
        get() = _layoutBinding.plusUpsellTakeoverXpVariantsActivityFooterImageView
}
