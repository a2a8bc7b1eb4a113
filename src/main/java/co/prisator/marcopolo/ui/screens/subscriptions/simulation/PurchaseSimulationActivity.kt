/*
 * Screen where a tester picks simulated purchase parameters and hands the outcome back to the
 * caller as an activity result. Intent extras seed the view model with a product and an optional
 * old product, and then every spinner and switch is bound both ways: widget listeners call the
 * view model's update methods, and LiveData observers push view model values back into the
 * widgets. The buttons only ask the view model to simulate, and it answers through the Delegate
 * callbacks, which set the result and finish. In onCreate the binding must exist before any view
 * getter is used, the view model before setupSpinners reads its options, and the adapters before
 * bindViewModel's listeners read them.
 */
package co.prisator.marcopolo.ui.screens.subscriptions.simulation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.SubscriptionPurchaseSimulationActivityBinding
import co.prisator.marcopolo.services.subscriptions.SimulationPurchaseManager
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.pass
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.Promo
import com.google.android.material.tabs.TabLayout

/**
 * Every exit sets Activity.RESULT_OK, including cancel and failure, so the caller tells outcomes
 * apart by what SimulationPurchaseManager wrote into the result intent, not by the result code.
 */
@StabilityInferred(parameters = 0)
class PurchaseSimulationActivity : BaseNotificationActionBarActivity(), PurchaseSimulationViewModel.Delegate {
    companion object {
        const val PRODUCT_ID = "PRODUCT_ID"
        const val OLD_PRODUCT_ID = "OLD_PRODUCT_ID"

        /**
         * The old product id is added only when it is non-null, so onCreate's OLD_PRODUCT_ID block
         * finds nothing and leaves the view model's old product untouched for a plain first
         * purchase.
         */
        fun buildStartIntent(activity: Context, product: Product, oldProductId: String?): Intent =
            BaseActivityLoadIntent(activity, PurchaseSimulationActivity::class.java)
                .putExtra(PRODUCT_ID, product.productId)
                .apply {
                    oldProductId?.let { putExtra(OLD_PRODUCT_ID, oldProductId) }
                }
    }

    override val uiMode = UiMode.TEST

    /**
     * The view getters below read through this binding on every access, so none of them may be
     * touched before onCreate assigns it.
     */
    private lateinit var _viewBinding: SubscriptionPurchaseSimulationActivityBinding

    private val tabs: TabLayout get() = _viewBinding.purchaseSimulationTabLayout

    private val viewSwitcher: ViewSwitcher get() = _viewBinding.purchaseSimulationViewSwitcher

    private val initialPurchaseSwitch: Switch get() = _viewBinding.purchaseSimulationInitialPurchaseSwitch

    private val subscriptionLengthSpinner: Spinner get() = _viewBinding.purchaseSimulationSubscriptionLength

    private val subscriptionLengthUnitsSpinner: Spinner get() = _viewBinding.purchaseSimulationSubscriptionLengthUnits

    private val renewalTimesSpinner: Spinner get() = _viewBinding.purchaseSimulationRenewalTimes

    private val subscriptionLapseInfoTextView: TextView get() = _viewBinding.purchaseSimulationSubscriptionLapseInfo

    private val involuntaryLapseSwitch: Switch get() = _viewBinding.purchaseSimulationInvoluntaryLapse

    private val freeTrialSwitch: Switch get() = _viewBinding.purchaseSimulationFreeTrial

    private val productSpinner: Spinner get() = _viewBinding.purchaseSimulationProductOptionsSpinner

    private val oldProductSpinner: Spinner get() = _viewBinding.purchaseSimulationOldProductOptionsSpinner

    private val promoSpinner: Spinner get() = _viewBinding.purchaseSimulationPromoOptionsSpinner

    private val successButton: Button get() = _viewBinding.purchaseSimulationSuccessButton

    private val cancelButton: Button get() = _viewBinding.purchaseSimulationCancelButton

    private val failureButton: Button get() = _viewBinding.purchaseSimulationFailureButton

    private val collisionSwitch: Switch get() = _viewBinding.purchaseSimulationCollision

    private val errorSpinner: Spinner get() = _viewBinding.purchaseSimulationErrorSpinner

    /**
     * Comes from ViewModelProvider, so the selections survive configuration changes; the delegate
     * is reassigned on each onCreate so callbacks reach the live activity.
     */
    private lateinit var viewModel: PurchaseSimulationViewModel

    private lateinit var subscriptionLengthAdapter: ArrayAdapter<Int>

    private lateinit var unitsAdapter: ArrayAdapter<String>

    private lateinit var renewalsAdapter: ArrayAdapter<Int>

