/*
 * Builds a FuxNavigationController inside Compose and keeps the same instance across
 * recompositions until one of the keyed inputs changes. The URI handler and coroutine scope come
 * from the composition itself rather than from callers.
 */
@file:JvmName("FuxNavigationControllerKt")

package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavController
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.Environment

@Composable
fun rememberFuxNavigationController(
  activity: Activity,
  navController: NavController,
  environment: Environment,
  analyticTracker: AnalyticTracker,
  fuxNavigationRouteResolver: FuxNavigationRouteResolver,
  fuxNavigationViewModel: FuxNavigationViewModel
): FuxNavigationController {
  val uriHandler = LocalUriHandler.current
  // This scope is tied to the composition and is cancelled when the composition leaves, so pending
  // navigation requests stop with it.
  val coroutineScope = rememberCoroutineScope()
  // The URI handler is not a key. The controller keeps the handler captured at creation until a
  // keyed input changes.
  return remember(
    activity,
    navController,
    environment,
    analyticTracker,
    fuxNavigationRouteResolver,
    fuxNavigationViewModel
  ) {
    FuxNavigationController(
      activity = activity,
      navController = navController,
      environment = environment,
      analyticTracker = analyticTracker,
      fuxNavigationRouteResolver = fuxNavigationRouteResolver,
      fuxNavigationViewModel = fuxNavigationViewModel,
      uriHandler = uriHandler,
      coroutineScope = coroutineScope
    )
  }
}
