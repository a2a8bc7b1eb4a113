/*
 * Shared Compose building blocks for the tab screens: a centered empty-state text, a section
 * header and a red count label. The header and the label use the same layout, a full-width row
 * with a weighted divider on each side of a padded text, and differ only in color and in where the
 * text comes from. The composables hold no state and depend only on their arguments and the
 * current DesignKitTheme. The previews at the end wrap each one in DesignKitTheme so the theme
 * colors resolve.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.text.DesignKitText

@Composable
internal fun EmptyStateMessage(
    message: String,
    modifier: Modifier = Modifier,
) {
    // The column fills the width and centers its child horizontally, and the 16dp padding is on
    // the text itself, so short messages sit centered with space around them.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DesignKitText(
            text = message,
            modifier = Modifier.padding(16.dp),
            style = { body },
            color = { secondaryText },
        )
    }
}

@Composable
internal fun SectionTitle(
    section: AiActivityCenterMessageSection,
    modifier: Modifier = Modifier,
) {
    // A null title and a title that resolves to an empty string are treated the same way, so
    // sections without a name render nothing at all: no row and no dividers.
    val title = section.title?.getString().orEmpty()
    if (title.isEmpty()) return

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both dividers take weight(1f), so they split the leftover width equally and keep the
        // text centered; for example, a 360dp row with 100dp of text plus 32dp of padding leaves
        // 228dp, giving each divider 114dp.
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.3f),
        )

        DesignKitText(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = { subHeadline },
            color = { secondaryText },
        )

        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.3f),
        )
    }
}

@Composable
internal fun NewPolosLabel(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // One color value is shared by both dividers and the text, so the whole label changes
    // together.
    val color = DesignKitColor.red

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            color = color,
        )

        DesignKitText(
            text = pluralStringResource(
                R.plurals.ai_activity_center_new_polos_label,
                count,
                count,
            ),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = { subHeadline },
            color = { color },
        )

        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            color = color,
        )
    }
}

/**
 * Each preview renders inside DesignKitTheme, because the components read DesignKitTheme colors.
 */
@ThemePreviews
@Composable
private fun Preview_EmptyStateMessage() {
    DesignKitTheme {
        EmptyStateMessage(message = "No polos yet")
    }
}

@ThemePreviews
@Composable
private fun Preview_SectionTitle() {
    DesignKitTheme {
        SectionTitle(
            section = AiActivityCenterMessageSection(
                title = UIText("My Polos"),
                messages = emptyList(),
            ),
        )
    }
}

@ThemePreviews
@Composable
private fun Preview_NewPolosLabel() {
    DesignKitTheme {
        NewPolosLabel(count = 3)
    }
}
