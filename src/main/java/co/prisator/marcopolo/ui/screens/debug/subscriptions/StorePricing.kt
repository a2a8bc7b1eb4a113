/*
 * Immutable data class pairing a Locale with a Float converstionRate.
 */
package co.prisator.marcopolo.ui.screens.debug.subscriptions

import java.util.Locale

data class StorePricing(val locale: Locale, val converstionRate: Float)
