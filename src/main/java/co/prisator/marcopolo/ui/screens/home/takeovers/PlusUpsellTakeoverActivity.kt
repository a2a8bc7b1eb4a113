/*
 * Shows a Plus subscription upsell takeover whose fragment and ViewModel are chosen by the offer
 * variant in the start intent. buildStartIntent writes the variant, referrer and free-trial flag
 * into the intent. onCreate reads the variant before super.onCreate and reads the other two before
 * it creates the ViewModel. A pending purchase survives recreation as its plan type and term, and
 * createPurchase rebuilds it. Activity results go back to the caller, and also to the purchase
 * workflow controller when a purchase exists; request code 46 with RESULT_OK closes the screen.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase

class PlusUpsellTakeoverActivity : UpsellActivityDeprecated() {

    /**
     * Start-intent extra keys; REFERRER and VARIANT are the same strings the variants fragment
     * file reads.
     */
    object IntentExtra {
        const val HAS_FREE_TRIAL_AVAILABLE = "HAS_FREE_TRIAL_AVAILABLE"
        const val REFERRER = "REFERRER"
        const val VARIANT = "VARIANT"
    }

    /**
     * Bundle keys for the pending purchase; only its plan type and term are stored, not the
     * purchase object.
     */
    object SavedState {
        const val PLAN_TYPE = "PLAN_TYPE"
        const val TERM = "TERM"
    }

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    /**
     * When null, activity results only reach the caller and the request-46 check, not the workflow
     * controller.
     */
    private var _currentPurchase: SubscriptionPurchase? = null
    private var _hasFreeTrialAvailable = false
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    private lateinit var _variant: SubPlusOfferVariant
    private lateinit var _referrer: SubPlusOfferReferrer

    /**
     * True only for the SIGNUP and LOGIN referrers; it reads the lateinit _referrer, so it throws
     * if read before onCreate assigns it.
     */
    private val isFirstUserExperience: Boolean
        get() = _referrer == SubPlusOfferReferrer.SIGNUP || _referrer == SubPlusOfferReferrer.LOGIN

    override fun getFragmentType(): Class<out Fragment?> {
        // Reads the lateinit _variant, so calling it before onCreate assigns it throws
        // UninitializedPropertyAccessException; only WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY gets
        // its own fragment, and every other variant, including those initializeViewModel skips,
        // gets the variants fragment.
        return when (_variant) {
            SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY -> PlusWholeFamilyGreyEnjoyTakeoverFragment::class.java
            else -> PlusUpsellTakeoverVariantsFragment::class.java
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // _variant is set before super.onCreate, which needs it to pick the fragment type.
        _variant = intent.getSerializableExtra(IntentExtra.VARIANT) as SubPlusOfferVariant
        super.onCreate(savedInstanceState)

        _hasFreeTrialAvailable = intent.getBooleanExtra(IntentExtra.HAS_FREE_TRIAL_AVAILABLE, false)
        // Both Serializable extras are cast to non-null enum types, so an intent lacking VARIANT
        // or REFERRER makes onCreate throw; buildStartIntent always writes both.
        _referrer = intent.getSerializableExtra(IntentExtra.REFERRER) as SubPlusOfferReferrer

        // Must come after the free-trial flag and referrer are read, because the factories take
        // them; moved earlier, it would hit the uninitialized _referrer.
        initializeViewModel()

        _purchaseWorkflowController = PurchaseWorkflowController(
            wrap(),
            MPApplication.getInstance().appComponent.subscriptionOfferedPrices,
        )

        // The purchase is rebuilt only when both plan type and term were saved; if either is
        // missing, _currentPurchase stays null.
        if (savedInstanceState != null) {
            val storedPlanType = savedInstanceState.getSerializable(SavedState.PLAN_TYPE) as SubscriptionPlanType?
            val storedTerm = savedInstanceState.getSerializable(SavedState.TERM) as SubscriptionPlanTerm?
            if (storedPlanType != null && storedTerm != null) {
                _currentPurchase = createPurchase(storedPlanType, storedTerm)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes nothing when there is no purchase, so the restore in onCreate finds null and
        // skips rebuilding.
        _currentPurchase?.let {
            outState.putSerializable(SavedState.PLAN_TYPE, it.plan)
            outState.putSerializable(SavedState.TERM, it.term)
        }

        super.onSaveInstanceState(outState)
    }

    private fun initializeViewModel() {
        // Creates or fetches a ViewModel in this activity's store through the matching factory;
        // the returned instance is not kept here. Only the whole-family factory gets the
        // free-trial flag and product manager, and unlisted variants fall through to pass with no
        // ViewModel created.
        when (_variant) {
            SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY -> PlusUpsellTakeoverWholeFamilyViewModelFactory(
                _referrer, _variant, _hasFreeTrialAvailable, asResourceProvider,
                MPApplication.getInstance().paidProductManager,
            ).let {
                ViewModelProvider(this, it)
            }[PlusWholeFamilyUpsellTakeoverViewModel::class.java]

            SubPlusOfferVariant.FEATURE_LIST,
            SubPlusOfferVariant.FEATURE_LIST_FAMILY,
            SubPlusOfferVariant.BACKGROUND_AUDIO_FAMILY,
            SubPlusOfferVariant.TWOXGRAPHIC_FAMILY,
            SubPlusOfferVariant.PLAN_OPTIONS_V2,
            SubPlusOfferVariant.NETWORK,
            SubPlusOfferVariant.PAYMENT,
            SubPlusOfferVariant.BASELINE_FAMILY,
            SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_MULTITASK_HIGHLIGHT_DARK,
            SubPlusOfferVariant.INDIVIDUAL_GRAPHIC_MULTITASK_HIGHLIGHT_DARK,
            SubPlusOfferVariant.UNLIMITED_STORAGE,
            SubPlusOfferVariant.PERKS_LIST,
            SubPlusOfferVariant.TRANSCRIPTS,
            SubPlusOfferVariant.BASELINE -> PlusUpsellTakeoverVariantsViewModelFactory(
                _referrer, _variant, asResourceProvider,
            ).let { factory ->
                ViewModelProvider(this, factory)[PlusUpsellTakeoverVariantsViewModel::class.java]
            }
            else -> pass
        }
    }

    private fun createPurchase(planType: SubscriptionPlanType, term: SubscriptionPlanTerm): SubscriptionPurchase {
        val paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
        // As an expression over the term, the when must cover every SubscriptionPlanTerm value;
        // for example, MONTHLY asks for monthlyProduct of the given plan type.
        val product = when (term) {
            SubscriptionPlanTerm.ANNUAL -> paidProductManager.annualProduct(planType)
            SubscriptionPlanTerm.MONTHLY -> paidProductManager.monthlyProduct(planType)
        }
        // The product comes from MPApplication's paidProductManager, while create receives the app
        // component's paidProductManager.
        return SubscriptionPurchase.create(
            product,
            referrer = _referrer,
            variant = _variant,
            paidProductManager = MPApplication.getInstance().appComponent.paidProductManager,
        )
    }

    private fun close() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the child's result code up to whoever started this takeover, before the workflow
        // controller or close runs.
        setResult(resultCode)
        _currentPurchase?.let {
            _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, it)
        }
        when (requestCode) {
            // Only request 46 with RESULT_OK finishes the takeover; any other code, or a cancelled
            // result, leaves it open.
            46 -> if (resultCode == RESULT_OK) close()
        }
    }

    companion object {
        /**
         * Counterpart of onCreate: it writes every extra read there, with the referrer and variant
         * as Serializable enums.
         */
        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant,
            hasFreeTrialAvailable: Boolean,
        ): Intent {
            return Intent(context, PlusUpsellTakeoverActivity::class.java)
                .putExtra(IntentExtra.HAS_FREE_TRIAL_AVAILABLE, hasFreeTrialAvailable)
                .putExtra(IntentExtra.REFERRER, referrer)
                .putExtra(IntentExtra.VARIANT, variant)
        }
    }
}
