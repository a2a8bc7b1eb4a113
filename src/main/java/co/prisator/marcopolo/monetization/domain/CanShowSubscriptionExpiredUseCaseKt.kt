/*
 * Default day window for showing the expired-subscription prompt.
 */
package co.prisator.marcopolo.monetization.domain

internal const val DEFAULT_EXPIRED_MAX_ELAPSED_DAYS = 28
