/*
 * Time an auto-hide onboarding prompt stays up before dismissing itself.
 */
@file:JvmName("OnboardingManagerKt")

package co.prisator.marcopolo.ui.screens.base

import java.time.Duration

internal val AUTOHIDE_DISMISS_DELAY: Duration = Duration.ofSeconds(12)
