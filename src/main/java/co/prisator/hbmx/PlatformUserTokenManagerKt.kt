/*
 * Holds the preference key under which the platform user token persists.
 */
@file:JvmName("PlatformUserTokenManagerKt")

package co.prisator.hbmx

internal const val PREFERENCES_KEY = "platformUserToken"
