/*
 * Draws a pill-shaped search field: a search icon, a single-line text field and an optional
 * overlay, laid out in one row. The caller owns the text. Each edit is sent to onQueryChange, and
 * the new value only appears once it comes back as query. Pressing Done empties the query through
 * that same callback and then drops focus. If onClick is given, the field cannot be typed in and a
 * tap runs onClick instead, so the bar works as a button. One TextFieldColors value sets the icon
 * tint, cursor, selection, placeholder and text colors.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.designsystem.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.text.DesignKitText

/**
 * Default values can read earlier parameters, so the default placeholder takes its color from
 * whatever colors the caller passes. It reads that color through a lambda, not a fixed value.
 */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onFocusChanged: (FocusState) -> Unit = {},
    containerColor: Color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.14f),
    colors: TextFieldColors = DesignKitDefaults.textFieldSearchColors(),
    placeholder: @Composable () -> Unit = { DesignKitText("Search", color = { colors.unfocusedPlaceholderColor }) },
    overlay: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Read during composition because it is a CompositionLocal. The Done handler below uses it to
    // clear focus.
    val focusManager = LocalFocusManager.current

    // Order matters here. Clip comes before background so the fill is cut to the circle shape.
    // Padding comes after background so the 16dp and 8dp insets are inside the colored area.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(Shape.circleShape)
            .fillMaxWidth()
            .background(containerColor)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // The icon always uses the unfocused placeholder color, even while the field has focus.
        Icon(
            painter = painterResource(R.drawable.ic_search),
            tint = colors.unfocusedPlaceholderColor,
            contentDescription = stringResource(R.string.content_description_search),
        )

        Spacer(Modifier.size(12.dp))

        // When onClick is null this adds nothing, so the text field keeps its normal tap and focus
        // behavior.
        val clickModifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier

        // Selection handles use the cursor color, and the selection highlight uses the same color
        // at 20% alpha. These colors apply only inside this block, so only the text field gets
        // them.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = colors.cursorColor,
                backgroundColor = colors.cursorColor.copy(alpha = 0.2f),
            ),
        ) {
            // On Done, clear the query and drop the focus.
            val onDone = remember(onQueryChange, focusManager) {
                { _: KeyboardActionScope ->
                    onQueryChange("")
                    // The query is cleared before focus is dropped, so focus listeners already see
                    // the empty query.
                    focusManager.clearFocus()
                }
            }

            // weight(1f, fill = false) limits the field to the space left after the icon and
            // spacer, but lets it be narrower. Any overlay then sits right after the text. With
            // onClick set, the field is both disabled and read-only.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = clickModifier
                    .weight(1f, fill = false)
                    .onFocusChanged(onFocusChanged),
                enabled = onClick == null,
                readOnly = onClick != null,
                textStyle = LocalTextStyle.current
                    .copy(color = colors.focusedTextColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = onDone),
                singleLine = true,
                maxLines = 1,
                decorationBox = { innerTextField ->
                    TextFieldDefaults.DecorationBox(
                        value = query,
                        innerTextField = innerTextField,
                        placeholder = placeholder,
                        contentPadding = PaddingValues(0.dp),
                        enabled = true,
                        isError = false,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = remember { MutableInteractionSource() },
                        colors = colors,
                    )
                },
            )
        }

        // Shown only when the caller passes an overlay. Otherwise the row holds just the icon,
        // spacer and field.
        overlay?.let {
            // The -8dp offset moves the overlay left when drawn but does not change layout. The
            // row's size and the field's width stay as measured.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.offset(x = -8.dp),
            ) {
                it()
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun SearchBar_Preview() {
    DesignKitTheme {
        // The query is empty, so the default "Search" placeholder shows. onQueryChange does
        // nothing, so typing in the preview never changes the text.
        SearchBar(
            query = "",
            onQueryChange = {},
        )
    }
}