    private lateinit var productsAdapter: ArrayAdapter<Product>

    /**
     * Typed as Any because the option list may hold entries that are not a Product; the spinner
     * listener forwards only Product entries and ignores the rest.
     */
    private lateinit var oldProductsAdapter: ArrayAdapter<Any>

    /**
     * Same pattern as the old products: only Promo entries selected in the spinner reach the view
     * model.
     */
    private lateinit var promosAdapter: ArrayAdapter<Any>

    private lateinit var errorAdapter: ArrayAdapter<SimulationPurchaseManager.IncompleteResult>

    // region Activity functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating and setting the content view first is required because every widget getter
        // dereferences _viewBinding.
        _viewBinding = SubscriptionPurchaseSimulationActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)
        // System back and the toolbar home button both end here, which records a Cancelled
        // incomplete result before closing.
        this.addOnBackPressedCallback {
            setCancelResult()
            finish()
        }
        viewModel = ViewModelProvider(this).get(PurchaseSimulationViewModel::class.java)
        // Without this assignment the view model's simulate calls would have no activity to report
        // success, failure or cancel to.
        viewModel.delegate = this
        intent.extras?.let {
            // If the id is missing or Product.fromProductId gives null, the view model keeps its
            // own default product and the title is not set here.
            it.getString(PRODUCT_ID)?.let { productId ->
                Product.fromProductId(productId)?.let { product ->
                    viewModel.updateProduct(product)
                    supportActionBar?.setTitle(getString(product.getTitleId()))
                }
            }
        }
        intent.extras?.let {
            it.getString(OLD_PRODUCT_ID)?.let { productId ->
                Product.fromProductId(productId)?.let { product ->
                    viewModel.updateOldProduct(product)
                }
            }
        }
        ActivityUtils.setBackVisible(this, true)
        // setupSpinners must run before bindViewModel, because the listeners and observers
        // registered there call getItem and getPosition on these lateinit adapters.
        setupSpinners()
        bindViewModel()
    }

    // endregion

    // region Delegate

    override fun cancel() {
        setCancelResult()
        finish()
    }

    /**
     * The chosen parameters travel back inside the result intent via
     * SimulationPurchaseManager.addToIntent.
     */
    override fun success(parameters: PurchaseSimulationParameters) {
        Intent().also { resultIntent ->
            SimulationPurchaseManager.addToIntent(resultIntent, parameters)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    /**
     * Failure is also reported as RESULT_OK; the selected IncompleteResult in the extras is what
     * marks it as a failure.
     */
    override fun failure(error: SimulationPurchaseManager.IncompleteResult) {
        Intent().also { resultIntent ->
            SimulationPurchaseManager.setIncompleteResult(resultIntent, error)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    // endregion

    // region OptionsItemSelected

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar home button through the back dispatcher, so it runs the same
            // cancel callback registered in onCreate.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region Private

    private fun setCancelResult() {
        // Only stores the result; each caller calls finish itself afterwards.
        Intent().also { resultIntent ->
            SimulationPurchaseManager.setIncompleteResult(
                resultIntent,
                SimulationPurchaseManager.IncompleteResult.Cancelled
            )
            setResult(Activity.RESULT_OK, resultIntent)
        }
    }

    /**
     * Each adapter lists the view model's options, and the product, old product, promo and error
     * spinners are then moved to the view model's current value; ArrayAdapter.getPosition returns
     * -1 when that value is not in the list.
     */
    private fun setupSpinners() {
        subscriptionLengthAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            viewModel.getSubscriptionLengthOptions()
        )
        subscriptionLengthSpinner.adapter = subscriptionLengthAdapter
        unitsAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            viewModel.getSubscriptionUnitOptions()
        )
        subscriptionLengthUnitsSpinner.adapter = unitsAdapter
        renewalsAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            viewModel.getRenewalTimesOptions()
        )
        renewalTimesSpinner.adapter = renewalsAdapter
        productsAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            viewModel.productOptions
        )
        productSpinner.adapter = productsAdapter
        viewModel.product.value?.let {
            productSpinner.setSelection(productsAdapter.getPosition(it))
        }
        oldProductsAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            viewModel.oldProductOptions
        )
        oldProductSpinner.adapter = oldProductsAdapter
        viewModel.oldProduct.value?.let {
            oldProductSpinner.setSelection(oldProductsAdapter.getPosition(it))
        }
        promosAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            viewModel.promoOptions
        )
        promoSpinner.adapter = promosAdapter
        viewModel.promo.value?.let {
            promoSpinner.setSelection(promosAdapter.getPosition(it))
        }
        errorAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            viewModel.errorOptions
        )
        errorSpinner.adapter = errorAdapter
        viewModel.error.value?.let {
            errorSpinner.setSelection(errorAdapter.getPosition(it))
        }
    }

    private fun bindViewModel() {
        // Tab position 0 maps to Mode.Success and any other position to Mode.Failure.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.updateMode(
                    if (tabs.selectedTabPosition == 0) {
                        PurchaseSimulationViewModel.Mode.Success
                    } else {
                        PurchaseSimulationViewModel.Mode.Failure
                    }
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewModel.mode.observe(this) {
            // mode.id is used both as the tab index and as the ViewSwitcher child, so these ids
            // must match the tab order. Selecting a tab that is already selected fires
            // onTabReselected rather than onTabSelected, so this observer does not loop back into
            // updateMode.
            tabs.getTabAt(it.id)?.select()
            viewSwitcher.displayedChild = it.id
        }
        // Each switch is bound both ways; when an observer sets isChecked, this listener fires
        // again with the same value.
        initialPurchaseSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.updateInitialPurchase(checked)
        }
        viewModel.initialPurchase.observe(this) {
            initialPurchaseSwitch.isChecked = it
        }
        subscriptionLengthSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // getItem is non-null for any position the spinner reports, so the !! relies on
                // the adapter list not changing under the spinner.
                viewModel.updateSubscriptionLength(subscriptionLengthAdapter.getItem(position)!!)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        viewModel.subscriptionLength.observe(this) {
            subscriptionLengthSpinner.setSelection(subscriptionLengthAdapter.getPosition(it))
        }
        subscriptionLengthUnitsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner shows labels, so fromLabel turns the chosen string back into a unit;
                // the !! throws if a label from getSubscriptionUnitOptions has no matching unit.
                viewModel.updateSubscriptionLengthUnit(
                    PurchaseSimulationViewModel.SubscriptionLengthUnit.fromLabel(
                        unitsAdapter.getItem(position)!!
                    )!!
                )
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        viewModel.subscriptionLengthUnit.observe(this) {
            // The reverse direction looks the unit up by its label, which must therefore match an
            // entry in unitsAdapter exactly.
            subscriptionLengthUnitsSpinner.setSelection(unitsAdapter.getPosition(it.label))
        }
        viewModel.subscriptionLapseInfo.observe(this) {
            subscriptionLapseInfoTextView.setText(it)
        }
        renewalTimesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Renewal selections flow to the view model here; the matching observer is
                // registered further down, next to the involuntary lapse switch.
                viewModel.updateRewnewalTimes(renewalsAdapter.getItem(position)!!)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long,
            ) {
                // Changing the product also retitles the action bar, as onCreate does for the
                // product from the intent.
                productsAdapter.getItem(position)?.let {
                    viewModel.updateProduct(it)
                    supportActionBar?.setTitle(getString(it.getTitleId()))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = pass
        }
        oldProductSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long,
            ) {
                val product = oldProductsAdapter.getItem(position)
                // Only a real Product updates the view model; choosing any other entry leaves the
                // previous old product in place.
                if (product is Product) viewModel.updateOldProduct(product)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = pass
        }
        promoSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long,
            ) {
                val promo = promosAdapter.getItem(position)
                // Non-Promo entries leave the view model's promo unchanged.
                if (promo is Promo) viewModel.updatePromo(promo)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = pass
        }
        errorSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The chosen IncompleteResult is what failure later puts into the result intent.
                errorAdapter.getItem(position)?.let {
                    viewModel.updateError(it)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        viewModel.renewalTimes.observe(this) {
            renewalTimesSpinner.setSelection(renewalsAdapter.getPosition(it))
        }
        involuntaryLapseSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.updateInvoluntaryLapse(checked)
        }
        viewModel.involuntaryLapse.observe(this) {
            involuntaryLapseSwitch.isChecked = it
        }
        freeTrialSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.updateFreeTrial(checked)
        }
        viewModel.freeTrial.observe(this) {
            freeTrialSwitch.isChecked = it
        }
        collisionSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.updateSimulateCollision(checked)
        }
        viewModel.simulateCollision.observe(this) {
            collisionSwitch.isChecked = it
        }
        // Each button only triggers the view model, which decides the outcome and reports it
        // through success, failure or cancel, and those callbacks set the result and finish.
        successButton.setOnClickListener {
            viewModel.simulateSuccess()
        }
        cancelButton.setOnClickListener {
            viewModel.simulateCancel()
        }
        failureButton.setOnClickListener {
            viewModel.simulateFailure()
        }
    }

    // endregion
}
