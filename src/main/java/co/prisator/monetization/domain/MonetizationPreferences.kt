/*
 * Holds string keys named for debug Play Store locale and conversion-rate settings.
 */
package co.prisator.monetization.domain

object MonetizationPreferences {
    const val DEBUG_PLAY_STORE_LOCALE = "DEBUG_PLAY_STORE_LOCALE"
    const val DEBUG_PLAY_STORE_CONVERSION_RATE = "DEBUG_PLAY_STORE_CONVERSION_RATE"
}
