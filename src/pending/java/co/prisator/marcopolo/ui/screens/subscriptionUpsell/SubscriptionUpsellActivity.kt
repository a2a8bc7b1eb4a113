/*
 * Shows an upsell screen for a Plus subscription, for the individual or family plan, to a user who
 * arrives from a given referrer. onCreate reads the referrer and plan type from the start intent
 * and builds a view model from them. It then passes that view model's tier, prices, product and
 * offer data into a purchase workflow controller, which runs the purchase. The layout follows the
 * view model's LiveData, and the buttons close the screen, open web pages, open the plans screen
 * for a result, or start a purchase. Child results go back to this screen's caller through
 * setResult.
 */
package co.prisator.marcopolo.ui.screens.subscriptionUpsell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SubscriptionUpsellActivityBinding
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.repository.ContextRepository
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlansActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowViewModel
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.SubscriptionUtils

class SubscriptionUpsellActivity : BaseActionBarActivity(), LogProducer {
    companion object {
        /**
         * Sets the plan type to INDIVIDUAL, so callers that only know the referrer get the
         * individual offer.
         */
        fun buildStartIntent(context: Context, referrer: SubPlusOfferReferrer): Intent = buildStartIntent(
            context,
            referrer,
            SubscriptionPlanType.INDIVIDUAL
        )

        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            planType: SubscriptionPlanType
        ): Intent =
            Intent(context, SubscriptionUpsellActivity::class.java).apply {
                // These keys must match the ones read in onCreate. Both values are stored as
                // Serializable extras.
                putExtra("REFERRER_EXTRA", referrer)
                putExtra("PLAN_TYPE_EXTRA", planType)
            }
    }

    private lateinit var _layoutBinding: SubscriptionUpsellActivityBinding
    /**
     * This is read from the application singleton when the activity is constructed, so the
     * application instance must already exist.
     */
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
    private lateinit var _viewModel: SubscriptionUpsellViewModel
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in place before the window and
        // views are created.
        setEnthusiastThemeIfNecessary(R.style.MarcoPolo_Plus_Theme)
        super.onCreate(savedInstanceState)

        _layoutBinding = SubscriptionUpsellActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // These are non-null casts, so an intent that lacks either extra, or holds a different
        // type, throws here. Intents built by buildStartIntent always carry both.
        val referrer = intent.getSerializableExtra("REFERRER_EXTRA") as SubPlusOfferReferrer
        val planType = intent.getSerializableExtra("PLAN_TYPE_EXTRA") as SubscriptionPlanType

        // The factory is only used when no view model is retained for this activity. After a
        // configuration change, the existing instance keeps the referrer and plan type it was
        // first created with.
        _viewModel = ViewModelProviders.of(
            this,
            SubscriptionUpsellViewModelFactory(
                referrer,
                planType,
                this.asRepository
            )
        ).get(SubscriptionUpsellViewModel::class.java)

        val contextRepo = ContextRepository(this)

        // This must come after the view model is obtained, because it reads the tier, offer
        // screen, referrer, prices and product from it. A new controller is built on every
        // onCreate.
        _purchaseWorkflowController = PurchaseWorkflowController(
            this,
            PurchaseWorkflowViewModel(
                contextRepo,
                planType,
                _viewModel.paidTier,
                _viewModel.offerScreen,
                _viewModel.referrer,
                _viewModel.offeredPrices,
                _viewModel.product,
                _paidProductManager.activeEnthusiastProductType,
                SubscriptionUtils.isPurchaseSimulationEnabled
            )
        )

        _viewModel.titleText.observe(this, Observer { title ->
            _layoutBinding.subscriptionUpsellActivityTitleTextView.text = title
        })

        _viewModel.imageViewResource.observe(this, Observer { resId ->
            _layoutBinding.subscriptionUpsellActivityImageView.setImageResource(resId)
        })

        _viewModel.priceBenefitViewText.observe(this, Observer { text ->
            _layoutBinding.subscriptionUpsellActivityPriceBenefitView.text = text
        })

        _viewModel.freeTrialBenefitViewVisibility.observe(this, Observer { visibility ->
            _layoutBinding.subscriptionUpsellActivityFreeTrialBenefitView.visibility = visibility
        })

        _viewModel.subscribeButtonText.observe(this, Observer { text ->
            _layoutBinding.subscriptionUpsellActivitySubscribeButton.text = text
        })

        _viewModel.individualBenefitViewsVisibility.observe(this, Observer { visibility ->
            _layoutBinding.subscriptionUpsellActivityIndividualBenefitViews.visibility = visibility
        })

        _viewModel.familyBenefitViewsVisibility.observe(this, Observer { visibility ->
            _layoutBinding.subscriptionUpsellActivityFamilyBenefitViews.visibility = visibility
        })

        _viewModel.familyPlansUpsellTextViewVisibility.observe(this, Observer { visibility ->
            _layoutBinding.subscriptionUpsellFamilyPlansUpsellTextView.visibility = visibility
        })

        // The margin arrives in dp and is converted to pixels with the display density, then
        // truncated. For example, 16 dp at density 2.0 becomes 32 px. Assigning layoutParams back
        // makes the view lay itself out again.
        _viewModel.backgroundImageViewBottomMargin.observe(this, Observer { margin ->
            val backgroundImageViewLayoutParams =
                _layoutBinding.subscriptionUpsellActivityImageView.layoutParams as ConstraintLayout.LayoutParams
            backgroundImageViewLayoutParams.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, margin, resources.displayMetrics
            ).toInt()
            _layoutBinding.subscriptionUpsellActivityImageView.layoutParams = backgroundImageViewLayoutParams
        })

        // Closing only finishes this screen. Any result code already set by onActivityResult stays
        // in place.
        _layoutBinding.subscriptionUpsellActivityCloseButton.setOnClickListener {
            finish()
        }

        // Opens the learn-more URL from the environment in whatever app handles ACTION_VIEW.
        _layoutBinding.subscriptionUpsellLearnMoreLayout.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        MPApplication.getInstance().environment.plusLearnMoreUrl
                    )
                )
            )
        }

        _layoutBinding.subscriptionUpsellActivityTosTextview.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        MPApplication.getInstance().environment.termsOfServiceUrl
                    )
                )
            )
        }

        // Opens the plan list for this screen's plan type, telling it whether the user already has
        // Plus. Its result comes back through onActivityResult.
        _layoutBinding.subscriptionUpsellSeePlanOptionsTextView.setOnClickListener {
            val intent = SubscriptionPlansActivity.buildStartIntent(
                this,
                _viewModel.referrer,
                _viewModel.offerScreen,
                _viewModel.planType,
                _viewModel.isAlreadySubscribedToPlusPlan()
            )
            startActivityForResult(intent, RequestCode.SubscriptionPlanSelectionPurchased)
        }

        _layoutBinding.subscriptionUpsellActivitySubscribeButton.setOnClickListener {
            // The controller runs the purchase, and its results also come back through
            // onActivityResult.
            _purchaseWorkflowController.beginPurchase()
        }

        // Always opens the family plans and passes false for the already-subscribed flag, whatever
        // the current state.
        _layoutBinding.subscriptionUpsellFamilyPlansUpsellTextView.setOnClickListener {
            val intent = SubscriptionPlansActivity.buildStartIntent(
                this,
                _viewModel.referrer,
                _viewModel.offerScreen,
                SubscriptionPlanType.FAMILY,
                false
            )
            startActivityForResult(intent, RequestCode.SubscriptionPlanSelectionPurchased)
        }

        // If the Analytics instance is null, no show event is logged. Only INDIVIDUAL and FAMILY
        // log an event here.
        val analytics: PlusSubscriptionAnalytics? = Analytics.instance?.plusSubscription
        when (_viewModel.planType) {
            SubscriptionPlanType.INDIVIDUAL -> {
                analytics?.subPlusOfferShow(_viewModel.referrer)
            }
            SubscriptionPlanType.FAMILY -> {
                analytics?.subPlusFamilyOfferShow(_viewModel.referrer)
            }
            else -> {
                // do nothing in this case
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child result code, from either the plans screen or the purchase flow, is passed to
        // this activity's caller before anything else handles it.
        setResult(resultCode)
        // The controller gets every request code, including the plan selection one.
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data)
        // The request code is compared through the enum's ordinal. Only a successful plan
        // selection closes this screen from here; a purchase that succeeds through the subscribe
        // button does not.
        if (requestCode == RequestCode.SubscriptionPlanSelectionPurchased.ordinal && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Reports SUBSCRIPTIONS as this screen's UI mode to the base activity.
     */
    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS
}
