package co.prisator.marcopolo.ui.screens.userSettings.email

/* This class identifies what step we show the email verification banner for users without verified email. */
enum class EmailVerificationBannerStep {
    /**
     * Stored by ordinal, so append new steps and never reorder.
     */
    SHOW_HOME,
    SHOW_SETTINGS_AND_BADGE,
    SHOW_SETTINGS,
    DISMISSED_SETTINGS,
    AWAITNG_VERIFICATION
}
