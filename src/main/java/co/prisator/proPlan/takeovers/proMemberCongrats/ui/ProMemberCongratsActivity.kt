/*
 * Hosts a small Compose navigation flow of three routes: a congratulations screen, a waiting
 * screen and a plan overview. All of them share one view model, which comes from the pro plan
 * dependency component. The activity collects the view model's actions and either closes or hands
 * back an intent to open a conversation as its result. Callers build the start intent with
 * buildStartIntent, which stores the inviter name that the congratulations screen shows.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import co.prisator.common.coroutines.collectValue
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.designsystem.navigation.widgets.SlideNavHost
import co.prisator.proPlan.R
import co.prisator.proPlan.di.proPlanComponent
import co.prisator.proPlan.takeovers.proMemberCongrats.ui.ProMemberCongratsViewModel.Action

class ProMemberCongratsActivity : ComponentActivity() {

    private val intentBuilder: NavigationIntentBuilder by lazy { proPlanComponent.proPlanNavigationIntentBuilder }
    /**
     * The factory ignores the requested class beyond a compatibility check and returns the
     * component's instance. The viewModels delegate keeps that instance in the activity's
     * ViewModelStore, so it survives configuration changes and the factory runs only when the
     * store has none.
     */
    private val viewModel: AppProMemberCongratsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The check passes only when the requested class is AppProMemberCongratsViewModel
                // or one of its supertypes; any other request throws.
                if (!modelClass.isAssignableFrom(AppProMemberCongratsViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }

                return proPlanComponent.proMemberCongratsViewModel as T
            }
        }
    }

    val inviter: String
        get() {
            // The extra is read again on each access. When the extra is absent or null, the
            // localized fallback string resource is used instead.
            return intent.extras?.getString(PRO_PLAN_INVITER_KEY) ?: getString(R.string.someone)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        designKitContent {
            co.prisator.designsystem.common.LaunchedConsume(viewModel.action) {
                when (it) {
                    is Action.Finish -> finish()
                    is Action.OpenConvo -> {
                        // The result is set before finish() so the caller receives result code 3
                        // together with the conversation intent.
                        setResult(
                            3,
                            intentBuilder.openConversation(this@ProMemberCongratsActivity, it.cid.value, it.openContext)
                        )
                        finish()
                    }
                }
            }

            Scaffold(
                containerColor = DesignKitTheme.colorScheme.backgroundDark,
            ) { innerPadding ->
                SlideNavHost(
                    viewModel, modifier = Modifier.padding(innerPadding),
                ) {
                    composable(ProMemberCongratsRoute.Congrats.path) {
                        ProMemberCongratsScreen(inviter = inviter, viewModel = viewModel)
                    }
                    composable(ProMemberCongratsRoute.PoloWaiting.path) {
                        // While poloWaitingModel holds a value, the waiting screen is shown. When
                        // it is null, this route renders the overview screen instead of leaving an
                        // empty page.
                        viewModel.poloWaitingModel.collectValue()?.let {
                            ProMemberPoloWaitingScreen(it, viewModel)
                        } ?: ProOverviewScreen(viewModel)
                    }
                    composable(ProMemberCongratsRoute.ProOverview.path) {
                        ProOverviewScreen(viewModel)
                    }
                }

            }
        }
    }

    companion object {
        private const val PRO_PLAN_INVITER_KEY = "PRO_PLAN_INVITER_KEY"

        fun buildStartIntent(context: Context, inviterName: String): Intent {
            val intent = Intent(context, ProMemberCongratsActivity::class.java)
            // This uses the same key that the inviter getter reads, so the name passed here is the
            // one the congratulations screen displays.
            intent.putExtra(PRO_PLAN_INVITER_KEY, inviterName)
            return intent
        }
    }
}
