/*
 * Seven-day limit that the winback check passes to the expired-subscription rules.
 */
package co.prisator.marcopolo.monetization.domain

const val WINBACK_WINDOW = 7 // days
