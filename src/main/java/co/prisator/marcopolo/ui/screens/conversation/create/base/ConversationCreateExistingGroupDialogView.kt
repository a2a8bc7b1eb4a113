/*
 * Shows a three-choice dialog for when a group with the same members already exists, and wraps it
 * in a classic Android view. The composable is stateless: it is drawn while it is composed, and it
 * reports each choice through its lambdas. The view keeps the caller's three callbacks in Compose
 * state. show() fills that state so Content() draws the dialog, and hide() clears it so Content()
 * draws nothing.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.dialogBackground
import co.prisator.designsystem.dividerColor

/**
 * Back, a tap outside and the Cancel button all reach onDismissRequest, so the caller cannot tell
 * them apart.
 */
@Composable
fun ExistingGroupDialog(
    onDismissRequest: () -> Unit,
    onGoToGroupClick: () -> Unit,
    onCreateAnywayClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        Card(
            modifier = modifier,
            colors = CardDefaults.cardColors(
                containerColor = DesignKitTheme.colorScheme.dialogBackground,
            ),
        ) {
            // The column takes its widest child's max intrinsic width, but never less than 240dp.
            // The fillMaxWidth dividers and buttons then stretch to that width, not to the
            // dialog's full width.
            Column(
                modifier = Modifier
                    .widthIn(min = 240.dp)
                    .width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The padding calls stack: 16dp on each side, 16dp above and 4dp below.
                Text(
                    text = "You already have a group with these members.",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                        .padding(bottom = 4.dp),
                    textAlign = TextAlign.Center,
                    style = DesignKitTheme.typography.bodyBold,
                )

                // This text sets no textAlign. It is centred by the column as a block, but wrapped
                // lines start-align inside it.
                Text(
                    text = "Would you like to create a new one?",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                    style = DesignKitTheme.typography.footnote,
                )

                // Actions
                Divider(
                    thickness = 0.6.dp,
                    color = DesignKitTheme.colorScheme.dividerColor,
                )
                // Each action sits under its own divider, so the rows read as separated list
                // items.
                TextButton(
                    onClick = onGoToGroupClick,
                    modifier = Modifier.fillMaxWidth(),
                    colors = borderlessBlueColors(),
                ) {
                    Text(text = "Go to group")
                }

                Divider(
                    thickness = 0.6.dp,
                    color = DesignKitTheme.colorScheme.dividerColor,
                )
                TextButton(
                    onClick = onCreateAnywayClick,
                    modifier = Modifier.fillMaxWidth(),
                    colors = borderlessBlueColors(),
                ) {
                    Text(text = "Create anyway")
                }

                Divider(
                    thickness = 0.6.dp,
                    color = DesignKitTheme.colorScheme.dividerColor,
                )
                // Cancel reuses the dismiss lambda, so it behaves the same as back or an outside
                // tap.
                TextButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.fillMaxWidth(),
                    colors = borderlessBlueColors(),
                ) {
                    Text(text = "Cancel")
                }
            }
        }
    }
}

/**
 * The preview passes no-op lambdas, so its buttons do nothing.
 */
@DesignKitPreviews
@Composable
fun ExistingGroupDialog_Preview() {
    DesignKitTheme {
        ExistingGroupDialog(
            onDismissRequest = {},
            onGoToGroupClick = {},
            onCreateAnywayClick = {},
        )
    }
}

/**
 * Hosts ExistingGroupDialog in the group creation layout. Nothing is drawn until show() is called;
 * each of the three choices hides the dialog before it runs the caller's callback.
 */
class ConversationCreateExistingGroupDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Bundling the lambdas lets one state write swap all three together. A null bundle means
     * hidden.
     */
    private class Callbacks(
        val onDismissed: () -> Unit,
        val onGoToGroupClick: () -> Unit,
        val onCreateAnywayClick: () -> Unit,
    )

    /**
     * It is snapshot state, so each write recomposes Content().
     */
    private var _callbacks by mutableStateOf<Callbacks?>(null)

    /**
     * Calling show() while the dialog is open replaces the callbacks, and the dialog stays up.
     */
    fun show(onDismissed: () -> Unit, onGoToGroupClick: () -> Unit, onCreateAnywayClick: () -> Unit) {
        _callbacks = Callbacks(onDismissed, onGoToGroupClick, onCreateAnywayClick)
    }

    /**
     * Only clears the state. No callback runs, so the caller is not told about a dismissal it
     * triggered itself.
     */
    fun hide() {
        _callbacks = null
    }

    @Composable
    override fun Content() {
        // When the state is null, nothing is composed, so the Dialog leaves composition and
        // closes.
        val callbacks = _callbacks ?: return
        // hide() runs before each callback. A callback that calls show() again therefore reopens
        // the dialog with its new callbacks, instead of having them cleared afterwards.
        ExistingGroupDialog(
            onDismissRequest = {
                hide()
                callbacks.onDismissed()
            },
            onGoToGroupClick = {
                hide()
                callbacks.onGoToGroupClick()
            },
            onCreateAnywayClick = {
                hide()
                callbacks.onCreateAnywayClick()
            },
        )
    }
}
