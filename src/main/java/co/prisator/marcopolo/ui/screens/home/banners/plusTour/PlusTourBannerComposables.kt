/*
 * Renders the Plus tour banner's bold description with a small disclosure icon drawn inline after
 * the text. descriptionLambda appends a placeholder under the key "icon" to the localized
 * description, then maps that same key to an 18sp box that iconLambda fills, so the key in the
 * string and the map must match or no icon is drawn.
 */
package co.prisator.marcopolo.ui.screens.home.banners.plusTour

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

// Disclosure indicator drawn inline at the end of the banner description
internal val iconLambda: @Composable (String) -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_disclosure_indicator_16),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .padding(2.dp)
    )
}

/**
 * The inline placeholder is 18sp square and bottom-aligned with the text, and the icon inside
 * fills it minus 2dp padding on each side.
 */
internal val descriptionLambda: @Composable () -> Unit = {
    val placeholderId = "icon"
    val text = buildAnnotatedString {
        // The description string resource comes first, so the icon always ends up after its last
        // word.
        append(stringResource(R.string.tour_of_plus_banner_description))
        // "[icon]" is only the alternate text for the placeholder; the id is what links it to the
        // inlineContent entry below.
        appendInlineContent(placeholderId, "[icon]")
    }
    val inlineContent = mapOf(
        placeholderId to InlineTextContent(
            Placeholder(
                width = 18.sp,
                height = 18.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextBottom
            ),
            iconLambda
        )
    )

    Text(text = text, inlineContent = inlineContent, style = MPTextStyle.bold14)
}
