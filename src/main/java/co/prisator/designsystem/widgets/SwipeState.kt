/*
 * Two values recording whether swipe actions are hidden or shown.
 */
package co.prisator.designsystem.widgets

enum class SwipeState {
    HIDE_ACTIONS,
    SHOW_ACTIONS,
}
