/*
 * Draws a full-screen upsell on a deep-ocean background: a header row with a close button and a
 * two-colour title, a hero image, a headline, a checkmark bullet list, a fixed-width
 * call-to-action button and two text links. The screen holds no state of its own, and every tap is
 * passed to a caller-supplied callback. TranscriptsFamilyUpsellComposable builds the layout from
 * BulletPoints and CloseButton, and the preview fills it with sample bullets. It also reports a
 * shown event with the button label, and outside edit mode it tints the activity's status bar to
 * match the background.
 */
package co.prisator.monetization_ui.transcriptupsell

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.MonetizationButton

@Composable
fun TranscriptsFamilyUpsellComposable(
    bullets: List<String>,
    buttonText: String,
    logDidShowEvent: (String) -> Unit = {},
    onCloseClick: () -> Unit = {},
    onButtonClick: () -> Unit = {},
    onPlanOptionsClick: () -> Unit = {},
    onTermsClick: () -> Unit = {}
) {

    val view = LocalView.current
    // Skipped in edit mode, as in the Compose preview, where the view's context is not an Activity
    // and the cast below would throw.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the status bar colour is
        // applied again on each one.
        SideEffect {
            (view.context as Activity).window.statusBarColor = MPColor.deepOcean.toArgb()
        }
    }

    // Keyed on buttonText, so the event fires once when the screen enters composition and again
    // only if the label changes, not on every recomposition.
    LaunchedEffect(buttonText) { logDidShowEvent(buttonText) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .background(MPColor.deepOcean)
            .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // The close button and the title share one full-width Box, so the title is centred on the
        // whole width rather than in the space beside the button.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp)
        ) {
            CloseButton(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(28.dp),
                onClick = onCloseClick
            )
            Text(
                text = buildAnnotatedString {
                    // The trailing space separates the two runs, and only the second run gets the
                    // pumpkin colour.
                    append(stringResource(id = R.string.marco_polo) + " ")
                    withStyle(
                        style = SpanStyle(color = MPColor.pumpkinPlus)
                    ) {
                        append(stringResource(id = R.string.plus_family))
                    }
                },

                modifier = Modifier.align(Alignment.Center),
                style = MPTextStyle.w350_S16_H20,
                color = MPColor.walter
            )
        }
        Spacer(modifier = Modifier.height(36.dp))
        Image(
            painter = painterResource(id = R.drawable.img_takeover_transcript),
            contentDescription = null
        )
        // The four weighted spacers with fill set to true split the leftover height equally; for
        // example, 200dp of spare height gives each gap 50dp, while the fixed 20dp and 36dp
        // spacers keep their size.
        Spacer(modifier = Modifier.weight(1f, true))
        Text(
            text = stringResource(id = R.string.transcript_takeover_read_when_you_don_t_have_time),
            color = MPColor.walter,
            style = MPTextStyle.w400_S30_H36
        )
        Spacer(modifier = Modifier.weight(1f, true))
        BulletPoints(bullets)
        Spacer(modifier = Modifier.weight(1f, true))
        // Loading state is off, so a tap only calls onButtonClick, and the 328dp width keeps the
        // button the same size on wider screens.
        MonetizationButton(
            text = buttonText,
            style = MPTextStyle.medium20,
            colors = ButtonDefaults.buttonColors(
                containerColor = MPColor.pumpkinPlus,
                contentColor = MPColor.walter
            ),
            height = 56.dp,
            withIcon = true,
            showLoadingState = false,
            modifier = Modifier.width(328.dp),
            action = onButtonClick,
        )
        Spacer(modifier = Modifier.weight(1f, true))
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(id = R.string.plan_options),
                modifier = Modifier.clickable(onClick = onPlanOptionsClick),
                color = MPColor.walter,
                style = MPTextStyle.w400_S14_H14
            )
            // The separator has no style, so it uses the default text style rather than the 14sp
            // style of the links beside it.
            Text(text = "   ・   ", color = MPColor.walter )
            Text(
                text = stringResource(id = R.string.terms_and_conditions),
                modifier = Modifier.clickable(onClick = onTermsClick),
                color = MPColor.walter,
                style = MPTextStyle.w400_S14_H14
            )
        }
        Spacer(modifier = Modifier.height(36.dp))
    }
}

/**
 * Emits one row per string in list order, and an empty list gives an empty column. A 20dp spacer
 * follows every row, including the last, so the list always ends with that gap.
 */
@Composable
fun BulletPoints(points: List<String>) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        points.forEach { point ->
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark_orange_plus),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = point,
                    color = MPColor.walter,
                    style = MPTextStyle.w350_S14_H20
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * The default painter is resolved during composition. The whole image is clickable and carries a
 * content description for accessibility services.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    painter: Painter = painterResource(id = R.drawable.ic_close_circle_light_black),
){
    Image(
        painter = painter,
        contentDescription = stringResource(id = R.string.content_description_close_button),
        modifier = modifier.clickable(onClick = onClick)
    )
}

/**
 * Only the required arguments are passed, so every callback stays a no-op, and edit mode skips the
 * status bar change.
 */
@Preview
@Composable
fun TakeOverComposable_Preview() {
    TranscriptsFamilyUpsellComposable(
        bullets = listOf("Unlimited transcripts and summaries", "$119.99/year ($10/month)",
            "Add up to 5 friends or family to your plan"),
        buttonText = "Try Plus Family"
        )
}
