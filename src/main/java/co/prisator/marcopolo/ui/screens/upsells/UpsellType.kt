/*
 * Enumerates the upsell kinds; the order of the constants fixes their ordinal values.
 */
package co.prisator.marcopolo.ui.screens.upsells

enum class UpsellType {
    TAKEOVER,
    BRAZE
}
