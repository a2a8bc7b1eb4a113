/*
 * Lists the four root categories a tooltip reports as rootType.
 */
package co.prisator.marcopolo.ui.screens.home.tooltips

enum class TooltipType {
    HOME_NAV,
    HOME_TAB_BAR,
    CONVERSATION,
    SECONDS,
}
