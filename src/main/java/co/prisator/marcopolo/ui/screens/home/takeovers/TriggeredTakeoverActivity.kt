/*
 * Shows a full-screen subscription offer for a trigger and a referrer, both read as serialized
 * extras from the start intent that buildStartIntent creates. onCreate builds the view model from
 * the trigger, chooses one of two layouts by the trigger's template id, and takes the same set of
 * views from either layout. It then connects LiveData observers that fill in the texts. Purchases
 * go through PurchaseWorkflowController, whose results come back in onActivityResult. Closing, by
 * the button or by back, tells the first-user-experience coordinator when the view model is in
 * that flow.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.PlusTriggeredTakeoverBottomImageActivityBinding
import co.prisator.marcopolo.databinding.PlusTriggeredTakeoverTopImageActivityBinding
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.triggers.TriggerInfo
import co.prisator.marcopolo.ui.screens.triggers.TriggerTemplates
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.wrap

class TriggeredTakeoverActivity : BaseActionBarActivity()
{
    private lateinit var _viewModel: TriggeredTakeoverViewModel
    private lateinit var _headerView: EmphasizedTextView
    private lateinit var _titleView: TextView
    private lateinit var _descriptionView: TextView
    private lateinit var _purchaseButton: MarcoPoloPlusButton
    private lateinit var _pricingView: TextView
    private lateinit var _termsButton: TextView
    private lateinit var _closeButton: ImageButton
    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    private lateinit var _referrer: SubPlusOfferReferrer

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The extra must be present as a TriggerInfo. A missing extra gives null, and this
        // non-null cast then throws.
        val triggerInfo = intent.getSerializableExtra(TRIGGER_INFO_EXTRA_KEY) as TriggerInfo
        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory and its triggerInfo are used only on first creation.
        _viewModel = ViewModelProvider(
            this,
            TriggeredTakeoverViewModelFactory(
                triggerInfo,
                this.asRepository)
        ).get(TriggeredTakeoverViewModel::class.java)

        // The referrer is written into the view model on every onCreate, including after
        // recreation, rather than passed through the factory.
        _referrer = intent.getSerializableExtra(REFERRER_EXTRA_KEY) as SubPlusOfferReferrer
        _viewModel.referrer = _referrer

        // The controller must exist before any click listener or onActivityResult uses it, because
        // reading the lateinit field earlier would throw.
        _purchaseWorkflowController = PurchaseWorkflowController(
            wrap(),
            MPApplication.getInstance().appComponent.subscriptionOfferedPrices
        )

        // The action bar and back indicator are hidden because the layout supplies its own close
        // button.
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // The trigger's template decides which layout variant is shown
        if (triggerInfo.templateId == TriggerTemplates.TAKEOVER_TOP_IMAGE.id) {
            val binding = PlusTriggeredTakeoverTopImageActivityBinding.inflate(layoutInflater)
            setContentView(binding.root)
            _headerView = binding.plusTriggeredTakeoverActivityHeaderTextView
            _titleView = binding.plusTriggeredTakeoverActivityTitleTextView
            _descriptionView = binding.plusTriggeredTakeoverActivityDescriptionTextView
            _purchaseButton = binding.plusTriggeredTakeoverActivitySubscribeButton
            _pricingView = binding.plusTriggeredTakeoverActivityPricingTextView
            _termsButton = binding.plusTriggeredTakeoverActivityTosTextView
            _closeButton = binding.plusTriggeredTakeoverActivityCloseButton
        } else {
            // Every template id other than the top-image one, unknown ids included, gets the
            // bottom-image layout. Its bindings use the same view names as the top-image layout.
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

        // Observers are registered only after the views are assigned above. They are bound to this
        // activity's lifecycle, so they deliver only while it is started and are removed on
        // destroy.
        _viewModel.headerText.observe(this) { text -> _headerView.text = text }
        // emphasize runs after each new emphasized text, applying it to the header text currently
        // shown.
        _viewModel.emphasizedHeaderText.observe(this, { text ->
            _headerView.emphasizedText = text
            _headerView.emphasize()
        })
        _viewModel.titleText.observe(this) { text -> _titleView.text = text }
        _viewModel.descriptionText.observe(this) { text -> _descriptionView.text = text }
        _viewModel.purchaseButtonText
            .observe(this) { text -> _purchaseButton.text = text}
        _viewModel.priceViewText.observe(this) { text -> _pricingView.text = text }

        // The terms URL opens in whatever app handles ACTION_VIEW. The application environment
        // must be non-null here, or the !! throws.
        _termsButton.setOnClickListener{
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)
                )
            )
        }

        _closeButton.setOnClickListener{ close() }

        // The view model's purchase is read at click time, so the controller gets its current
        // value.
        _purchaseButton.setOnClickListener {
            _purchaseWorkflowController.purchase(_viewModel.purchase)
        }

        // The offer-shown event is sent on every onCreate, so a recreated activity reports it
        // again.
        PlusSubscriptionAnalytics.getInstance()
            .subPlusOfferShowXP(_viewModel.referrer, _viewModel.variant, _viewModel.hasFreeTrialAvailable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // The caller receives every result code forwarded here, not only success.
        this.setResult(resultCode)
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, _viewModel.purchase)
        // Only a successful plan-selection purchase closes the screen. Any other request or result
        // leaves the offer open.
        if (requestCode == RequestCode.SUBSCRIPTION_PLAN_SELECTION_PURCHASED && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Back goes through close, so the coordinator is notified the same way as with the close
     * button.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed()
    {
        close()
    }

    private fun close()
    {
        // The coordinator is told only in the first-user-experience flow. The activity finishes in
        // either case.
        if (_viewModel.isFirstUserExperience) {
            MPApplication.getFUXCoordinator().didFinish(this)
        }
        finish()
    }

    companion object
    {
        private const val TRIGGER_INFO_EXTRA_KEY = "TRIGGER_INFO_EXTRA"
        private const val REFERRER_EXTRA_KEY = "REFERRER_EXTRA"

        // Both values are stored as serializable extras under the keys onCreate reads. The
        // referrer is HOME_SCREEN when not given.
        fun buildStartIntent(context: Context, triggerInfo: TriggerInfo, referrer: SubPlusOfferReferrer = SubPlusOfferReferrer.HOME_SCREEN): Intent
        {
            val intent = Intent(context, TriggeredTakeoverActivity::class.java)
            intent.putExtra(TRIGGER_INFO_EXTRA_KEY, triggerInfo)
            intent.putExtra(REFERRER_EXTRA_KEY, referrer)

            return intent
        }
    }
}
