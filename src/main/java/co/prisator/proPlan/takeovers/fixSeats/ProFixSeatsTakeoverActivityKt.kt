/*
 * Builds the fix-seats dialog used by ProFixSeatsTakeoverActivity: a single-button dialog with a
 * title, a spannable description and one red text button. The screen keeps no state of its own;
 * both actions come in as callbacks, so the caller decides what dismissing and pressing the button
 * do. The JvmName annotation fixes the name of the generated class holding these top-level
 * functions.
 */
@file:JvmName("ProFixSeatsTakeoverActivityKt")

package co.prisator.proPlan.takeovers.fixSeats

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.dialogs.SingleButtonDialog
import co.prisator.designsystem.widgets.SpannableTextView
import co.prisator.proPlan.R

@Composable
internal fun FixSeatsScreen(
    onDismissRequest: () -> Unit,
    onReviewMembersClick: () -> Unit,
) {
    // Dialog sends system dismiss requests, such as a back press or a tap outside, to
    // onDismissRequest; turning off usePlatformDefaultWidth lets SingleButtonDialog size itself
    // instead of taking the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        SingleButtonDialog(
            title = {
                Text(
                    text = stringResource(R.string.proPlan_tv_fixSeat_title),
                )
            },
            description = {
                SpannableTextView(
                    text = stringResource(R.string.proPlan_tv_fixSeatErrorNonOwner_SpannableText),
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            button = {
                TextButton(
                    onClick = onReviewMembersClick,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = DesignKitColor.red,
                        disabledContentColor = DesignKitColor.disabledText,
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.proPlan_btn_fixSeat_text),
                    )
                }
            },
        )
    }
}

@DesignKitPreviews
@Composable
private fun NotEnoughSeatsScreen_Preview() {
    DesignKitTheme {
        // Empty callbacks make dismiss and button clicks do nothing in the preview.
        FixSeatsScreen(
            onDismissRequest = {},
            onReviewMembersClick = {}
        )
    }
}
