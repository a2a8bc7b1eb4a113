/*
 * Shows a cancel-trial survey as a card with a title, a description, one radio row per
 * PleaseShareWhyOption entry, and Submit and Skip buttons. The chosen option is held as local
 * Compose state, and nothing leaves the view until a button is tapped. Submit hands the current
 * choice, possibly null, to the caller, while Skip reports only that it was tapped. A preview
 * renders the card inside DesignKitTheme with empty callbacks.
 */
package co.prisator.proPlan.settings.ui.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitDefaults
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.RadioOption
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R
import co.prisator.proPlan.settings.domain.PleaseShareWhyOption

/**
 * The caller's modifier applies only to the outer Card, and each inner element builds its own
 * Modifier, so caller sizing or padding never reaches the rows or buttons.
 */
@Composable
fun ProPlanCancelTrialSurveyView(
    modifier: Modifier = Modifier,
    onSubmitClick: (PleaseShareWhyOption?) -> Unit,
    onSkipClick: () -> Unit
) {
    // Starts as null, so tapping Submit before choosing anything sends null. Plain remember keeps
    // the value across recompositions but not across a configuration change, after which the
    // selection is back to null.
    var selectedOption by remember { mutableStateOf<PleaseShareWhyOption?>(null) }

    Card(
        modifier,
        colors = CardDefaults.cardColors(
            containerColor = DesignKitTheme.colorScheme.backgroundLight
        )
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            DesignKitText(
                stringResource(R.string.please_share_why_title),
                style = { headline1 },
                modifier = Modifier.padding(bottom = 12.dp)
            )

            DesignKitText(
                stringResource(R.string.please_share_why_description),
                style = { callout },
                modifier = Modifier.padding(bottom = 28.dp)
            )

            // The divider uses the secondary text colour at 20% opacity rather than a separate
            // divider colour.
            HorizontalDivider(
                modifier = Modifier.padding(bottom = 24.dp),
                color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f)
            )

            // Rows follow the enum's declaration order, so a new entry gets a row here without
            // further changes. Each entry's text is a string resource id resolved per row.
            PleaseShareWhyOption.entries.forEach { option ->
                RadioOption(
                    text = stringResource(option.text),
                    selected = selectedOption == option,
                    // Tapping the selected option again clears the selection
                    onClick = { selectedOption = if (option == selectedOption) null else option },
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    colors = DesignKitDefaults.radioButtonColors(
                        selectedColor = DesignKitColor.blue,
                        unselectedColor = DesignKitTheme.colorScheme.primaryText,
                    ),
                    textColors = DesignKitDefaults.radioButtonColors(
                        selectedColor = DesignKitTheme.colorScheme.primaryText,
                        unselectedColor = DesignKitTheme.colorScheme.primaryText,
                    ),
                )
            }

            Spacer(Modifier.height(16.dp))

            // The lambda reads selectedOption when tapped, so it sends the latest choice, or null
            // if nothing was chosen or the choice was cleared by tapping it again.
            MediumButton(
                onClick = { onSubmitClick(selectedOption) },
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                colors = primaryButtonColors(),
                content = { Text(stringResource(R.string.please_share_why_btn_submit)) }
            )

            // Skip ignores selectedOption entirely, so a chosen option is dropped.
            MediumButton(
                onClick = onSkipClick,
                modifier = Modifier.fillMaxWidth(),
                colors = tertiaryButtonColors(),
                content = { Text(stringResource(R.string.please_share_why_btn_skip)) }
            )
        }
    }
}

@DesignKitPreviews
@Composable
fun PleaseShareWhyCard_Preview() {
    // Tapping options in the preview changes the selection, but Submit and Skip do nothing there.
    DesignKitTheme {
        ProPlanCancelTrialSurveyView(
            onSubmitClick = {},
            onSkipClick = {},
        )
    }
}
