/*
 * Turns navigation requests from the flow's screens into visible moves. A request goes to the
 * route resolver inside a coroutine, and the resolved destination is then dispatched by kind.
 * Finish completes the flow and starts the root activity. Web links open in the browser, activity
 * destinations start an intent, and PopBack pops the stack. Unknown destinations are ignored, and
 * every other destination becomes a NavController route with rules that trim the back stack. The
 * activity, NavController and view model are shared by all branches, so calls must happen while
 * the hosting activity is alive.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import android.app.Activity
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FuxNavigationController(
  private val activity: Activity,
  private val uriHandler: UriHandler,
  private val environment: Environment,
  private val navController: NavController,
  private val analyticTracker: AnalyticTracker,
  private val fuxNavigationRouteResolver: FuxNavigationRouteResolver,
  private val fuxNavigationViewModel: FuxNavigationViewModel,
  private val coroutineScope: CoroutineScope
) {

  /**
   * This method uses [fuxNavigationRouteResolver] to determine the appropriate route to navigate
   * to.
   * */
  fun navigate(navigationRequest: FuxNavigationRequest) {
    // The function returns before resolution finishes. If the scope is cancelled first, the
    // request is dropped without navigating.
    coroutineScope.launch {
      val destination = fuxNavigationRouteResolver.resolveRoute(navigationRequest)
      navigate(destination)
    }
  }

  /**
   * A destination can also be passed here directly, without resolution. Branch order matters: the
   * specific kinds are matched before the catch-all else treats the destination as a NavController
   * route.
   */
  fun navigate(destination: FuxNavDestination) {
    when (destination) {
      is FuxNavDestination.Finish -> {
        // The flow is marked completed before the root activity starts. The activity is then
        // finished so that pressing back cannot return to the flow.
        fuxNavigationViewModel.markFuxCompleted()
        activity.startActivity(
          BaseActivityLoadIntent(activity, RootNavigationActivity::class.java),
        )
        activity.finish()
      }

      is FuxNavDestination.WebLinkDestination -> {
        openUrl(destination)
      }

      is FuxNavDestination.ActivityDestination -> {
        openActivity(destination)
      }

      is FuxNavDestination.PopBack -> {
        // The Boolean result is ignored, so a pop on an empty stack does nothing.
        navController.popBackStack()
      }

      is FuxNavDestination.UnknownDestination -> {
        // no-op
      }

      else -> {
        navController.navigate(destination) {
          // The verify-phone graph removes everything up to and including welcome. Account
          // collision removes the phone-number entry screen. Profile, find-friends and upsell
          // clear the whole stack, so each becomes the new root.
          when (destination) {
            is FuxNavDestination.FuxVerifyPhoneGraph ->
                popUpTo(FuxNavDestination.FuxWelcomeDestination::class) { inclusive = true }

            is FuxNavDestination.FuxAccountCollisionDestination -> {
              popUpTo(FuxNavDestination.FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination::class) {
                inclusive = true
              }
            }

            is FuxNavDestination.FuxEnterProfileDestination,
            is FuxNavDestination.FuxFindFriendsGraph,
            is FuxNavDestination.FuxUpsellDestination -> {
              popUpTo(navController.graph.id) { inclusive = true }
            }

            else -> {}
          }
        }
      }
    }
  }

  /**
   * Privacy policy and terms of service log a view event before opening. Change-number-by-email
   * opens without tracking.
   */
  private fun openUrl(resolvedWebDestination: FuxNavDestination.WebLinkDestination) {
    when (resolvedWebDestination) {
      FuxNavDestination.WebLinkDestination.PrivacyPolicy -> {
        val url = environment.privacyPolicyUrl
        analyticTracker.track(AnalyticSchema.View.Pp)
        uriHandler.openUri(url)
      }
      FuxNavDestination.WebLinkDestination.TermsOfService -> {
        val url = environment.termsOfServiceUrl
        analyticTracker.track(AnalyticSchema.View.Tos)
        uriHandler.openUri(url)
      }
      FuxNavDestination.WebLinkDestination.ChangeNumberByEmail -> {
        // This URL is converted with toString because openUri takes a String.
        val uri = environment.changeNumberByEmailUrl.toString()
        uriHandler.openUri(uri)
      }
    }
  }

  /**
   * Only contact-us exists here. It tracks the show event with the source's analytic value, then
   * starts the intent built from the activity.
   */
  private fun openActivity(
    resolvedDestination: FuxNavDestination.ActivityDestination
  ) {
    when (resolvedDestination) {
      is FuxNavDestination.ActivityDestination.ContactUsDestination -> {
        analyticTracker.track(
          AnalyticSchema.LoginContactUs.Show(
            resolvedDestination.contactUsSource.getAnalyticValue()
          )
        )
        val intent = resolvedDestination.getIntent(activity)
        activity.startActivity(intent)
      }
    }
  }
}
