package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

/**
 * This interface defines the possible navigation requests that can be made from various
 * screens in the app, as a request to intermediate UI Components.
 *
 * @see [FuxNavigationController] for further details on navigating. A request will be made to the
 * controller which resolves it to a suitable screen or activity which the user should navigate
 * to, and then uses the [NavController] to visually navigate to the appropriate
 * screen or activity.
 *
 * */
interface FuxNavigationRequest
