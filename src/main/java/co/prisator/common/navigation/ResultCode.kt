/*
 * Holds distinct integer codes an activity returns to its caller, which branches on the outcome.
 */
package co.prisator.common.navigation

/**
 * Constants for activity result codes.
 */
object ResultCode {
    /**
     * These two match the values of Android's Activity.RESULT_CANCELED and RESULT_OK.
     */
    const val CANCELED = 0
    const val OK = -1

    // Custom result codes
    const val OK_SHOW_HOME = 2
    const val OK_SHOW_CONVERSATION = 3
    const val OK_WELCOME_RECORDED = 4
    const val OK_WELCOME_DELETED = 5
    const val OK_SHOW_SECONDS = 6
    const val OK_ADVANCE_SECONDS_ONBOARDING = 7
    const val OK_SHOW_CREATE_BROADCAST = 8
    const val OK_SHOW_TRASH_OVERVIEW = 9
    const val OK_SHOW_CONTACTS_TAB = 10
}
