/*
 * Shows a full-screen offer for the Plus subscription and lets the user buy it, read more, open
 * the terms, or move on to the full plan list. Callers build the launch intent with
 * buildStartIntent, and onCreate reads those four extras back to build the view model. The
 * screen's text comes from the view model's LiveData, and the subscribe button hands the view
 * model's purchase to a PurchaseWorkflowController. onActivityResult passes each returned result
 * to that controller and on to this screen's caller, then closes the screen once the plan list
 * reports success.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.PlusOfferVariantsActivityBinding
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlansActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.ActivityUtils

class PlusOfferVariantsActivity : BaseActionBarActivity() {
    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            planType: SubscriptionPlanType,
            variant: SubPlusOfferVariant,
            hasFreeTrialAvailable: Boolean
        ): Intent {
            // Every extra put here is read back in onCreate under the same key, so any new input
            // must be added in both places.
            val intent = Intent(context, PlusOfferVariantsActivity::class.java)
            intent.putExtra(REFERRER_EXTRA, referrer)
            intent.putExtra(PLAN_TYPE_EXTRA, planType)
            intent.putExtra(VARIANT_EXTRA, variant)
            intent.putExtra(FREE_TRIAL_AVAILABLE_EXTRA, hasFreeTrialAvailable)
            return intent
        }

        /**
         * These keys are private, so buildStartIntent is the only way to fill them from outside
         * this class.
         */
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"
        private const val PLAN_TYPE_EXTRA = "PLAN_TYPE_EXTRA"
        private const val VARIANT_EXTRA = "VARIANT_EXTRA"
        private const val FREE_TRIAL_AVAILABLE_EXTRA = "FREE_TRIAL_AVAILABLE_EXTRA"
    }

    /**
     * All three are set in onCreate before any click or result can reach them. onActivityResult
     * relies on _viewModel and _purchaseWorkflowController already being set.
     */
    private lateinit var _layoutBinding: PlusOfferVariantsActivityBinding
    private lateinit var _viewModel: PlusOfferVariantsViewModel
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController

    override fun getUiMode() = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = PlusOfferVariantsActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        // The action bar and its back arrow are hidden, so the close button is the on-screen way
        // out.
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // If this extra is missing, the cast of null to a non-null type throws. The screen must be
        // started with an intent from buildStartIntent.
        val referrer = intent.getSerializableExtra(REFERRER_EXTRA) as SubPlusOfferReferrer
        val planType = intent.getSerializableExtra(PLAN_TYPE_EXTRA) as SubscriptionPlanType
        val variant = intent.getSerializableExtra(VARIANT_EXTRA) as SubPlusOfferVariant
        // A missing flag reads as false, so no free trial is assumed.
        val hasFreeTrialAvailable = intent.getBooleanExtra(FREE_TRIAL_AVAILABLE_EXTRA, false)

        // The provider keeps an existing view model across configuration changes. The factory, and
        // so the extras, only set up the first instance.
        _viewModel = ViewModelProvider(
            this,
            SubscriptionOfferVariantsXPViewModelFactory(
                referrer,
                planType,
                variant,
                hasFreeTrialAvailable,
                asRepository
            )
        )[PlusOfferVariantsViewModel::class.java]

        _purchaseWorkflowController = PurchaseWorkflowController(this)

        // Observers are bound to this activity's lifecycle, so updates stop once it is destroyed.
        // A null title clears the text.
        _viewModel.titleText.observe(this) { value: String? ->
            _layoutBinding.subscriptionOfferVariantsXpActivityTitleTextView.text = value
        }

        _viewModel.headerText.observe(this) { value: String? ->
            _layoutBinding.subscriptionOfferVariantsXpActivityHeaderTextView.text = value
        }

        _viewModel.descriptionText.observe(this) { value: String? ->
            _layoutBinding.subscriptionOfferVariantsXpActivityDescriptionTextView.text = value
        }

        _viewModel.priceBenefitViewText.observe(this) { value: String ->
            _layoutBinding.subscriptionOfferVariantsXpActivityPriceBenefitView.text = value
        }

        _viewModel.freeTrialBenefitText.observe(this) { value: String ->
            _layoutBinding.subscriptionOfferVariantsXpActivityFreeTrialBenefitView.text = value
        }

        _viewModel.subscribeButtonText.observe(this) { value: String ->
            _layoutBinding.subscriptionOfferVariantsXpActivitySubscribeButton.text = value
        }

        _layoutBinding.subscriptionOfferVariantsXpActivityCloseButton
            .setOnClickListener { finish() }

        _layoutBinding.subscriptionOfferVariantsXpActivityLearnMoreLayout
            .setOnClickListener {
                // The !! throws if the application has no environment set when the link is tapped.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(MPApplication.getInstance().environment!!.getPlusLearnMoreShowPlansURL())
                    )
                )
            }

        _layoutBinding.subscriptionOfferVariantsXpActivityTosTextView
            .setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(MPApplication.getInstance().environment!!.getTermsOfServiceUrl())
                    )
                )
            }

        _layoutBinding.subscriptionOfferVariantsXpActivitySeePlanOptionsTextView
            .setOnClickListener {
                // Opens the plan list for a result. The reply comes back through onActivityResult
                // under this request code.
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

        _layoutBinding.subscriptionOfferVariantsXpActivitySubscribeButton
            .setOnClickListener {
                // Starts the purchase. Its outcome comes back through onActivityResult, which
                // hands it to the same controller with the same purchase.
                _purchaseWorkflowController.purchase(_viewModel.purchase)
            }
        // The show event is logged on each onCreate, including after a configuration change. If
        // Analytics or its plusSubscription is null, nothing is logged.
        Analytics.getInstance()?.plusSubscription?.subPlusOfferShowXP(
            _viewModel.referrer,
            SubPlusOfferVariant.AD_FREE,
            _viewModel.hasFreeTrialAvailable
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code is handed on to this screen's caller whatever the request was. The data
        // intent is not passed along.
        setResult(resultCode)

        _purchaseWorkflowController.onActivityResult(
            requestCode,
            resultCode,
            data,
            _viewModel.purchase
        )

        // The plan-selection request is matched by its ordinal. Only a successful result from the
        // plan list closes this screen.
        if (requestCode == RequestCode.SubscriptionPlanSelectionPurchased.ordinal &&
            resultCode == Activity.RESULT_OK
        ) {
            finish()
        }
    }
}
