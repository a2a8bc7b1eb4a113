/*
 * Hosts the pro plan settings screen. It builds its view model lazily from three helper objects:
 * the store producer, the factory and the extras producer. It turns each one-shot action from the
 * view model into a navigation step or a finish, then renders the Compose screen. The referrer
 * reaches the view model only through the intent extra that newIntent writes and the factory
 * reads.
 */
package co.prisator.proPlan.settings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelLazy
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.core.poloApplication
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.common.utils.consume
import co.prisator.common.utils.openUrl
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.di.proPlanComponent
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferActivity
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementActivity
import co.prisator.proPlan.upsells.proSeats.ui.ProSeatsUpsellActivity

class ProPlanSettingsScreenActivity : ComponentActivity(), LogProducer {
    /**
     * The view model is created on first access and scoped to this activity's store. The factory
     * reads the referrer extra when it builds it, so the launching intent must come from
     * newIntent.
     */
    private val viewModel: ProPlanAdminSettingsScreenViewModel by ViewModelLazy(
        ProPlanAdminSettingsScreenViewModel::class,
        ProPlanSettingsScreenActivityViewModelStoreProducer(this),
        { ProPlanSettingsScreenActivityViewModelFactory(this) },
        ProPlanSettingsScreenActivityCreationExtrasProducer(null, this)
    )
    /**
     * This is lazy, so the component is looked up only when a contact-us action first needs it.
     */
    private val intentBuilder: NavigationIntentBuilder by lazy { proPlanComponent.proPlanNavigationIntentBuilder }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view model is first accessed on the next statement.
        poloApplication.initializeApp()

        // The action subscription is set up before the content is composed, and each action maps
        // to exactly one navigation call or finish.
        consume(viewModel.action) { action ->
            when (action) {
                is ProPlanAdminSettingsScreenViewModel.Action.ShowProPlanManagement -> startActivity(
                    ProPlanManagementActivity.newIntent(this, trackingData = ProPlanAddMembersTrackingData.proPlanManagement)
                )
                is ProPlanAdminSettingsScreenViewModel.Action.NavigateBack -> finish()
                is ProPlanAdminSettingsScreenViewModel.Action.ShowContactUs ->
                    startActivity(
                        intentBuilder.contactUs(
                            this,
                            source = ContactUsSource.PRO_EARLY_ACCESS_SETTINGS
                        )
                    )
                is ProPlanAdminSettingsScreenViewModel.Action.OpenUrl -> openUrl(action.url)
                is ProPlanAdminSettingsScreenViewModel.Action.ShowEarlyAccessOffer ->
                    startActivity(
                        ProEarlyAccessOfferActivity.newIntent(
                            this,
                            AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer.SETTINGS
                        )
                    ).also { finish() }
                // This case is matched by equality rather than by type. Unlike the early access
                // offer, which finishes this screen, upgrading leaves settings in the back stack.
                ProPlanAdminSettingsScreenViewModel.Action.UpgradeToPro ->
                    startActivity(
                        ProSeatsUpsellActivity.newIntent(
                            this,
                            AnalyticSchema.Properties.SubProOfferReferrer.PRO_SETTINGS_UPGRADE_ITEM
                        )
                    )
            }
        }

        // Edge-to-edge is switched on before the content is set.
        enableEdgeToEdge()
        designKitContent {
            ProPlanSettingsScreen(viewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is called on every resume, including the first one after onCreate, so the view
        // model also hears when the user returns from a launched screen.
        viewModel.onViewResumed()
    }

    companion object {
        /**
         * The factory looks this key up by the same literal string, so the two must stay
         * identical.
         */
        private const val PRO_SETTINGS_REFERRER = "PRO_SETTINGS_REFERRER"

        /**
         * The referrer is stored as a Serializable extra, which the factory reads back and casts
         * to ProSettingsReferrer.
         */
        fun newIntent(
            context: Context,
            proSettingsReferrer: AnalyticSchema.Properties.ProSettingsReferrer
        ): Intent =
            Intent(context, ProPlanSettingsScreenActivity::class.java).putExtra(
                PRO_SETTINGS_REFERRER,
                proSettingsReferrer
            )
    }
}
