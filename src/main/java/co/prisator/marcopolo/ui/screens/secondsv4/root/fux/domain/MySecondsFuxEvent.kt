/*
 * Defines four tooltip and toast events, each with an order number and a string key identical to
 * its constant name.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root.fux.domain

/**
 * Order values run 0 through 3, following declaration order.
 */
enum class MySecondsFuxEvent(
    val order: Int,
    val key: String,
    ) {
    SHOW_PRIVACY_SETTINGS_TOOLTIP(
        order = 0,
        key = "SHOW_PRIVACY_SETTINGS_TOOLTIP"
    ),
    SHOW_TAKE_A_SECOND_TOOLTIP(
        order = 1,
        key = "SHOW_TAKE_A_SECOND_TOOLTIP"
    ),
    SHOW_FIRST_SECOND_RECORDED_TOAST(
        order = 2,
        key = "SHOW_FIRST_SECOND_RECORDED_TOAST"
    ),
    SHOW_SHARE_LINK_TOOLTIP(
        order = 3,
        key = "SHOW_SHARE_LINK_TOOLTIP"
    )
}
