package co.prisator.marcopolo.accessibility

/** Whether to remove CC-button from accessibility node tree so it's skipped for TalkBack */
fun shouldHideCcButtonForAccessibility(
    flagEnabled: Boolean,
    showClosedCaptionsButton: Boolean,
    isConversationScreen: Boolean,
) = flagEnabled && isConversationScreen && !showClosedCaptionsButton

/**
 * Whether to report CC enabled analytics. When the flag is on, it is only reported
 * while the CC button is shown.
 */
fun shouldReportCcEnabledOnPlayback(
    flagEnabled: Boolean,
    isCcSelected: Boolean,
    showClosedCaptionsButton: Boolean,
) = isCcSelected && (!flagEnabled || showClosedCaptionsButton)
