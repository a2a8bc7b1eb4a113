@file:JvmName("SplashActivityKt")

package co.prisator.marcopolo.ui.screens.splash

import java.time.Duration

/**
 * The maximum amount of time we will wait for a possible auth to finish. If the user has
 * already performed an auth on this install, we will not wait.
 */
internal val AUTH_MAX_WAIT = Duration.ofSeconds(5)
