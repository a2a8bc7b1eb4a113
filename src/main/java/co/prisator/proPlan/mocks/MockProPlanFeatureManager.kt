/*
 * Feature manager stub whose only flag, the AI activity center, always reads true.
 */
package co.prisator.proPlan.mocks

import co.prisator.proPlan.experiments.ProPlanFeatureManager

class MockProPlanFeatureManager : ProPlanFeatureManager {
    override val isAiActivityCenterAndroidEnabled: Boolean
        get() = true
}
