/*
 * Shows a full-screen Plus subscription offer whose texts come from PlusOfferVariantsViewModel,
 * built from the referrer, plan type, variant and free-trial flag passed as intent extras.
 * onCreate binds each LiveData text to its view and wires the close, learn-more, terms,
 * plan-options and subscribe controls. It then logs that the offer was shown. Subscribing hands
 * the view model's purchase to a PurchaseWorkflowController. Results from started activities come
 * back through onActivityResult, which passes them to that controller and on to this screen's
 * caller.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.PlusOfferVariantsActivityBinding
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlansActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.ActivityUtils

class PlusOfferVariantsActivity : BaseActionBarActivity() {
    /**
     * These three are assigned only in onCreate, so touching them before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _layoutBinding: PlusOfferVariantsActivityBinding
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    private lateinit var _viewModel: PlusOfferVariantsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _layoutBinding = PlusOfferVariantsActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)
        // The system action bar and back control are hidden because the layout supplies its own
        // close button, wired below.
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // The caller must put all three serializable extras under the companion keys, because
        // casting a missing extra to a non-null type throws here.
        val referrer = intent.getSerializableExtra(REFERRER_EXTRA) as SubPlusOfferReferrer
        val planType =
            intent.getSerializableExtra(PLAN_TYPE_EXTRA) as SubscriptionPlanType
        val variant = intent.getSerializableExtra(VARIANT_EXTRA) as SubPlusOfferVariant
        // If this extra is missing, the screen is treated as having no free trial.
        val freeTrialAvailable = intent.getBooleanExtra(FREE_TRIAL_AVAILABLE_EXTRA, false)

        // The provider keeps the view model scoped to this activity, so it survives recreation and
        // the factory runs only when no instance exists yet.
        _viewModel = ViewModelProvider(
            this,
            SubscriptionOfferVariantsXPViewModelFactory(
                referrer,
                planType,
                variant,
                freeTrialAvailable,
                asRepository
            )
        )[PlusOfferVariantsViewModel::class.java]
        _purchaseWorkflowController = PurchaseWorkflowController(this)

        // Observers follow this activity's lifecycle, so values the view model sets later, such as
        // the loaded price, reach the views while the screen is started.
        _viewModel.titleText.observe(this) { s -> _layoutBinding.subscriptionOfferVariantsXpActivityTitleTextView.text = s }
        _viewModel.headerText.observe(this) { s -> _layoutBinding.subscriptionOfferVariantsXpActivityHeaderTextView.text = s }
        _viewModel.descriptionText.observe(this) { s -> _layoutBinding.subscriptionOfferVariantsXpActivityDescriptionTextView.text = s }
        _viewModel.priceBenefitViewText.observe(this) { s -> _layoutBinding.subscriptionOfferVariantsXpActivityPriceBenefitView.text = s }
        _viewModel.freeTrialBenefitText.observe(this) { s -> _layoutBinding.subscriptionOfferVariantsXpActivityFreeTrialBenefitView.text = s }
        _viewModel.subscribeButtonText.observe(this) { s -> _layoutBinding.subscriptionOfferVariantsXpActivitySubscribeButton.text = s }
        _layoutBinding.subscriptionOfferVariantsXpActivityCloseButton.setOnClickListener { finish() }
        _layoutBinding.subscriptionOfferVariantsXpActivityLearnMoreLayout.setOnClickListener {
            // Both links open in whatever app handles a VIEW intent for the environment's URL.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(MPApplication.getInstance().environment!!.plusLearnMoreShowPlansURL)
                )
            )
        }
        _layoutBinding.subscriptionOfferVariantsXpActivityTosTextView.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)
                )
            )
        }
        _layoutBinding.subscriptionOfferVariantsXpActivitySeePlanOptionsTextView.setOnClickListener {
            // The plan list is opened with this request code so that onActivityResult can close
            // this screen once a plan is bought there.
            startActivityForResult(
                SubscriptionPlansActivity.buildStartIntent(
                    this,
                    _viewModel.referrer,
                    _viewModel.planType,
                    false
                ),
                RequestCode.SubscriptionPlanSelectionPurchased
            )
        }
        _layoutBinding.subscriptionOfferVariantsXpActivitySubscribeButton.setOnClickListener {
            // Each read of purchase builds a new SubscriptionPurchase from the view model's
            // current product.
            _purchaseWorkflowController.purchase(_viewModel.purchase)
        }
        // If getInstance returns null, no show event is recorded.
        Analytics.getInstance()?.plusSubscription?.subPlusOfferShowXP(_viewModel.referrer, SubPlusOfferVariant.AD_FREE, _viewModel.hasFreeTrialAvailable)
    }

    override fun getUiMode(): UiMode {
        return UiMode.SUBSCRIPTIONS
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The caller always receives the result code of whichever activity returned, whatever its
        // request code.
        setResult(resultCode)

        // Every result is forwarded, and the controller gets a freshly built purchase to check
        // against its own request.
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, _viewModel.purchase)

        // The request code is matched by the enum's ordinal. For example, when the plans screen
        // returns RESULT_OK, this screen closes with RESULT_OK already set above.
        if (requestCode == RequestCode.SubscriptionPlanSelectionPurchased.ordinal &&
            resultCode == RESULT_OK) {
            finish()
        }
    }

    companion object {
        /**
         * A start intent must use these exact keys for onCreate to find its values.
         */
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"
        private const val PLAN_TYPE_EXTRA = "PLAN_TYPE_EXTRA"
        private const val VARIANT_EXTRA = "VARIANT_EXTRA"
        private const val FREE_TRIAL_AVAILABLE_EXTRA = "FREE_TRIAL_AVAILABLE_EXTRA"
    }
}
