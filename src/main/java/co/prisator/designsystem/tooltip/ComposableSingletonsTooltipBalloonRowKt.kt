/*
 * Holds reusable composable lambdas as properties of one object, so each is created once and can
 * be passed as a slot argument.
 */
package co.prisator.designsystem.tooltip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shared composable lambdas used by the tooltip balloon row and its samples. */
internal object ComposableSingletonsTooltipBalloonRowKt {
  /**
   * Forwards the modifier the row supplies for its trailing slot unchanged to CloseButton.
   */
  val closeButtonTrailingIcon: @Composable RowScope.(Modifier) -> Unit =
      { trailingModifier ->
        CloseButton(trailingModifier)
      }

  /**
   * Renders nothing, for slots that need a value but no content.
   */
  val emptyContent: @Composable () -> Unit = @Composable {}

  val shortTextContent: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Small text large layout")
  }

  /**
   * No maxLines is set here, so how this text wraps is left to the enclosing layout.
   */
  val longTextContent: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text =
            "This is a loooooooooong text to break the tooltip, what should happen? Maybe a maxLines attribute as input? YAGNI!")
  }
}
