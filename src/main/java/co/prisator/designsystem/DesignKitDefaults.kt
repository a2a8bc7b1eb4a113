/*
 * Builds Material 3 color sets for text fields, search fields, radio buttons and top app bars.
 * Each composable fills unset arguments from DesignKitTheme.colorScheme and forwards them to the
 * matching Material defaults factory. Because those defaults read the theme, the functions must be
 * called during composition under a MaterialTheme. Callers pass the result to the component's
 * colors parameter, and slots not forwarded keep Material's own values.
 */
package co.prisator.designsystem

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object DesignKitDefaults {
    /**
     * One container color covers the focused, unfocused, disabled and error states, and every
     * indicator line is transparent, so no underline shows in any state. For example,
     * containerColor = Color.White keeps the box white even in error. The text color is reused for
     * the cursor, and the selection highlight background is transparent, so only the handles mark
     * a selection.
     */
    @Composable
    fun textFieldColors(
        containerColor: Color = DesignKitTheme.colorScheme.tertiary,
        textColor: Color = DesignKitTheme.colorScheme.primaryText,
        selectionHandleColor: Color = DesignKitTheme.colorScheme.primaryText,
    ): TextFieldColors =
        TextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            disabledContainerColor = containerColor,
            errorContainerColor = containerColor,
            cursorColor = textColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            selectionColors =
                TextSelectionColors(
                    handleColor = selectionHandleColor,
                    backgroundColor = Color.Transparent,
                ),
        )

    /**
     * Container and indicators default to transparent so the field blends into its parent. Only
     * the placeholder changes with focus: primaryText when focused, secondaryText otherwise.
     * Focused text and cursor stay Color.Unspecified unless given, and unfocused text color is not
     * forwarded at all.
     */
    @Composable
    fun textFieldSearchColors(
        focusedPlaceholderColor: Color = DesignKitTheme.colorScheme.primaryText,
        unfocusedPlaceholderColor: Color = DesignKitTheme.colorScheme.secondaryText,
        focusedContainerColor: Color = Color.Transparent,
        unfocusedContainerColor: Color = Color.Transparent,
        focusedIndicatorColor: Color = Color.Transparent,
        unfocusedIndicatorColor: Color = Color.Transparent,
        focusedTextColor: Color = Color.Unspecified,
        cursorColor: Color = Color.Unspecified,
    ): TextFieldColors =
        TextFieldDefaults.colors(
            focusedTextColor = focusedTextColor,
            focusedContainerColor = focusedContainerColor,
            unfocusedContainerColor = unfocusedContainerColor,
            cursorColor = cursorColor,
            focusedIndicatorColor = focusedIndicatorColor,
            unfocusedIndicatorColor = unfocusedIndicatorColor,
            focusedPlaceholderColor = focusedPlaceholderColor,
            unfocusedPlaceholderColor = unfocusedPlaceholderColor,
        )

    /**
     * A single disabledColor feeds both disabled states, so a disabled radio button looks the same
     * whether it is checked or not.
     */
    @Composable
    fun radioButtonColors(
        selectedColor: Color = DesignKitTheme.colorScheme.primaryText,
        unselectedColor: Color = DesignKitTheme.colorScheme.secondaryText,
        disabledColor: Color = DesignKitTheme.colorScheme.disabledText,
    ): RadioButtonColors =
        RadioButtonDefaults.colors(
            selectedColor = selectedColor,
            unselectedColor = unselectedColor,
            disabledSelectedColor = disabledColor,
            disabledUnselectedColor = disabledColor,
        )

    /**
     * The opt-in covers TopAppBarDefaults being marked experimental. Navigation icon, title and
     * action icons all default to primaryText, while both container colors stay Color.Unspecified
     * unless passed.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun topAppBarColors(
        containerColor: Color = Color.Unspecified,
        scrolledContainerColor: Color = Color.Unspecified,
        navigationIconContentColor: Color = DesignKitTheme.colorScheme.primaryText,
        titleContentColor: Color = DesignKitTheme.colorScheme.primaryText,
        actionIconContentColor: Color = DesignKitTheme.colorScheme.primaryText,
    ): TopAppBarColors =
        TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = scrolledContainerColor,
            navigationIconContentColor = navigationIconContentColor,
            titleContentColor = titleContentColor,
            actionIconContentColor = actionIconContentColor,
        )
}
