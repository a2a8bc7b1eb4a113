/*
 * Holds three composable text lambdas that are created once and reused: a themed hint for
 * confirming an email, and two labels for next and need-help actions. Each one is built with
 * composableLambdaInstance and then cast back to its composable function type, so callers can pass
 * it directly as slot content.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.colorScheme
import co.prisator.marcopolo.R

object `ComposableSingletons$FuxAccountCollisionEmailKnowledgeScreenKt` {
    // Hint shown in the confirm-email field
    internal val confirmEmailHintLambda: @Composable () -> Unit =
        composableLambdaInstance(
            -258309477,
            false,
            @Composable {
                // The color and style come from the design system's color scheme and typography,
                // so the hint follows the active theme.
                Text(
                    text = stringResource(R.string.account_collision_confirm_email_field_hint),
                    color = colorScheme.secondaryText,
                    style = DesignKitTheme.typography.callout,
                )
            }
        ) as @Composable () -> Unit

    /**
     * The RowScope receiver is ignored; it only lets this lambda fit slots typed as RowScope
     * content.
     */
    internal val nextLambda: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            1008397524,
            false,
            @Composable { _: RowScope ->
                Text(text = stringResource(R.string.next))
            }
        ) as @Composable RowScope.() -> Unit

    /**
     * Like nextLambda, this shows a single string resource and uses nothing from its row scope.
     */
    internal val needHelpLambda: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -953403232,
            false,
            @Composable { _: RowScope ->
                Text(text = stringResource(R.string.need_help_cta))
            }
        ) as @Composable RowScope.() -> Unit
}
