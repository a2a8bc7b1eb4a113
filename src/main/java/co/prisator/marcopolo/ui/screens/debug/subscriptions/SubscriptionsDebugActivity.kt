/*
 * Debug screen for inspecting and manipulating subscription state. onCreate inflates the view
 * binding, wires each button to either SubscriptionsDebugViewModel or the global SubscriptionUtils
 * settings, and fills a spinner of test products and a list of the view model's products. The
 * activity registers itself as the view model's Delegate, so results of cancel, clear, free-trial
 * and store-info actions come back through the overridden callbacks, which show toasts or update
 * views. The binding must be assigned before any view getter is read, and testOptions must be
 * assigned before the spinner's listener can fire.
 */
package co.prisator.marcopolo.ui.screens.debug.subscriptions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SubscriptionDebugActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.SubscriptionUtils
import co.prisator.marcopolo.utils.makeText
import co.prisator.monetization.domain.Product

class SubscriptionsDebugActivity : BaseNotificationActionBarActivity(), SubscriptionsDebugViewModel.Delegate {

    /**
     * The custom factory throws for any requested class that SubscriptionsDebugViewModel cannot be
     * assigned to; otherwise it returns the instance from appComponent, cast unchecked to T.
     */
    private val viewModel by viewModels<SubscriptionsDebugViewModel>(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (!modelClass.isAssignableFrom(SubscriptionsDebugViewModel::class.java)) {
                        throw IllegalArgumentException("cannot create $modelClass")
                    }
                    return appComponent.subscriptionsDebugViewModel() as T
                }
            }
        }
    )

    /**
     * Assigned in onCreate; reading any view getter below before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: SubscriptionDebugActivityBinding
    override val uiMode: UiMode = UiMode.TEST

    companion object {

        /**
         * Callers launch this screen with the returned Intent, built from the launching activity
         * and this class.
         */
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, SubscriptionsDebugActivity::class.java)
        }
    }

    /**
     * Each getter reads through the binding on every access instead of caching a view reference.
     */
    private val userCrawlButton: Button
        get() = _viewBinding.subscriptionDebugUserCrawl

    private val clearFlagsButton: Button
        get() = _viewBinding.subscriptionDebugClearFlags

    private val clearPurchasesButton: Button
        get() = _viewBinding.subscriptionDebugClearPurchases

    private val simulationCheck: CheckedTextView
        get() = _viewBinding.subscriptionDebugSimulationCheck

    private val switchButton: Button
        get() = _viewBinding.subscriptionDebugSwitchButton

    private val storeTextView: TextView
        get() = _viewBinding.subscriptionDebugStoreInfo

    private val testLayout: LinearLayout
        get() = _viewBinding.subscriptionDebugTestLayout

    private val testSpinner: Spinner
        get() = _viewBinding.subscriptionDebugTestSpinner

    private val listView: ListView
        get() = _viewBinding.subscriptionDebugListview

    private val toggleFreeTrialsButton: Button
        get() = _viewBinding.subscriptionDebugToggleFreeTrial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set as early as possible so callbacks from the view model reach this activity.
        viewModel.delegate = this

        _viewBinding = SubscriptionDebugActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        ActivityUtils.setBackVisible(this, true)
        supportActionBar?.setTitle(viewModel.title)

        userCrawlButton.setOnClickListener { onUserCrawlClick() }
        clearFlagsButton.setOnClickListener { onClearFlagsClick() }
        clearPurchasesButton.setOnClickListener { onClearPurchasesClick() }
        toggleFreeTrialsButton.setOnClickListener { toggleFreeTrialsClick() }
        // Sets the toggle's initial label from the view model's current free-trial state.
        updateFreeTrialAvailability()

        simulationCheck.isChecked = SubscriptionUtils.isPurchaseSimulationEnabled
        simulationCheck.setOnClickListener { onSimulationCheckClicked() }

        switchButton.setOnClickListener { onSwitchButtonClicked() }

        val localTestOptions = Product.getAllProducts()
        // Kept in a field because SpinnerItemSelectedListener indexes it by position, so it has to
        // match the list given to the adapter.
        testOptions = localTestOptions
        val opt = SubscriptionUtils.testSupporterProduct

        testSpinner.adapter = ArrayAdapter(
            /* context = */ this,
            /* resource = */ android.R.layout.simple_spinner_item,
            /* objects = */ testOptions
        )
        // The match uses identity (===), so the preselected row is the exact Product instance
        // stored in SubscriptionUtils.
        testSpinner.setSelection(localTestOptions.indexOfFirst { it === opt })
        testSpinner.onItemSelectedListener = SpinnerItemSelectedListener()
        // Runs after the check state is set, so the test layout starts hidden when simulation is
        // already enabled.
        updateStaticLayoutVisibility()

        listView.adapter = ProductAdapter(this, viewModel)

        // The view model answers through the updateStoreInfo callback, which writes into
        // storeTextView.
        viewModel.updateStoreInfo()
    }

    private lateinit var testOptions: List<Product>

    private fun updateStaticLayoutVisibility() {
        // Checked hides the test layout (GONE); unchecked shows it.
        testLayout.setVisibility(if (simulationCheck.isChecked) View.GONE else View.VISIBLE)
    }

    private fun onUserCrawlClick() {
        SubscriptionUtils.triggerServerUserCrawl()
    }

    private fun onClearFlagsClick() {
        Toast(this).makeText(layoutInflater, "Cleared Flags").show()
    }

    private fun onClearPurchasesClick() {
        // Passes null rather than a product, unlike the per-row clear button; the outcome arrives
        // through clearSuccessful or clearFailure.
        viewModel.clearSubscription(null, this)
    }

    private fun onSwitchButtonClicked() {
        viewModel.switchAppStoreLocale()
    }

    private fun toggleFreeTrialsClick() {
        // Writes the inverse of the view model's current value; the label is redrawn when
        // updateFreeTrialAvailability, the Delegate callback, is called.
        val currentlyEnabled = viewModel.simulatedFreeTrialAvailable
        viewModel.updateFreeTrialsAvailable(!currentlyEnabled)
    }

    override fun updateFreeTrialAvailability() {
        toggleFreeTrialsButton.setText(
            if (viewModel.simulatedFreeTrialAvailable) "✅ Free Trials" else "❌ Free Trials"
        )
    }

    private fun onSimulationCheckClicked() {
        // Flips the stored global flag rather than the view's state, then mirrors the result into
        // the CheckedTextView, which does not toggle itself on click.
        val newValue = !SubscriptionUtils.isPurchaseSimulationEnabled
        SubscriptionUtils.isPurchaseSimulationEnabled = newValue

        simulationCheck.isChecked = newValue
        updateStaticLayoutVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) arrow enabled by setBackVisible behaves like the system back action.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun cancelSuccessful(product: Product) {
        showToast("Successfully cancelled ${this.getString(product.getTitleId())}")
    }

    override fun cancelFailure(product: Product, error: Throwable?) {
        showToast("Failed to cancel ${this.getString(product.getTitleId())}: ${error?.message}")
    }

    override fun clearSuccessful() {
        showToast("Success")
    }

    override fun clearFailure(error: Throwable?) {
        // If either the error or its localized message is null, the literal placeholder is shown.
        showToast("Failed: ${error?.localizedMessage ?: "<no errro>"}")
    }

    override fun updateStoreInfo(text: String) {
        storeTextView.text = text
    }

    private fun showToast(message: String) {
        // Every delegate callback that reports a result goes through this method, and the toast is
        // created inside PlatformUtils.runOnMain.
        PlatformUtils.runOnMain {
            Toast(this).makeText(this.layoutInflater, message).show()
        }
    }

    /**
     * Inner class so it can reach testSpinner and testOptions on the enclosing activity.
     */
    inner class SpinnerItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Falls back to the first option when the spinner reports no selection.
            testSpinner.setSelection(0)
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position indexes the same list handed to the spinner adapter, so the chosen Product
            // becomes the global test supporter product.
            SubscriptionUtils.testSupporterProduct = testOptions[position]
        }
    }

    /**
     * Nested, not inner, so the context and view model are passed in explicitly; every count, item
     * and row reads viewModel.products directly.
     */
    class ProductAdapter(val context: Context, val viewModel: SubscriptionsDebugViewModel) : BaseAdapter() {

        private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses a recycled row when one is supplied; otherwise it inflates one without
            // attaching it to the parent.
            val view = convertView ?: inflater
                .inflate(R.layout.subscription_debug_cell, parent, false)
            // The !! assertions throw if the cell layout lacks any of these ids.
            val nameView = view.findViewById<TextView>(R.id.subscription_debug_cell_product_name)!!
            val buttonView = view.findViewById<Button>(R.id.subscription_debug_cell_cancel_button)!!
            val clearbutton = view.findViewById<Button>(R.id.subscription_debug_cell_clear_button)!!

            // Listeners are rebound on every call because a recycled row still carries the click
            // handlers of the product it showed before.
            val product = viewModel.products[position]

            nameView.text = context.getString(product.getTitleId())
            buttonView.setOnClickListener { viewModel.cancelSubscription(product) }
            clearbutton.setOnClickListener { viewModel.clearSubscription(product, context) }
            return view
        }

        override fun getItem(position: Int): Any = viewModel.products[position]

        /**
         * The row position doubles as the item id.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int {
            return viewModel.products.size
        }
    }
}
