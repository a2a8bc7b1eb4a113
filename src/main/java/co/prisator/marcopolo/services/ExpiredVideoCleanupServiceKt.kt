/*
 * Thresholds for the cleanup service: minimum free space, 750 MB usage ceiling, stale-video age
 * and log interval unit.
 */
@file:JvmName("ExpiredVideoCleanupServiceKt")

package co.prisator.marcopolo.services

import java.time.Duration
import java.time.temporal.ChronoUnit

internal const val MIN_REQUIRED_FREE_SPACE_PERCENT = 0.1f
internal const val MAX_STORAGE_USAGE_MB = 750f

internal val CLEANUP_DELAY = Duration.ofDays(1)
internal val LOG_DELAY = ChronoUnit.DAYS
