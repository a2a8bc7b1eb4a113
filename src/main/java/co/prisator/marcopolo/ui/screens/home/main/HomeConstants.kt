/*
 * Home-screen constants: tab indices and count, a tooltip delay in milliseconds, and a request
 * code.
 */
package co.prisator.marcopolo.ui.screens.home.main

object HomeConstants {
    const val CONVERSATION_LIST_TAB = 0

    const val SUGGESTED_TAB = 1

    const val HOME_TABS_COUNT = 2

    const val TOOLTIP_LOADING_DELAY_MS = 100L

    const val SHOW_TAKEOVER_REQUEST_CODE = 1234
}
