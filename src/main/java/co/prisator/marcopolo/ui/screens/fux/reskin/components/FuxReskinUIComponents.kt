/*
 * Shared Compose building blocks for the reskinned screens: a scaffold, a loading overlay, a
 * system dialog, text field colors and a full-width button. FuxReskinScaffold wraps everything in
 * DesignKitTheme and can show a dialog described by a DialogUIState. When a ToastState is given,
 * it shows the toast overlay instead of the screen content. The dialog passes through two
 * MaterialSystemDialog overloads: the state-based one fills the slots, and the slot-based one
 * picks the color scheme and shows the AlertDialog. AutosizeButton picks MediumButton or
 * LargeButton depending on isSmallScreen.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.getBackgroundMedium
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.isDesignKitDarkMode
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.toast.ToastComponent
import co.prisator.designsystem.toast.ToastState
import co.prisator.designsystem.utils.isSmallScreen

/**
 * Screen frame for these screens. The caller's modifier is applied to the inner column, not to the
 * Scaffold. The Scaffold always gets a background from getBackgroundMedium, whatever
 * containerColor is passed.
 */
@Composable
internal fun FuxReskinScaffold(
    modifier: Modifier = Modifier,
    containerColor: Color = getBackgroundMedium(DesignKitTheme.colorScheme),
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    toastState: ToastState? = null,
    systemDialog: DialogUIState? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    DesignKitTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(getBackgroundMedium(DesignKitTheme.colorScheme)),
            containerColor = containerColor,
            contentColor = contentColor,
            contentWindowInsets = contentWindowInsets
        ) { innerPadding ->
            systemDialog?.let {
                // The dialog is composed next to whichever branch below runs, so it appears over
                // either the toast or the content.
                MaterialSystemDialog(dialogUIState = it)
            }

            // The let branch returns the Column's Unit, which is never null, so run executes only
            // when toastState is null. While a toast state is present, content is not composed at
            // all.
            toastState?.let {
                // System bar and IME padding add only what innerPadding does not already cover,
                // so the toast stays clear of the keyboard.
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    modifier =
                        modifier
                            .padding(innerPadding)
                            .consumeWindowInsets(innerPadding)
                            .fillMaxWidth()
                            .systemBarsPadding()
                            .imePadding()
                ) {
                    Spacer(
                        modifier =
                            Modifier
                                .weight(1f)
                                .fillMaxWidth()
                    )
                    // This overlay is the only thing in this column; the spacer above is its only
                    // sibling.
                    LoadingSpinnerOverlay(toastState = toastState)
                }
            } ?: run {
                // Normal path: content gets only the scaffold's innerPadding, without the extra
                // system bar and IME padding the toast branch adds.
                Column(modifier = modifier.fillMaxSize().padding(innerPadding)) {
                    content()
                }
            }
        }
    }
}

/**
 * Fills the space it is given and centers the toast component in it.
 */
@Composable
fun LoadingSpinnerOverlay(
    modifier: Modifier = Modifier,
    toastState: ToastState
) {
    // The pointerInput key is Unit, so its empty handler is installed once and never restarted on
    // recomposition.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .pointerInput(Unit) {},
        contentAlignment = Alignment.Center
    ) {
        ToastComponent(toastState = toastState)
    }
}

/**
 * Maps a DialogUIState onto the slot-based overload. The confirm button is always shown. Title and
 * text slots render nothing when their UIText is null.
 */
@Composable
fun MaterialSystemDialog(
    modifier: Modifier = Modifier,
    dialogUIState: DialogUIState
) {
    MaterialSystemDialog(
        onDismissRequest = dialogUIState.onDismissRequest,
        modifier = modifier,
        confirmButton = {
            TextButton(onClick = dialogUIState.onConfirmClicked) {
                Text(dialogUIState.confirmButton.getString())
            }
        },
        dismissButton = {
            if (dialogUIState.dismissButton != null && dialogUIState.onDismissClicked != null) {
                TextButton(onClick = dialogUIState.onDismissClicked) {
                    // The label is read again from the state here; the check above already ensured
                    // it is non-null.
                    dialogUIState.dismissButton?.let {
                        Text(it.getString())
                    }
                }
            }
        },
        title = {
            dialogUIState.title?.let {
                Text(it.getString())
            }
        },
        text = {
            dialogUIState.text?.let {
                Text(it.getString())
            }
        }
    )
}

/**
 * Slot-based dialog that draws a Material AlertDialog under its own MaterialTheme instead of the
 * DesignKit colors.
 */
@Composable
fun MaterialSystemDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit),
    text: @Composable (() -> Unit)? = null
) {
    // The dialog uses the color scheme opposite to the DesignKit dark mode setting
    val colorScheme = when (isDesignKitDarkMode()) {
        // Example: with DesignKit dark mode on, the dialog uses Material's default light scheme.
        // With it off, the dialog uses the default dark scheme.
        true -> lightColorScheme()
        false -> darkColorScheme()
    }
    MaterialTheme(
        colorScheme = colorScheme
    ) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = confirmButton,
            modifier = modifier,
            dismissButton = dismissButton,
            title = title,
            text = text
        )
    }
}

/**
 * A composable getter, so each read builds the colors from the current DesignKitTheme. Transparent
 * containers and indicators leave only the text, placeholder and cursor colored.
 */
internal val FuxReskinTextFieldColors: TextFieldColors
    @Composable
    get() =
        TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedTextColor = getPrimaryText(DesignKitTheme.colorScheme),
            unfocusedTextColor = getPrimaryText(DesignKitTheme.colorScheme),
            unfocusedPlaceholderColor = getSecondaryText(DesignKitTheme.colorScheme),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            focusedPlaceholderColor = getSecondaryText(DesignKitTheme.colorScheme),
            cursorColor = getPrimaryText(DesignKitTheme.colorScheme)
        )

/**
 * Button that fills the width and sizes itself to the screen. The interaction source defaults to
 * one remembered per call site. The stroke parameter is forwarded as the button's border.
 */
@Composable
fun AutosizeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = primaryButtonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    stroke: BorderStroke? = null,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    // Both branches pass the same arguments and widen the modifier to full width; only the button
    // component differs.
    if (isSmallScreen()) {
        MediumButton(
            onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = elevation,
            border = stroke,
            interactionSource = source,
            content = content
        )
    } else {
        LargeButton(
            onClick,
            modifier.fillMaxWidth(),
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = elevation,
            border = stroke,
            interactionSource = source,
            content = content
        )
    }
}

/**
 * Theme preview of the state-based dialog on a 400dp surface. Its callbacks only print their
 * names.
 */
@ThemePreviews
@Composable
fun Preview_FuxReskinDialog() {
    // Every optional field is filled, so the preview shows title, text and both buttons.
    val dialogUIState =
        DialogUIState(
            onDismissRequest = { println("onDismissRequest") },
            confirmButton = UIText("Ok"),
            onConfirmClicked = { println("onConfirmClicked") },
            dismissButton = UIText("Cancel"),
            onDismissClicked = { println("onDismissClicked") },
            title = UIText("Let Robin know you want to connect"),
            text = UIText("Send Robin a text message with an invite and a link to join")
        )
    DesignKitTheme {
        Surface(modifier = Modifier.size(400.dp), color = getBackgroundMedium(DesignKitTheme.colorScheme)) {
            MaterialSystemDialog(dialogUIState = dialogUIState)
        }
    }
}
