/*
 * Defines composable lambdas that render AvatarFallback with different AvatarDisplay inputs: a
 * name only, a fake user at 160.dp, and a display built with defaults. Two of the lambdas only
 * forward to others, and one stacks all three cases in a Column.
 */
package co.prisator.designsystem.avatar

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.user.AvatarUser

internal val lambda501532297: @Composable (() -> Unit) =
    @Composable {
        AvatarFallback(display = AvatarDisplay(name = "Preview User"))
    }

internal val lambda69663697: @Composable (() -> Unit) =
    @Composable {
        AvatarFallback(
            display =
                AvatarDisplay(
                    avatarUser = AvatarUser.fake(id = 1),
                    size = 160.dp,
                ),
        )
    }

/**
 * Adds no content of its own: it invokes lambda501532297, so any change there shows here too.
 */
internal val lambda_1294082736: @Composable (() -> Unit) =
    @Composable {
        lambda501532297()
    }

internal val lambda671775223: @Composable (() -> Unit) =
    @Composable {
        AvatarFallback(display = AvatarDisplay())
    }

/**
 * Likewise invokes lambda671775223, repeating the all-defaults AvatarDisplay case.
 */
internal val lambda_748946362: @Composable (() -> Unit) =
    @Composable {
        lambda671775223()
    }

internal val lambda818102557: @Composable (() -> Unit) =
    @Composable {
        // Column stacks the three cases top to bottom: fake user at 160.dp, then name only, then
        // all defaults.
        Column {
            AvatarFallback(
                display =
                    AvatarDisplay(
                        avatarUser = AvatarUser.fake(id = 1),
                        size = 160.dp,
                    ),
            )
            AvatarFallback(display = AvatarDisplay(name = "Preview User"))
            AvatarFallback(display = AvatarDisplay())
        }
    }
