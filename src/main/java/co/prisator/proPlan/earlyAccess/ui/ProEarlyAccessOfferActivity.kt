/*
 * Hosts the Pro early-access offer flow. It builds its screen view model with the referrer from
 * the launching intent and shows three routes in a sliding nav host. It also reacts to actions the
 * view model emits. The referrer travels as an enum ordinal written by newIntent and is read back
 * when the view model is first created. A StartAdminOnboarding action opens admin onboarding,
 * tagged BusinessGate, and closes this activity.
 */
package co.prisator.proPlan.earlyAccess.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.core.poloApplication
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.composableScaffold
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.designsystem.navigation.widgets.SlideNavHost
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingActivity
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import co.prisator.proPlan.di.proPlanComponent
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferRoute.NonBusinessGateNotify
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferRoute.NonBusinessGateNotifyConfirm
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferRoute.Offer
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferScreenViewModel.Action.StartAdminOnboarding
import co.prisator.proPlan.earlyAccess.ui.destinations.ProEarlyAccessOfferScreen
import co.prisator.proPlan.earlyAccess.ui.destinations.ProNonBusinessGateNotifyConfirmView
import co.prisator.proPlan.earlyAccess.ui.destinations.ProNonBusinessGateNotifyScreen

class ProEarlyAccessOfferActivity : ComponentActivity() {

    /**
     * The view model is scoped to this activity's viewModelStore, so a retained instance is reused
     * across configuration changes and the factory, with its referrer() call, runs only when a new
     * instance is needed.
     */
    private val viewModel: ProEarlyAccessOfferScreenViewModel by ViewModelLazy(
        AppProEarlyAccessOfferScreenViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Only classes assignable from AppProEarlyAccessOfferScreenViewModel are
                    // accepted; any other request throws.
                    if (!modelClass.isAssignableFrom(AppProEarlyAccessOfferScreenViewModel::class.java)) {
                        throw IllegalArgumentException("cannot create $modelClass")
                    }
                    // The cast is covered by the assignability check above.
                    @Suppress("UNCHECKED_CAST")
                    return proPlanComponent.proEarlyAccessViewModel(referrer()) as T
                }
            }
        },
        { defaultViewModelCreationExtras }
    )

    // The referrer is passed as its ordinal; a serialized value is still accepted as a fallback
    private fun referrer(): AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer {
        // Throws if the activity was started without extras, so callers launch it through
        // newIntent.
        val extras = intent.extras!!
        // getInt returns the -1 default when the key is absent or holds a non-int value, so a
        // serialized referrer falls through to the else branch.
        val ordinal = extras.getInt(REFERRER_ARG, -1).takeIf { it != -1 }
        val referrer = if (ordinal != null) {
            // For example, ordinal 2 picks the third enum constant; the elvis fallback applies
            // only when enumConstants is null.
            AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer::class.java.enumConstants?.get(ordinal)
                ?: extras.getSerializable(REFERRER_ARG) as AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer?
        } else {
            extras.getSerializable(REFERRER_ARG) as AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer?
        }
        // Throws when neither the ordinal nor the serialized form yields a referrer.
        return referrer!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the content below first touches viewModel and thus proPlanComponent.
        poloApplication.initializeApp()
        enableEdgeToEdge()

        designKitContent {
            co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
                when (action) {
                    StartAdminOnboarding -> {
                        val context = this@ProEarlyAccessOfferActivity
                        context.startActivity(
                            ProBetaAdminOnboardingActivity.newIntent(
                                context,
                                ProBetaAdminOnboardingTrackingData.BusinessGate
                            )
                        )
                        // Removes the offer so that going back from onboarding does not return
                        // here.
                        finish()
                    }
                }
            }

            // All three routes share the same view model, and its navigator decides which one is
            // shown.
            co.prisator.designsystem.navigation.widgets.SlideNavHost(viewModel.navigator) {
                composableScaffold(Offer.path) {
                    ProEarlyAccessOfferScreen(viewModel)
                }
                composableScaffold(NonBusinessGateNotify.path) {
                    ProNonBusinessGateNotifyScreen(viewModel)
                }
                composableScaffold(NonBusinessGateNotifyConfirm.path) {
                    ProNonBusinessGateNotifyConfirmView(viewModel)
                }
            }
        }
    }

    companion object {
        private const val REFERRER_ARG = "REFERRER_ARG"

        fun newIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer
        ) = Intent(context, ProEarlyAccessOfferActivity::class.java).apply {
            // referrer() reads this with getInt; the ordinal depends on the enum's declaration
            // order.
            putExtra(REFERRER_ARG, referrer.ordinal)
        }
    }
}
