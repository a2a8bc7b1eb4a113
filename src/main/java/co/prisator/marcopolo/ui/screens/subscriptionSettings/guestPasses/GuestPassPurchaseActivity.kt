/*
 * Runs the guest pass purchase screen, which offers a single pass and a bundle, starts a one-time
 * purchase through PurchaseWorkflowController and decides where to go once it succeeds. onCreate
 * builds the controller and the view model, restores any saved selection, then lays the screen out
 * in minimal or full form according to an intent extra and wires the buttons. The view model's
 * selectedProductForPurchase is the state shared across steps: each purchase button sets it,
 * onSaveInstanceState persists it, and onActivityResult reads it to rebuild the same purchase for
 * the controller. The Plus family row launches PlusOfferActivity with request code 45, and a
 * successful result from it simply closes this screen.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.GuestPassPurchaseActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.analytics.OneTimePurchaseReferrer
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPlanType

class GuestPassPurchaseActivity : BaseActionBarActivity() {
    private lateinit var _layoutBinding: GuestPassPurchaseActivityBinding
    /**
     * Created in onCreate, so it exists before any button click or onActivityResult can use it.
     */
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    private lateinit var _viewModel: GuestPassPurchaseViewModel

    override val uiMode = UiMode.SUBSCRIPTIONS

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _purchaseWorkflowController = PurchaseWorkflowController(
            this.wrap(),
            MPApplication.getInstance().appComponent.subscriptionOfferedPrices
        )

        _layoutBinding = GuestPassPurchaseActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)
        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)

        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(this, getString(R.string.guest_pass_purchase_nav_title))

        _viewModel = ViewModelProvider(
            this,
            GuestPassPurchaseViewModelFactory(
                ResourceProvider(this),
                GuestPassPurchaseViewModel.Season.NORMAL,
            )
        )[GuestPassPurchaseViewModel::class.java]

        // Restoring the selection matters if the activity is recreated while the purchase flow is
        // away; without it onActivityResult would find null and only log.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_SELECTED_PRODUCT_FOR_PURCHASE)) {
            _viewModel.selectedProductForPurchase = savedInstanceState.getSerializable(SAVED_SELECTED_PRODUCT_FOR_PURCHASE) as Product
        }


        // The same extra is read again in onActivityResult, so the layout, the referrer and the
        // post-purchase navigation all follow one flag.
        val isMinimalUX = intent.getBooleanExtra(IS_MINIMAL_EXTRA, false)
        // Minimal mode hides the cards image, title, description, Plus family row and confetti,
        // leaving the purchase buttons.
        if (isMinimalUX) {
            //only show buttons
            _layoutBinding.guestPassPurchaseActivityCardsImageView.visibility = View.GONE
            _layoutBinding.guestPassPurchaseActivityTitleAndDescriptionLayout.visibility = View.GONE
            _layoutBinding.guestPassPurchaseActivityPlusFamilyLayout.visibility = View.GONE
            _layoutBinding.guestPassPurchaseActivityConfettiBackgroundImageView.visibility = View.GONE
        } else {
            _layoutBinding.guestPassPurchaseActivityTitleTextView.text = _viewModel.headerLabelText
            _layoutBinding.guestPassPurchaseActivityDescriptionTextView.text = _viewModel.descriptionLabelText
        }

        // Only in full mode, and only when the plan features allow it, does the video replace the
        // confetti background.
        if(!isMinimalUX && subscriptionPlanFeatures.guestPassHomeBarButtonVisible) {
            _layoutBinding.guestPassPurchaseActivityVideoView.visibility = View.VISIBLE
            _layoutBinding.guestPassPurchaseActivityConfettiBackgroundImageView.visibility = View.GONE
        }

        _layoutBinding.guestPassPurchaseActivityCardsImageView.setImageResource(R.drawable.ic_guest_pass_cards)
        _layoutBinding.guestPassPurchaseActivity1PassTextView.text = _viewModel.getProductDescription(Product.GUEST_PASS)
        _layoutBinding.guestPassPurchaseActivity6PassesTextView.text = _viewModel.getProductDescription(Product.GUEST_PASS_BUNDLE)

        // The product is stored before purchasing so onActivityResult can rebuild the identical
        // purchase; the referrer is GUEST_PASS_MORE in minimal mode and GUEST_PASS otherwise.
        _layoutBinding.guestPassPurchaseActivity1PassButton.setOnClickListener {
            val product = Product.GUEST_PASS
            _viewModel.selectedProductForPurchase = product
            val referrer = if (isMinimalUX) { OneTimePurchaseReferrer.GUEST_PASS_MORE } else { OneTimePurchaseReferrer.GUEST_PASS }
            _purchaseWorkflowController.purchase(_viewModel.getOneTimePurchase(product, referrer))
        }

        _layoutBinding.guestPassPurchaseActivity6PassesButton.setOnClickListener {
            val product = Product.GUEST_PASS_BUNDLE
            _viewModel.selectedProductForPurchase = product
            val referrer = if (isMinimalUX) { OneTimePurchaseReferrer.GUEST_PASS_MORE } else { OneTimePurchaseReferrer.GUEST_PASS }
            _purchaseWorkflowController.purchase(_viewModel.getOneTimePurchase(product, referrer))
        }

        // In minimal mode the row is already gone, so the else branch only attaches a listener
        // that cannot be tapped.
        if (_viewModel.plusFamilyIsHidden) {
            _layoutBinding.guestPassPurchaseActivityPlusFamilyLayout.visibility = View.GONE
        } else {
            _layoutBinding.guestPassPurchaseActivityPlusFamilyLayout.setOnClickListener {
                // Request code 45 identifies the Plus offer screen in onActivityResult
                startActivityForResult(
                    PlusOfferActivity.buildStartIntent(
                        this,
                        AnalyticSchema.Properties.SubPlusOfferReferrer.PURCHASE_GUEST_PASSES,
                        SubscriptionPlanType.FAMILY
                    ),
                    45,
                )
            }
        }

        // Button labels start empty of prices and are filled whenever the view model's LiveData
        // emits; observing with the activity ties the updates to its lifecycle.
        _viewModel.singleItemPriceText.observe(this, Observer {
            _layoutBinding.guestPassPurchaseActivity1PassButton.text = it
        })
        _viewModel.bundleItemPriceText.observe(this, Observer {
            _layoutBinding.guestPassPurchaseActivity6PassesButton.text = it
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The child's result code is passed on to this screen's caller for every request code,
        // even when it is not RESULT_OK.
        setResult(resultCode)
        if(resultCode == RESULT_OK) {
            // A successful Plus offer needs no further handling here, so the screen just closes.
            if(requestCode == 45) {
                finish()
            } else {
                // Any other request code is treated as a purchase result; with no recorded product
                // there is nothing to complete, so it logs and stays open.
                if(_viewModel.selectedProductForPurchase == null) {
                    log.info("Trying to purchase a non-existing product")
                } else {
                    val isMinimalUX = intent.getBooleanExtra(IS_MINIMAL_EXTRA, false)
                    // Recomputed with the same rule as the button listeners, so the purchase
                    // passed to the controller matches the one that was started.
                    val referrer = if (isMinimalUX) { OneTimePurchaseReferrer.GUEST_PASS_MORE } else { OneTimePurchaseReferrer.GUEST_PASS }
                    _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, _viewModel.getOneTimePurchase(_viewModel.selectedProductForPurchase!!, referrer))
                    // For example, minimal mode with a successful bundle purchase closes straight
                    // away, while full mode first opens GuestPassGiftActivity and then closes.
                    if(isMinimalUX) {
                        finish()
                    } else {
                        startActivity(GuestPassGiftActivity.buildStartIntent(this))
                        finish()
                    }
                }
            }
        }
    }

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Saving only a non-null selection pairs with the containsKey check in onCreate, which
        // then leaves the view model's value untouched.
        if(_viewModel.selectedProductForPurchase != null) {
            savedInstanceState.putSerializable(SAVED_SELECTED_PRODUCT_FOR_PURCHASE, _viewModel.selectedProductForPurchase)
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Routes the action bar's up arrow through the same dispatcher as the system back
            // button.
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val IS_MINIMAL_EXTRA = "IS_MINIMAL_UX"
        private const val SAVED_SELECTED_PRODUCT_FOR_PURCHASE = "SAVED_SELECTED_PRODUCT_FOR_PURCHASE"

        /**
         * hasPlusPassesRemaining is stored as the minimal-mode flag; true gives the buttons-only
         * layout, the GUEST_PASS_MORE referrer and closing without the gift screen after purchase.
         */
        fun buildStartIntent(context: Context, hasPlusPassesRemaining: Boolean): Intent {
            return BaseActivityLoadIntent(context, GuestPassPurchaseActivity::class.java).apply {
                putExtra(IS_MINIMAL_EXTRA, hasPlusPassesRemaining)
            }
        }
    }
}
