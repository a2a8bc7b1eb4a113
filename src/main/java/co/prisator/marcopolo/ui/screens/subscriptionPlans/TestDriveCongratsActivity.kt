/*
 * Shows a congratulations screen once a test drive has started. It inflates the layout and hides
 * the action bar and back control. It then builds a view model for the TestDriveStarted scenario
 * and binds that model's subtitle, button text and footer image to the views. The close button
 * only finishes the screen. The get-started button opens the plus tour for a result, and an OK
 * result from it also closes this screen. When the screen becomes active, it records a takeover
 * appearance under the view model's tracker key.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.TestDriveCongratsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.plusTour.PlusTourActivity
import androidx.lifecycle.ViewModelProvider

class TestDriveCongratsActivity : BaseActionBarActivity(), LogProducer {
    private val preferences: KeyValueStore = Preferences.getInstance()

    /**
     * Set in onCreate. Reading it earlier, for example from didBecomeActive, throws because it is
     * lateinit.
     */
    private lateinit var _viewModel: TestDriveCongratsViewModel
    private lateinit var _layoutBinding: TestDriveCongratsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = TestDriveCongratsActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // ViewModelProvider keeps one view model for this activity across configuration changes.
        // The factory runs only when none exists yet.
        _viewModel = ViewModelProvider(
            this,
            TestDriveCongratsViewModelFactory(
                _scenario = TestDriveCongratsScenario.TestDriveStarted,
                _repository = SubscriptionCongratsResourceProvider(this),
            ),
        )[TestDriveCongratsViewModel::class.java]

        // Lifecycle-bound observers push each new value into its view while the activity is
        // started.
        _viewModel.subtitle.observe(this) { subtitle ->
            _layoutBinding.subscriptionCongratsSubheaderTextView.text = subtitle
        }
        _viewModel.getStartedButtonText.observe(this) { text ->
            _layoutBinding.subscriptionCongratsGetStartedButton.text = text
        }
        _viewModel.footerImageResource.observe(this) { resource ->
            _layoutBinding.subscriptionCongratsFooterImageView.setImageResource(resource)
        }

        // Nav
        _layoutBinding.subscriptionCongratsActivityCloseButton.setOnClickListener {
            finish()
        }
        _layoutBinding.subscriptionCongratsGetStartedButton.setOnClickListener {
            // The request code 44 must match the check in onActivityResult, otherwise a finished
            // tour would not close this screen.
            startActivityForResult(
                PlusTourActivity.buildStartIntent(
                    this@TestDriveCongratsActivity,
                    AnalyticSchema.Properties.PlusTourReferrer.SUBSCRIPTION_CONGRATS,
                ),
                44,
            )
        }
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun didBecomeActive() {
        super.didBecomeActive()
        // Depends on _viewModel having been assigned in onCreate.
        TakeoverDidAppearTracker.instance().scoped(_viewModel.trackerKey).didAppear()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, or a cancelled tour, leave this screen open.
        if (requestCode == 44) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    companion object {
        /**
         * Gives callers the only shown way to build a launch intent for this screen.
         */
        fun buildTestDriveStartedIntent(context: Context): BaseActivityLoadIntent =
            BaseActivityLoadIntent(context, TestDriveCongratsActivity::class.java)
    }
}
