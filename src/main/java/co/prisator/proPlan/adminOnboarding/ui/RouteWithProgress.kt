/*
 * Lets each onboarding route show progress, taken from its step unless overridden.
 */
package co.prisator.proPlan.adminOnboarding.ui

import co.prisator.designsystem.progress.AnimatedProgress

interface RouteWithProgress {
    val step: OnboardingProgressStep

    val progress: AnimatedProgress
        get() = step.progress
}
