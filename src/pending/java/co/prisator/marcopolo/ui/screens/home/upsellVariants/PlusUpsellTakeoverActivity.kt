/*
 * Shows a full-screen upsell for the subscription plans, choosing its screen from the offer
 * variant in the launch intent. It creates the matching view model scoped to this activity, then
 * adds the matching fragment as the activity's content. The fragment reports button presses
 * through the listener methods. A subscribe press builds a SubscriptionPurchase and passes it to
 * PurchaseWorkflowController. The plan and term of that purchase are saved across recreation, so
 * onActivityResult can still hand results to the controller. Closing also tells the
 * first-user-experience coordinator when the referrer is login or signup.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.PlusUpsellTakeoverActivityBinding
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer.*
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant.*
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.services.subscriptions.SubscriptionPurchase
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlansActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.ActivityUtils

class PlusUpsellTakeoverActivity : BaseActionBarActivity(), PlusUpsellTakeoverActivityListener {

    private lateinit var _layoutBinding: PlusUpsellTakeoverActivityBinding

    /**
     * The variant and referrer come from intent extras in onCreate. createPurchase and
     * _isFirstUserExperience read them, so calling either before those assignments throws an
     * uninitialized-property error.
     */
    private lateinit var _variant: SubPlusOfferVariant
    private lateinit var _referrer: SubPlusOfferReferrer

    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    /**
     * Holds the purchase most recently started, or the one rebuilt after recreation. It stays null
     * until a subscribe press, and while null, onActivityResult skips the purchase controller.
     */
    private var _currentPurchase: SubscriptionPurchase? = null

    override fun getUiMode(): UiMode = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _purchaseWorkflowController = PurchaseWorkflowController(this)
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        _layoutBinding = PlusUpsellTakeoverActivityBinding.inflate(layoutInflater)

        setContentView(_layoutBinding.root)
        // A missing free-trial extra defaults to false. A missing referrer or variant extra makes
        // the non-null casts below throw, so launch this screen through buildStartIntent.
        val hasFreeTrialAvailable = intent.getBooleanExtra(HAS_FREE_TRIAL_AVAILABLE, false)
        _referrer = intent.getSerializableExtra(REFERRER) as SubPlusOfferReferrer
        _variant = intent.getSerializableExtra(VARIANT) as SubPlusOfferVariant

        // The when has no else branch, so it must cover every variant. Each branch registers its
        // view model with a provider scoped to this activity and yields the fragment class to
        // show. The first six variants share one model and fragment. Both whole-family variants
        // share a factory and model but use different fragments.
        val fragmentClass = when (_variant) {
            AD_FREE,
            BASELINE,
            BEST_VERSION_EVER,
            DATA_PRIVACY,
            RELATIONSHIPS,
            TWO_X_GRAPHIC -> {
                ViewModelProvider(
                    this,
                    PlusUpsellTakeoverVariantsViewModelFactory(
                        _referrer,
                        _variant,
                        isPlayerPauseScreenButton = false,
                        hasFreeTrialAvailable = hasFreeTrialAvailable,
                        isFirstUserExperience = _isFirstUserExperience,
                        repository = asRepository
                    )
                )[PlusUpsellTakeoverVariantsViewModel::class.java]

                PlusUpsellTakeoverVariantsFragment::class
            }
            WHOLE_FAMILY -> {
                ViewModelProvider(
                    this,
                    PlusUpsellTakeoverWholeFamilyViewModelFactory(
                        _referrer,
                        _variant,
                        hasFreeTrialAvailable = hasFreeTrialAvailable,
                        isFirstUserExperience = _isFirstUserExperience,
                        repository = asRepository,
                    ),
                )[PlusWholeFamilyUpsellTakeoverViewModel::class.java]

                PlusWholeFamilyUpsellTakeoverFragment::class
            }
            WHOLE_FAMILY_GREY_ENJOY -> {
                ViewModelProvider(
                    this,
                    PlusUpsellTakeoverWholeFamilyViewModelFactory(
                        _referrer,
                        _variant,
                        hasFreeTrialAvailable = hasFreeTrialAvailable,
                        isFirstUserExperience = _isFirstUserExperience,
                        repository = asRepository,
                    ),
                )[PlusWholeFamilyUpsellTakeoverViewModel::class.java]

                PlusWholeFamilyGreyEnjoyTakeoverFragment::class
            }
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a duplicate in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager
                .commit {
                    setReorderingAllowed(true)
                    add(_layoutBinding.plusUpsellTakeoverActivityContainer.id, fragmentClass.java, null)
                }
        } else {
            // Rebuild the in-flight purchase so its result can still be handled after recreation
            val plan = savedInstanceState.getSerializable(PLAN_TYPE) as SubscriptionPlanType?
            val term = savedInstanceState.getSerializable(TERM) as SubscriptionPlanTerm?
            if (plan != null && term != null) {
                _currentPurchase = createPurchase(plan, term)
            }
        }
    }

    /**
     * Only the plan and term are written, not the purchase itself, and onCreate rebuilds the
     * purchase from them. With no purchase in flight, nothing is saved and nothing is restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        _currentPurchase?.let {
            outState.putSerializable(PLAN_TYPE, it.plan)
            outState.putSerializable(TERM, it.term)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The term picks the product lookup, and the plan type picks the product. For example, MONTHLY
     * with plan type P uses monthlyProduct(P). That product is wrapped together with the current
     * referrer and variant.
     */
    fun createPurchase(planType: SubscriptionPlanType, term: SubscriptionPlanTerm) =
        SubscriptionPurchase.create(
            when (term) {
                SubscriptionPlanTerm.ANNUAL -> MPApplication.getPaidProductManager().annualProduct(planType)
                SubscriptionPlanTerm.MONTHLY -> MPApplication.getPaidProductManager().monthlyProduct(planType)
            },
            _referrer,
            _variant
        )

    /**
     * This is the single exit for a back press, the close button and a purchase completed on the
     * plans screen. Only LOGIN and SIGNUP referrers notify the coordinator before the activity
     * finishes.
     */
    fun close() {
        if (_isFirstUserExperience) {
            MPApplication.getFUXCoordinator().didFinish(this)
        }

        finish()
    }

    override fun onBackPressed() = close()

    override fun onCloseClick() = close()

    override fun onSubscribeClick(planType: SubscriptionPlanType, term: SubscriptionPlanTerm) {
        val purchase = createPurchase(planType, term)
        // The purchase is stored before the workflow starts. That way, a result arriving later, or
        // state saved mid-purchase, refers to this purchase.
        _currentPurchase = purchase
        _purchaseWorkflowController.purchase(purchase)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code is forwarded to this activity's caller for every result, including
        // results unrelated to a purchase.
        setResult(resultCode)

        _currentPurchase?.let {
            _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, it)
        }

        // The enum is compared by its ordinal because requestCode is an Int. Only a successful
        // result from the plans screen ends the takeover, and any other result leaves it open.
        if (requestCode == RequestCode.SubscriptionPlanSelectionPurchased.ordinal && resultCode == RESULT_OK) {
            close()
        }
    }

    /**
     * Opens the full plans screen, forwarding the referrer, plan type and fixedPlanType. Its
     * result comes back to onActivityResult under SubscriptionPlanSelectionPurchased.
     */
    override fun onSeePlanOptionsClick(planType: SubscriptionPlanType, fixedPlanType: Boolean) {
        startActivityForResult(
            SubscriptionPlansActivity.buildStartIntent(this, _referrer, planType, fixedPlanType),
            RequestCode.SubscriptionPlanSelectionPurchased
        )
    }

    // Only the login and signup referrers come from the first-user experience flow
    val _isFirstUserExperience: Boolean
        get() {
            // The when has no else branch, so adding a referrer forces a decision here on whether
            // it counts as first-user experience.
            return when (_referrer) {
                LOGIN,
                SIGNUP -> true
                BASIC_BANNER_FULL,
                BASIC_BANNER_MINI,
                HOME_NAV_BUTTON,
                BEST_VERSION_LOGIN,
                SETTINGS,
                ARCHIVE,
                SCRATCHPAD_BUTTON,
                RECORDER_HD_MODE,
                LIVE_TEXT,
                AUTO_RENEW,
                CMS_SHOW_PLANS,
                VIDEO_REACTION_RECORD_BUTTON,
                RECORDER_AUDIO_MODE,
                RECORDER_PHOTOS_MODE,
                RECORDER_NOTES_MODE,
                HOME_SCREEN,
                FORWARD_POLO,
                PURCHASE_GUEST_PASSES,
                CUSTOM_EMOJI_BUTTON,
                GUEST_PASS_EXPIRED,
                GUEST_PASS_EXPIRING_TAKEOVER,
                POST_SUB_EXPIRED_TAKEOVER,
                FAVORITE_ADD,
                SHOW_PLANS_EMAIL,
                PLAYER_SPEED_CONTROL,
                PLAYER_PAUSE_SCREEN_BUTTON,
                AUTO_RENEW_TAKEOVER,
                REMINDER_ADD,
                REMOVED_FROM_PLUS_FAMILY,
                HOME_UPSELL_XP_BANNER,
                HOME_FULL_BANNER -> false
            }
        }

    /**
     * These keys serve both the intent extras and the saved state. buildStartIntent writes exactly
     * the three extras that onCreate reads.
     */
    companion object {
        private const val HAS_FREE_TRIAL_AVAILABLE = "HAS_FREE_TRIAL_AVAILABLE"
        private const val REFERRER = "REFERRER"
        private const val VARIANT = "VARIANT"
        private const val PLAN_TYPE = "PLAN_TYPE"
        private const val TERM = "TERM"

        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant,
            hasFreeTrialAvailable: Boolean
        ) = Intent(context, PlusUpsellTakeoverActivity::class.java).apply {
            putExtra(HAS_FREE_TRIAL_AVAILABLE, hasFreeTrialAvailable)
            putExtra(REFERRER, referrer)
            putExtra(VARIANT, variant)
        }
    }
}
