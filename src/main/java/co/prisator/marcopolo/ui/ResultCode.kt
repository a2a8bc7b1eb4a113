package co.prisator.marcopolo.ui

// Result codes returned from other activities
object ResultCode {

    // Same as RESULT_OK
    const val OK = -1
    /**
     * Custom codes start at 2 so they don't clash with OK (-1), CANCELED (0) or Android's
     * RESULT_FIRST_USER (1).
     */
    const val OK_SHOW_HOME = 2
    const val OK_SHOW_CONVERSATION = 3
    const val OK_WELCOME_RECORDED = 4
    const val OK_WELCOME_DELETED = 5
    const val OK_SHOW_SECONDS = 6
    const val OK_ADVANCE_SECONDS_ONBOARDING = 7
    const val OK_SHOW_CREATE_BROADCAST = 8
    const val OK_SHOW_TRASH_OVERVIEW = 9

    // Same as RESULT_CANCELED
    const val CANCELED = 0
}
