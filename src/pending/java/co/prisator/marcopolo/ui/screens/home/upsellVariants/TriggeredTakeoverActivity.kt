/*
 * Shows a full-screen Plus subscription offer described by a TakeoverInfo and a referrer, both
 * passed in the start intent, and hands purchases to a purchase workflow. onCreate reads the
 * extras, builds the view model through its factory, inflates one of two layouts and binds each
 * view model LiveData to a view. Purchase results come back through onActivityResult, which
 * forwards them to the workflow controller and relays the result code to the caller. The close
 * button and the back press both end in close.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.PlusTriggeredTakeoverBottomImageActivityBinding
import co.prisator.marcopolo.databinding.PlusTriggeredTakeoverTopImageActivityBinding
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.getAsRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.triggers.TakeoverInfo
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView
import co.prisator.marcopolo.utils.ActivityUtils

class TriggeredTakeoverActivity : BaseActionBarActivity() {
    override fun getUiMode(): UiMode = UiMode.SUBSCRIPTIONS

    /**
     * Set in onCreate before any listener or observer can read them; reading a lateinit field
     * earlier throws.
     */
    private lateinit var _viewModel: TriggeredTakeoverViewModel
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    private lateinit var _referrer: SubPlusOfferReferrer

    /**
     * Assigned from whichever layout binding is inflated; both bindings expose the same view
     * names, so the code after the layout choice works with either.
     */
    private lateinit var _headerView: EmphasizedTextView
    private lateinit var _titleView: TextView
    private lateinit var _pricingView: TextView
    private lateinit var _descriptionView: TextView
    private lateinit var _purchaseButton: MarcoPoloPlusButton
    private lateinit var _termsButton: TextView
    private lateinit var _closeButton: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both casts expect the extras that buildStartIntent puts in; if an extra is absent, the
        // null fails the non-null cast and onCreate throws.
        val takeoverInfo = intent.getSerializableExtra(extrasKey) as TakeoverInfo
        // ViewModelProvider returns the view model already held for this activity after a
        // configuration change, so the factory's arguments are used only when none exists yet.
        _viewModel = ViewModelProvider(
            this,
            TriggeredTakeoverViewModelFactory(takeoverInfo, this.getAsRepository()),
        ).get(TriggeredTakeoverViewModel::class.java)
        _referrer = intent.getSerializableExtra(referrerExtrasKey) as SubPlusOfferReferrer
        // Copied into the view model so that the analytics call at the end of onCreate can read it
        // from there.
        _viewModel.referrer = _referrer

        _purchaseWorkflowController = PurchaseWorkflowController(this)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // The layout variant is chosen by the takeover's template id; anything else gets the bottom image layout
        when (takeoverInfo.templateId) {
            "top_image" -> {
                val binding = PlusTriggeredTakeoverTopImageActivityBinding.inflate(layoutInflater)
                setContentView(binding.root)

                _headerView = binding.plusTriggeredTakeoverActivityHeaderTextView
                _titleView = binding.plusTriggeredTakeoverActivityTitleTextView
                _descriptionView = binding.plusTriggeredTakeoverActivityDescriptionTextView
                _purchaseButton = binding.plusTriggeredTakeoverActivitySubscribeButton
                _pricingView = binding.plusTriggeredTakeoverActivityPricingTextView
                _termsButton = binding.plusTriggeredTakeoverActivityTosTextView
                _closeButton = binding.plusTriggeredTakeoverActivityCloseButton
            }
            else -> {
                val binding = PlusTriggeredTakeoverBottomImageActivityBinding.inflate(layoutInflater)
                setContentView(binding.root)

                _headerView = binding.plusTriggeredTakeoverActivityHeaderTextView
                _titleView = binding.plusTriggeredTakeoverActivityTitleTextView
                _descriptionView = binding.plusTriggeredTakeoverActivityDescriptionTextView
                _purchaseButton = binding.plusTriggeredTakeoverActivitySubscribeButton
                _pricingView = binding.plusTriggeredTakeoverActivityPricingTextView
                _termsButton = binding.plusTriggeredTakeoverActivityTosTextView
                _closeButton = binding.plusTriggeredTakeoverActivityCloseButton
            }
        }

        // Each observer fires with the current value once the activity is started, and again on
        // every later change.
        _viewModel.headerText.observe(this, Observer { header ->
            _headerView.text = header
        })

        // Each emission replaces the emphasized part and then reapplies emphasis to the header.
        _viewModel.emphasizedHeaderText.observe(this, Observer { emphasizedHeader ->
            _headerView.setEmphasizedText(emphasizedHeader)
            _headerView.emphasize()
        })

        _viewModel.titleText.observe(this, Observer { title ->
            _titleView.text = title
        })

        _viewModel.descriptionText.observe(this, Observer { description ->
            _descriptionView.text = description
        })

        _viewModel.purchaseButtonText.observe(this, Observer { purchaseButtonText ->
            _purchaseButton.setText(purchaseButtonText)
        })

        _viewModel.priceViewText.observe(this, Observer { priceText ->
            _pricingView.text = priceText
        })

        // Opens the environment's terms-of-service URL with ACTION_VIEW, leaving the choice of
        // viewer to the system.
        fun showTerms() {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)
                }
            )
        }

        _termsButton.setOnClickListener { showTerms() }
        _closeButton.setOnClickListener { close() }
        // The view model supplies the purchase; its outcome returns through onActivityResult.
        _purchaseButton.setOnClickListener { _purchaseWorkflowController.purchase(_viewModel.purchase) }

        // Runs on every onCreate, so a recreated activity logs the offer again.
        PlusSubscriptionAnalytics.getInstance().subPlusOfferShowXP(
            _viewModel.referrer,
            _viewModel.variant,
            _viewModel.hasFreeTrialAvailable
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code is passed on to this activity's caller for every request, not only for
        // purchases.
        this.setResult(resultCode)
        // The same purchase object goes back to the controller so it can complete the flow it
        // started.
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, _viewModel.purchase)
        // Only a successful plan-selection purchase closes the offer; cancellations and other
        // request codes leave it on screen.
        if (requestCode == RequestCode.SubscriptionPlanSelectionPurchased.ordinal &&
            resultCode == Activity.RESULT_OK
        ) {
            finish()
        }
    }

    /**
     * Back presses share close's path, so the first-user-experience coordinator is notified in
     * both cases.
     */
    override fun onBackPressed() {
        close()
    }

    fun close() {
        // The coordinator is told only when this offer is part of the first-user experience;
        // otherwise the activity just finishes.
        if (_viewModel.isFirstUserExperience) {
            MPApplication.getFUXCoordinator().didFinish(this)
        }

        finish()
    }

    companion object {
        private const val extrasKey = "TAKEOVER_INFO_EXTRA"
        private const val referrerExtrasKey = "REFERRER_EXTRA"

        /**
         * The extra keys must match the ones onCreate reads. The referrer defaults to HOME_SCREEN
         * when the caller gives none.
         */
        fun buildStartIntent(
            context: Context,
            takeoverInfo: TakeoverInfo,
            referrer: SubPlusOfferReferrer = SubPlusOfferReferrer.HOME_SCREEN
        ): Intent = Intent(context, TriggeredTakeoverActivity::class.java).also {
            it.putExtra(extrasKey, takeoverInfo)
            it.putExtra(referrerExtrasKey, referrer)
        }
    }
}
