/*
 * Defines the admin onboarding screens as navigation routes, each tied to an analytics phase whose
 * enum name becomes its path; only the last two routes also carry a progress step.
 */
package co.prisator.proPlan.adminOnboarding.ui

import androidx.compose.runtime.Stable
import co.prisator.designsystem.navigation.core.Route
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProAdminOnboardingPhase

@Stable
public sealed interface ProBetaAdminOnboardingRoute : Route {

  public val phase: ProAdminOnboardingPhase

  /**
   * The path comes from the phase, for example CompanyName yields COMPANY_INFO, so two routes
   * sharing a phase would share a path.
   */
  override val path: String get() = phase.name

  @Stable
  public data object WelcomeToPro : ProBetaAdminOnboardingRoute {
    override val phase: ProAdminOnboardingPhase get() = ProAdminOnboardingPhase.WELCOME_TO_PRO
  }

  @Stable
  public data object CompanyName : ProBetaAdminOnboardingRoute {
    override val phase = ProAdminOnboardingPhase.COMPANY_INFO
  }

  @Stable
  public data object ManageProMembers : ProBetaAdminOnboardingRoute, RouteWithProgress {
    /**
     * With three progress steps, STEP_2 animates progress from 1/3 to 2/3.
     */
    override val step: OnboardingProgressStep get() = OnboardingProgressStep.STEP_2
    override val phase: ProAdminOnboardingPhase get() = ProAdminOnboardingPhase.ADD_PRO_MEMBERS
  }

  @Stable
  public data object SetupComplete : ProBetaAdminOnboardingRoute, RouteWithProgress {
    override val step: OnboardingProgressStep get() = OnboardingProgressStep.STEP_COMPLETE
    override val phase: ProAdminOnboardingPhase get() = ProAdminOnboardingPhase.SETUP_COMPLETE
  }
}
