package co.prisator.marcopolo.ui.screens.home.tooltips

/**
 * Where a tooltip asks to be placed; each view reads it from its view model as desiredPlacement.
 */
enum class TooltipPlacementType {
    NAVIGATION_BAR,             // standard conversations top nav
    TAB_BAR,                    // standard conversations tabs
    CONVERSATION_HEADER_VIEW,   // will be below this
    CONVERSATION_ABOVE_PLAYER_CONTROLS,
    CONVERSATION_FRONT_PLAYER_CONTROLS,
    CONVERSATION_ABOVE_RECORDING_BUTTON,
    CONVERSATION_ABOVE_STORYLINE_MESSAGE,
    ABOVE_SECONDS_RECORDING_BUTTON,
    ABOVE_SECONDS_TIMELINE,
    BELOW_SUBSCRIPTIONS_BUTTON,
}
