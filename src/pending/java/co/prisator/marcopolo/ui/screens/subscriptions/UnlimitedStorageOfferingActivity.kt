/*
 * Shows the unlimited storage offer and starts its purchase. onCreate builds a
 * PurchaseWorkflowViewModel for Product.UNLIMITED_STORAGE and a controller around it, inflates the
 * layout, titles the action bar from the product, and wires the buy button to beginPurchase.
 * Activity results are forwarded to the controller so that the purchase flow launched from here
 * can complete.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

class UnlimitedStorageOfferingActivity : BaseNotificationActionBarActivity() {

    companion object {

        /**
         * Returns an intent that opens this screen from the given activity.
         */
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, UnlimitedStorageOfferingActivity::class.java)
        }
    }

    /**
     * This is lazy so that findViewById runs only on first use, which in onCreate comes after
     * setContentView.
     */
    private val buyButton: Button by lazy { findViewById<Button>(R.id.unlimited_storage_buy_button) }

    private lateinit var viewModel: PurchaseWorkflowViewModel
    private lateinit var workflowController: PurchaseWorkflowController

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = PurchaseWorkflowViewModel(this, Product.UNLIMITED_STORAGE)
        workflowController = PurchaseWorkflowController(this, viewModel)

        setContentView(R.layout.subscription_unlimited_storage_offering_activity)

        // If there is no action bar, no title is set.
        getSupportActionBar()?.let {
            it.title = getString(viewModel.product.titleId)
        }

        ActivityUtils.setBackVisible(this, true)

        buyButton.setOnClickListener { workflowController.beginPurchase() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on after the base class handles them, with request codes unfiltered,
        // so the controller decides which results belong to it.
        workflowController.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow behaves like the system back button.
        return if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
