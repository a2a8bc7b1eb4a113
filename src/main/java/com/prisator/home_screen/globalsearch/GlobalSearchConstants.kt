/*
 * Shared string keys naming the search bar, toolbar and tab bar transitions.
 */
package com.prisator.home_screen.globalsearch

object GlobalSearchConstants {

    const val TRANSITION_SEARCH_BAR = "TRANSITION_SEARCH_BAR"
    const val TRANSITION_TOOLBAR = "TRANSITION_TOOLBAR"
    const val TRANSITION_TAB_BAR = "TRANSITION_TAB_BAR"
}
