/*
 * Shows a full-screen takeover for a user who was added to a family plan. A view model, built from
 * the owner id in the launching intent, supplies the title, the emphasized subtitle and the button
 * text, and onCreate binds these into the views through observers. The close button finishes the
 * screen; the get-started button opens the plus tour for a result, and an OK result also finishes
 * this screen. Each activation reports an appearance to the takeover tracker.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.observe
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.AddedToFamilyPlanTakeoverActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.plusTour.PlusTourActivity
import co.prisator.marcopolo.ui.widgets.setEmphasizedString

class AddedToFamilyPlanTakeoverActivity : BaseActionBarActivity(), LogProducer {
    private lateinit var binding: AddedToFamilyPlanTakeoverActivityBinding
    /**
     * Created lazily on first access, which happens in onCreate's observe calls. The !! throws if
     * the owner id extra is absent, so the intent must come from buildAddedToFamilyPlanIntent.
     */
    private val viewModel: AddedToFamilyPlanTakeoverViewModel by viewModels {
        AddedToFamilyPlanTakeoverViewModelFactory(
            intent.getStringExtra(FAMILY_PLAN_OWNER_ID_EXTRA)!!,
            SubscriptionCongratsResourceProvider(this)
        )
    }
    private val preferences: KeyValueStore = Preferences.getInstance()

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddedToFamilyPlanTakeoverActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)
        // Lay content out behind a transparent status bar
        val window: Window = window
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE keeps
        // the reported insets steady when the system bars change.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // These observers run after binding is assigned, because their callbacks write into its
        // views.
        observe(viewModel.titleText) {
            binding.addedToFamilyPlanHeaderTextView.text = it
        }

        observe(viewModel.emphasizedSubtitleText) {
            binding.addedToFamilyPlanSubheaderTextView.setEmphasizedString(it)
        }

        observe(viewModel.buttonText) {
            binding.addedToFamilyPlanGetStartedButton.text = it
        }

        binding.addedToFamilyPlanCloseButton.setOnClickListener {
            finish()
        }
        binding.addedToFamilyPlanGetStartedButton.setOnClickListener {
            // The tour's result comes back to onActivityResult under
            // REQUEST_CODE_GET_STARTED_TARGET.
            @Suppress("DEPRECATION")
            startActivityForResult(
                PlusTourActivity.buildStartIntent(
                    this,
                    AnalyticSchema.Properties.PlusTourReferrer.FAMILY_PLAN_RECEIVED
                ),
                REQUEST_CODE_GET_STARTED_TARGET
            )
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        // The appearance is recorded under viewModel.trackerKey, and it is recorded each time this
        // hook runs.
        TakeoverDidAppearTracker.instance().scoped(viewModel.trackerKey).didAppear()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result closes the takeover. A cancelled tour, or any other request code,
        // leaves the user on this screen.
        if (requestCode == REQUEST_CODE_GET_STARTED_TARGET && resultCode == RESULT_OK) {
            finish()
        }
    }

    companion object {
        private const val REQUEST_CODE_GET_STARTED_TARGET = 44
        private const val FAMILY_PLAN_OWNER_ID_EXTRA = "FAMILY_PLAN_OWNER_ID_EXTRA"
        /**
         * Puts the owner id under the extra key that the view model factory reads.
         */
        fun buildAddedToFamilyPlanIntent(context: Context, ownerId: String): Intent {
            return BaseActivityLoadIntent(context, AddedToFamilyPlanTakeoverActivity::class.java)
                .putExtra(FAMILY_PLAN_OWNER_ID_EXTRA, ownerId)
        }
    }
}
