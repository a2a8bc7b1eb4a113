/*
 * Shows subscription settings for a test-drive user, with a back-enabled action bar whose title is
 * chosen by plan type. The header, description and subscribe button text are bound from
 * TestDriveSubscriptionSettingsViewModel. Tapping subscribe opens PlusOfferActivity with the
 * referrer and plan value the view model provides. Whenever the screen is about to show, it checks
 * the view model's flag and, if set, replaces itself with the full SubscriptionSettingsActivity.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.testDrive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.TestDriveSubscriptionSettingsActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsActivity
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEmphasized
import co.prisator.marcopolo.utils.setContentView
import co.prisator.monetization.domain.SubscriptionPlanType

class TestDriveSubscriptionSettingsActivity : BaseActionBarActivity() {

    private lateinit var viewBinding: TestDriveSubscriptionSettingsActivityBinding

    /**
     * The custom factory lets the view model receive the resource provider, while viewModels keeps
     * one instance across configuration changes. A requested class that is neither
     * TestDriveSubscriptionSettingsViewModel nor one of its supertypes is rejected with
     * IllegalArgumentException.
     */
    private val viewModel: TestDriveSubscriptionSettingsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(TestDriveSubscriptionSettingsViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                return TestDriveSubscriptionSettingsViewModel(asResourceProvider) as T
            }
        }
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TestDriveSubscriptionSettingsActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding)
        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)

        // The subject is the constant SubscriptionPlanType.DEFAULT rather than a runtime value, so
        // the same branch runs on every launch. FAMILY and INDIVIDUAL each map to their own title.
        // Any other value raises an assertion failure but still falls back to the individual
        // title, so the bar always gets text.
        val barTitle = when (SubscriptionPlanType.DEFAULT) {
            SubscriptionPlanType.FAMILY -> {
                R.string.subscription_settings_test_drive_activity_family_title
            }
            SubscriptionPlanType.INDIVIDUAL -> {
                R.string.subscription_settings_test_drive_activity_title
            }
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                R.string.subscription_settings_test_drive_activity_title
            }
        }

        // Fully qualified because the imported ActivityUtils is the co.prisator.common one, which
        // is a different class.
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(this, getString(barTitle))

        // This uses plain startActivity, not a call for a result, so what happens after the offer
        // screen closes is decided by the check in willShow.
        viewBinding.subscribeButton.setOnClickListener {

            startActivity(
                PlusOfferActivity.buildStartIntent(
                    this,
                    viewModel.referrer,
                    viewModel.planValue
                )
            )
        }

        viewModel.header.bindEmphasized(viewBinding.headerTextView, this)
        viewModel.description.bindEmphasized(viewBinding.descriptionTextView, this)
        viewModel.subscribeButtonText.bind(viewBinding.subscribeButton, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through the back dispatcher, so it behaves like a system back press,
        // including any registered back callbacks.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun willShow() {
        super.willShow()

        // The flag is checked in willShow rather than onCreate, so it is evaluated again each time
        // the screen comes back into view, such as after returning from the offer screen.
        if (viewModel.shouldShowUpgradedSubscriptionSettingsWhenVisible) {
            // finish only schedules the close, so this activity is still a valid context for the
            // startActivity that follows. The result is a swap that leaves no test-drive screen in
            // the back stack.
            finish()
            startActivity(SubscriptionSettingsActivity.buildStartIntent(this))
        }
    }

    companion object {
        fun buildStartIntent(context: Context): Intent {
            // The intent is built with BaseActivityLoadIntent instead of a plain Intent and
            // carries no extras.
            return BaseActivityLoadIntent(context, TestDriveSubscriptionSettingsActivity::class.java)
        }
    }
}
