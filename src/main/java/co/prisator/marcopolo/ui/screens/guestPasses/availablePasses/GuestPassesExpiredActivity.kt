/*
 * Shows a full-screen notice that the user's guest passes have expired. The title, description and
 * button text come from the view model as flows, and the activity binds each one to its view. The
 * close button finishes the screen. The upgrade button opens the plus offer screen, and this
 * screen closes itself if that one returns RESULT_OK. `shouldShow` gates display on a plan feature
 * flag and a stored boolean, which the view model clears once the screen becomes active.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.observe
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.GuestPassesExpiredActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.monetization.domain.SubscriptionPlanType

class GuestPassesExpiredActivity : BaseActionBarActivity() {
    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    private lateinit var layoutBinding: GuestPassesExpiredActivityBinding

    /**
     * The factory builds the view model with a ResourceProvider bound to this activity, so string
     * lookups use the activity's context. A request for any other class throws
     * IllegalArgumentException.
     */
    private val viewModel: GuestPassesExpiredViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(GuestPassesExpiredViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                return GuestPassesExpiredViewModel(ResourceProvider(this@GuestPassesExpiredActivity)) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, false)
        layoutBinding = GuestPassesExpiredActivityBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        // The stable and fullscreen layout flags let the content draw behind the status bar. The
        // transparent status bar colour on the next line lets that content show through.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        // Each view model flow is a MutableStateFlow created with one fixed value, so each view is
        // set from that value when observed.
        observe(viewModel.emphasizedTitleText) { string ->
            layoutBinding.guestPassesExpiredActivityTitle.setEmphasizedString(string)
        }
        observe(viewModel.descriptionText) { text ->
            layoutBinding.guestPassesExpiredActivityDescriptionText.text = text
        }
        observe(viewModel.buttonText) { text ->
            layoutBinding.guestPassesExpiredActivityUpgradeButton.text = text
        }

        layoutBinding.guestPassesExpiredActivityCloseButton.setOnClickListener {
            finish()
        }

        // Starts the offer with request code 0; onActivityResult below does not check the request
        // code.
        layoutBinding.guestPassesExpiredActivityUpgradeButton.setOnClickListener {
            startActivityForResult(
                PlusOfferActivity.buildStartIntent(
                    this,
                    AnalyticSchema.Properties.SubPlusOfferReferrer.GUEST_PASS_EXPIRED,
                    SubscriptionPlanType.DEFAULT
                ),
                0
            )
        }
    }

    /**
     * Clears the stored show flag through the view model and records that the guest-pass-expired
     * takeover appeared. This runs each time the screen becomes active, not only on creation.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        viewModel.viewDidBecomeActive()

        TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.GUEST_PASS_EXPIRED).didAppear()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result closes this screen, whatever the request code was; any other result
        // code leaves it open on top.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    companion object {
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, GuestPassesExpiredActivity::class)
        }

        /**
         * Returns true only when the plan feature allows the takeover and the stored
         * SHOULD_SHOW_GUEST_PASS_EXPIRED boolean is true. The default arguments let callers check
         * without passing either dependency.
         */
        fun shouldShow(
            features: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
            preferences: KeyValueStore = Preferences.getInstance()
        ): Boolean {
            return features.homeAppearCanShowGuestPassExpired &&
                preferences.getBoolean("SHOULD_SHOW_GUEST_PASS_EXPIRED")
        }
    }
}
