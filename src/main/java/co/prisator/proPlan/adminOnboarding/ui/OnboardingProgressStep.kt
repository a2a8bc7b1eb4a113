package co.prisator.proPlan.adminOnboarding.ui

import co.prisator.designsystem.navigation.core.Route
import co.prisator.designsystem.progress.AnimatedProgress

/**
 * Steps of the admin onboarding progress indicator; each step covers an equal share of the progress.
 */
public enum class OnboardingProgressStep : Route {
  STEP_1,
  STEP_2,
  STEP_COMPLETE,
  ;

  /**
   * The path is the constant's name, so renaming a step changes its route path.
   */
  override val path: String = name

  private val maxProgress get() = entries.size.toFloat()

  val progress: AnimatedProgress
    get() {
      // With three steps, STEP_2 (ordinal 1) animates from 1/3 ≈ 0.33 to 2/3 ≈ 0.67; STEP_COMPLETE
      // ends at 1.0.
      val start = ordinal / maxProgress
      val end = (ordinal + 1) / maxProgress

      return AnimatedProgress(
        start = start,
        target = end,
      )
    }
}
