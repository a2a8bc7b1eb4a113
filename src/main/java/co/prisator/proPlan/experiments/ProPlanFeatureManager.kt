/*
 * Supplies the platform-side flag that the AI activity center check requires.
 */
package co.prisator.proPlan.experiments

interface ProPlanFeatureManager {
    val isAiActivityCenterAndroidEnabled: Boolean
}
