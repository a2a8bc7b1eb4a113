/*
 * Enumerates onboarding flows; EXPLAINER is the only value defined.
 */
package co.prisator.hbmx.mp;

public enum OnboardingFlow
{
    EXPLAINER;
}
