package co.prisator.designsystem.themes

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getTertiaryButton

object AiActivityCenterTheme {
  /**
   * This is the default alpha for the unread background. Callers can pass another value to
   * isReadGradientBackground.
   */
  private const val GRADIENT_BACKGROUND_ALPHA = 0.28f

  /**
   * The pink and purple stops feed every brush here, so changing one recolours the border and the
   * unread background alike.
   */
  val GRADIENT_PINK = Color(0xFFF0516D)

  val GRADIENT_PURPLE = Color(0xFFA947FF)

  /** Vibrant gradient (opaque) */
  val GRADIENT_COLORS = listOf(GRADIENT_PINK, GRADIENT_PURPLE)

  /**
   * Unread card background gradient (subtle alpha).
   * Two-point linear brush: hard-left (pink) to hard-right (purple) at diagonal angle.
   */
  fun unreadBackgroundGradient(alpha: Float = GRADIENT_BACKGROUND_ALPHA): Brush =
    Brush.linearGradient(
      colors = listOf(GRADIENT_PINK.copy(alpha = alpha), GRADIENT_PURPLE.copy(alpha = alpha)),
      start = Offset.Zero,
      end = Offset.Infinite,
    )

  /**
   * Vibrant border gradient.
   */
  fun vibrantBorderGradient(): Brush =
    Brush.linearGradient(
      colors = listOf(GRADIENT_PINK, GRADIENT_PURPLE),
      start = Offset(x = Float.POSITIVE_INFINITY, y = 0f),
      end = Offset(x = 0f, y = Float.POSITIVE_INFINITY),
    )

  /**
   * Background that alternates between Tertiary Button (read) and a tinted linear gradient (unread).
   */
  @Composable
  fun Modifier.isReadGradientBackground(
    isRead: Boolean,
    alpha: Float = GRADIENT_BACKGROUND_ALPHA,
  ): Modifier = this.then(
    if (isRead) {
      // The read state draws a solid theme colour, which is why this modifier has to be called
      // from a composable.
      Modifier.background(
        DesignKitTheme.colorScheme.getTertiaryButton(),
      )
    } else {
      // The alpha applies to both stops. Offset.Infinite resolves to the far corner, so the
      // gradient runs top-left to bottom-right at any size.
      Modifier.background(unreadBackgroundGradient(alpha))
    },
  )
}
