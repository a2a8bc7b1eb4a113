/*
 * Shows the brand name followed by a "plus" word whose wording depends on the plan, in two ways.
 * The plan-based version lays out three separate Text children in a Row and colors the name and
 * the plus word separately. The boolean version builds one annotated string in which only the plus
 * span takes the tint. Each version picks the family wording only for the family case. The
 * previews render both versions for family and non-family with default style and colors.
 */
package co.prisator.monetization_ui.core

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization_ui.R

/**
 * Silences the lint check on parameter order, since modifier comes last here after the styling
 * parameters.
 */
@SuppressLint("ModifierParameter")
@Composable
fun PlusBrandingLabel(
    plan: SubscriptionPlanType,
    style: TextStyle = MPTextStyle.medium16,
    color: Color = MPColor.slate,
    plusColor: Color = MPColor.pumpkinPlus,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // LocalTextStyle is replaced outright by style here, so all three Text children share it
        // without each passing a style.
        CompositionLocalProvider(LocalTextStyle provides style) {
            Text(text = stringResource(id = R.string.marco_polo), color = color)
            // The separating space gets no explicit color, unlike its siblings.
            Text(text = " ")
            // Only FAMILY picks the family wording; any other plan, such as INDIVIDUAL, gets the
            // plain plus string.
            Text(
                text = stringResource(
                    id = if (plan == SubscriptionPlanType.FAMILY)
                        R.string.plus_family else R.string.plus
                ),
                color = plusColor
            )
        }
    }
}

// Single text where only the "plus" part is tinted with textColor.
@Composable
fun PlusBrandingLabel(
    modifier: Modifier = Modifier,
    style: TextStyle = MPTextStyle.medium16,
    textColor: Color = MPColor.pumpkinPlus,
    isFamily: Boolean
) {
    // ProvideTextStyle merges style into the current LocalTextStyle, unlike the full replacement
    // in the plan-based version.
    ProvideTextStyle(value = style) {
        Text(
            buildAnnotatedString {
                append(stringResource(id = R.string.marco_polo))
                append(" ")
                // The name and the space keep the style's own color.
                withStyle(SpanStyle(color = textColor)) {
                    if (isFamily) {
                        append(stringResource(id = R.string.plus_family))
                    } else {
                        append(stringResource(id = R.string.plus))
                    }
                }
            },
            modifier = modifier,
        )
    }
}

@Preview
@Composable
private fun PlusFamilyPreview() {

    // Uses the default style, slate and pumpkin colors.
    PlusBrandingLabel(plan = SubscriptionPlanType.FAMILY)
}

@Preview
@Composable
private fun PlusPreview() {

    PlusBrandingLabel(plan = SubscriptionPlanType.INDIVIDUAL)
}

@Preview
@Composable
private fun PlusFamilyBooleanPreview() {
    PlusBrandingLabel(isFamily = true)
}

@Preview
@Composable
private fun PlusBooleanPreview() {
    PlusBrandingLabel(isFamily = false)
}
