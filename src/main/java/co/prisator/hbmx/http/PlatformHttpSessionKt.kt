/*
 * Holds the connection-pool limits used when the session builds its client.
 */
@file:JvmName("PlatformHttpSessionKt")

package co.prisator.hbmx.http

internal const val IDLE_CONNECTION_COUNT = 5

internal const val IDLE_CONNECTION_TIMEOUT_SECONDS = 60
