/*
 * Runs an admin onboarding flow as a Compose screen stack driven by a single view model. The
 * activity reads tracking data from its launch intent and hands it to a view model built through
 * proPlanComponent. It then shows either a loading toast or a slide navigation host with four
 * routes. The same view model serves as the host's navigator and as the state holder passed to
 * every screen, and its action stream can close the activity. Callers supply tracking data through
 * newIntent, and without it the flow uses BusinessGate.
 */
package co.prisator.proPlan.adminOnboarding.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.core.poloApplication
import co.prisator.common.coroutines.collectValue
import co.prisator.common.logging.LogProducer
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.composableScaffold
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.designsystem.navigation.widgets.SlideNavHost
import co.prisator.designsystem.toast.ToastHost
import co.prisator.designsystem.toast.ToastState
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingViewModel.Action
import co.prisator.proPlan.adminOnboarding.ui.destinations.ProBetaAdminOnboardingAddProMembersScreen
import co.prisator.proPlan.adminOnboarding.ui.destinations.ProBetaAdminOnboardingSetupCompleteScreen
import co.prisator.proPlan.adminOnboarding.ui.destinations.ProBetaAdminOnboardingWelcomeToProScreen
import co.prisator.proPlan.adminOnboarding.ui.destinations.ProEarlyAccessCompanyInfoScreen
import co.prisator.proPlan.di.proPlanComponent

class ProBetaAdminOnboardingActivity : FragmentActivity(), LogProducer {
    companion object {
        /**
         * newIntent and the trackingData getter share this key, so the extra is only found when
         * both use the same string.
         */
        private const val TRACKING_DATA_KEY = "TRACKING_DATA_KEY"

        fun newIntent(
            context: Context,
            trackingData: ProBetaAdminOnboardingTrackingData
        ): Intent =
            Intent(context, ProBetaAdminOnboardingActivity::class.java)
                .putExtra(TRACKING_DATA_KEY, trackingData)
    }

    /**
     * Read from the intent on every access. When the extra is missing or unreadable, BusinessGate
     * is used, so callers never see null.
     */
    val trackingData: ProBetaAdminOnboardingTrackingData
        get() = IntentCompat.getParcelableExtra(
            intent,
            TRACKING_DATA_KEY,
            ProBetaAdminOnboardingTrackingData::class.java
        ) ?: ProBetaAdminOnboardingTrackingData.BusinessGate

    /**
     * Created lazily on first access, which happens inside the composition, so the factory reads
     * trackingData from the intent at that moment. The instance then survives configuration
     * changes.
     */
    private val viewModel: AppProBetaAdminOnboardingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Rejects any type the view model cannot be assigned to, which keeps the unchecked
                // cast below valid.
                if (modelClass.isAssignableFrom(AppProBetaAdminOnboardingViewModel::class.java).not()) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                @Suppress("UNCHECKED_CAST")
                return proPlanComponent.proBetaAdminOnboardingViewModel(
                    trackingData = trackingData,
                    contactsPermissionLevelProvider = proPlanComponent.contactsPermissionLevelProvider(applicationContext)
                ) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any content is set, so initialization happens ahead of the first view model
        // access in the composition.
        poloApplication.initializeApp()
        enableEdgeToEdge()

        designKitContent {
            // Consumes one-shot actions from the view model, and Finish closes the activity.
            co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action: Action ->
                when (action) {
                    is Action.Finish -> finish()
                }
            }

            // A null starting phase means the view model has not yet chosen where the flow begins.
            // Until then only a full-screen loading toast is drawn and the navigation host is
            // skipped. When the value turns non-null, recomposition builds the host.
            if (viewModel.startingPhase.collectValue() == null) {
                ToastHost(
                    toastState = ToastState.Loading(),
                    modifier = Modifier.fillMaxSize()
                )
                return@designKitContent
            }

            // Each route path below maps to exactly one screen, and every screen receives the same
            // view model instance that drives navigation.
            SlideNavHost(
                navigator = viewModel,
            ) {
                composableScaffold(ProBetaAdminOnboardingRoute.WelcomeToPro.path) {
                    ProBetaAdminOnboardingWelcomeToProScreen(
                        viewModel = viewModel,
                    )
                }
                composableScaffold(ProBetaAdminOnboardingRoute.CompanyName.path) {
                    ProEarlyAccessCompanyInfoScreen(
                        viewModel = viewModel,
                    )
                }
                composableScaffold(ProBetaAdminOnboardingRoute.ManageProMembers.path) {
                    ProBetaAdminOnboardingAddProMembersScreen(
                        viewModel = viewModel,
                    )
                }
                // Final route of the flow, shown once setup has completed.
                composableScaffold(ProBetaAdminOnboardingRoute.SetupComplete.path) {
                    ProBetaAdminOnboardingSetupCompleteScreen(
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}
