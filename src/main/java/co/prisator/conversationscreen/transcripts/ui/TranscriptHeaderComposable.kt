/*
 * Draws the header of a transcript panel: a title and date row with an optional AI summary button,
 * then content picked by TranscriptMode. In Available mode a tinted box shows the summary state
 * text unless the state is ShowButton, and free-trial users also get an upgrade line. In Upsell
 * mode an UpsellBox offers a plan unless showBasicSeeMore is set. Every tap goes out through one
 * onClickEvent callback as a TranscriptHeader.ClickEvent, so the caller handles all actions. Two
 * extensions on TranscriptOffer pick the offer's string resources, and a preview stacks one header
 * per mode, null included.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptSummaryHeaderState
import co.prisator.conversationscreen.transcripts.domain.TranscriptUserMessageInfo
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.transcripts.UpsellBox

/**
 * Public entry point. A null mode still draws the title row and the first spacer, but no summary
 * button and nothing below.
 */
@Composable
fun TranscriptHeaderComposable(
    info: TranscriptUserMessageInfo,
    mode: TranscriptMode?,
    modifier: Modifier = Modifier,
    onClickEvent: (TranscriptHeader.ClickEvent) -> Unit = {},
) {
    Column(modifier = modifier) {
        // The trailing lambda turns the row's plain click into the ViewSummary event, so the row
        // itself needs no knowledge of ClickEvent.
        HeaderInfoViewSummaryArea(info, mode) {
            onClickEvent(TranscriptHeader.ClickEvent.ViewSummary)
        }
        // Emitted in every mode, including null, so the header always ends with this 16dp gap
        // after the title row.
        Spacer(modifier = Modifier.height(16.dp))
        when (mode) {
            is TranscriptMode.Available -> {
                // ShowButton skips both the box and its spacer. content() returns an empty string
                // for that state, so drawing it would give an empty tinted box.
                if (mode.headerState !is TranscriptSummaryHeaderState.ShowButton)
                {
                    AvailableSummaryBox(mode.headerState, onClickEvent)
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Checked separately from the header state, so a free-trial user sees the upgrade
                // line even when the state is ShowButton.
                if (info.isFreeTrial) {
                    UpgradeMessageText(onClickEvent)
                }
            }
            is TranscriptMode.Upsell -> {
                // When showBasicSeeMore is true, Upsell mode draws nothing below the spacer.
                if (mode.showBasicSeeMore.not())
                {
                    // The price resource gets mode.price as its format argument. For example,
                    // FREE_TRIAL with "$199.99/year" formats price_after_trial with that string.
                    // UpsellBox's own click value is wrapped in UpsellClick before it reaches the
                    // caller.
                    UpsellBox(
                        descriptionText = stringResource(id = R.string.upsell_box_transcript_description),
                        buttonText = stringResource(id = mode.offer.getButtonTextRes()),
                        priceText = stringResource(id = mode.offer.getPriceTextRes(), mode.price),
                        onClick = { clickEvent ->
                            onClickEvent(
                                TranscriptHeader.ClickEvent.UpsellClick(
                                    clickEvent
                                )
                            )
                        }
                    )
                }
            }
            // This branch keeps the when exhaustive over the nullable mode.
            null -> {}
        }
    }
}

/**
 * Tinted card with the AI label and a learn-more link on top and the state's text below. The
 * caller keeps ShowButton from reaching it.
 */
@Composable
private fun AvailableSummaryBox(
    state: TranscriptSummaryHeaderState,
    onClickEvent: (TranscriptHeader.ClickEvent) -> Unit,
    ) {
    // Clip comes before background so the tint follows the rounded shape. Padding comes after
    // background so the tinted area includes the 16dp inset.
    Column(
        modifier = Modifier
            .clip(Shape.small)
            .background(color = MPColor.walter.copy(alpha = 0.12f))
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        PoweredByAILearnMore {
            onClickEvent(TranscriptHeader.ClickEvent.LearnMore)
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = state.content(),
            color = MPColor.walter,
            style = MPTextStyle.w350_S15_H24
        )
    }
}

/**
 * An exhaustive when with no else, so a new TranscriptOffer entry will not compile until it is
 * mapped here and in getPriceTextRes.
 */
@StringRes
private fun TranscriptAppFeatures.TranscriptOffer.getButtonTextRes(): Int {
    return when (this) {
        TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL -> R.string.try_plus_family_for_free
        TranscriptAppFeatures.TranscriptOffer.TRY_PLUS -> R.string.try_plus_family
    }
}

/**
 * The FREE_TRIAL resource is used with the price as a format argument, the same as TRY_PLUS, so
 * both strings must accept one argument.
 */
@StringRes
private fun TranscriptAppFeatures.TranscriptOffer.getPriceTextRes(): Int {
    return when (this) {
        TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL -> R.string.price_after_trial
        TranscriptAppFeatures.TranscriptOffer.TRY_PLUS -> R.string.price
    }
}

@Composable
private fun HeaderInfoViewSummaryArea(
    info: TranscriptUserMessageInfo,
    mode: TranscriptMode?,
    onViewSummaryClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width the button leaves. The one-line title
        // then ends in an ellipsis instead of pushing the button off the row.
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            Text(
                text = info.title,
                modifier = Modifier.padding(end = 8.dp),
                color = MPColor.walter,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MPTextStyle.w400_S15_H20
            )

            Text(
                text = info.date,
                color = MPColor.walter.copy(alpha = 0.65f),
                style = MPTextStyle.w350_S13_H16,
            )
        }

        // Comparing with true makes a null mode, and so a null visibility, hide the button.
        if ((mode?.isHeaderButtonVisible) == true) {
            ViewSummaryButton(onClick = onViewSummaryClick)
        }
    }
}

/**
 * Row with the AI icon and label on the left and a clickable learn-more text pushed to the right
 * edge.
 */
@Composable
private fun PoweredByAILearnMore(onLearnMoreClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.icon_ai),
            contentDescription = null,
            modifier = Modifier.padding(end = 4.dp)
        )
        Text(
            text = stringResource(R.string.transcript_panelV2_summary_header_ai_powered),
            color = MPColor.walter,
            style = MPTextStyle.w350_S11_H12
        )
        // A weight with fill = false plus fillMaxWidth lets this spacer take the row's leftover
        // width, which pushes the learn-more text to the end.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
        )
        Text(
            text = stringResource(R.string.transcript_panel_learn_more),
            modifier = Modifier.clickable { onLearnMoreClick() },
            color = MPColor.walter.copy(alpha = 0.65f),
            style = MPTextStyle.w350_S11_H12
        )
    }
}

@Composable
private fun UpgradeMessageText(onClickEvent: (TranscriptHeader.ClickEvent) -> Unit = {}) {
    Row(verticalAlignment = Alignment.Top) {
        // Provides the default style for both Texts below, because neither passes its own style.
        CompositionLocalProvider(
            LocalTextStyle provides MPTextStyle.w350_S11_H16
        ) {
            // Only this first text is clickable and sends UpgradeToPlus. The second text is plain
            // description.
            Text(
                text = stringResource(R.string.transcript_panelV2_summary_header_upgrade),
                modifier = Modifier.clickable {
                    onClickEvent(
                        TranscriptHeader.ClickEvent.UpgradeToPlus
                    )
                },
                color = MPColor.pumpkinPlus
            )
            Text(
                text = stringResource(R.string.transcript_panelV2_summary_header_unlimited),
                color = MPColor.walter.copy(alpha = 0.65f)
            )
        }
    }
}

@Composable
private fun ViewSummaryButton(onClick: () -> Unit) {
    // The height is fixed at 32dp to keep the button compact in the title row. The container uses
    // the same 12% tint as the summary box.
    Button(
        onClick = onClick,
        modifier = Modifier.height(32.dp),
        shape = Shape.small,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MPColor.walter.copy(alpha = 0.12f)
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.conversation_actionbar_ai_summary),
                color = MPColor.walter,
                style = MPTextStyle.w350_S15_H24
            )

            Image(
                painter = painterResource(R.drawable.icon_ai),
                contentDescription = null,
                modifier = Modifier.padding(start = 6.dp)
            )
        }
    }
}

// Text shown in the summary box for each header state; ShowButton has no box text.
@Composable
private fun TranscriptSummaryHeaderState.content(): String {
    // Loaded returns its own content string, while Loading and Unavailable look up resources. That
    // lookup is why this extension must be composable.
    return when (this) {
        is TranscriptSummaryHeaderState.Loaded -> content
        is TranscriptSummaryHeaderState.Loading -> stringResource(R.string.transcript_panelV2_summary_header_loading)
        is TranscriptSummaryHeaderState.Unavailable -> stringResource(R.string.transcript_panelV2_summary_header_no_summary_available)
        is TranscriptSummaryHeaderState.ShowButton -> ""
    }
}

@Preview
@Composable
fun TranscriptHeader_Preview() {
    // Covers both Upsell offers, each Available header state, and null, so every branch of the
    // header can be seen at once.
    val headers = listOf(
        TranscriptMode.Upsell(
            price = "$199.99/year",
            offer = TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL
        ),
        TranscriptMode.Upsell(
            price = "$199.99/year",
            offer = TranscriptAppFeatures.TranscriptOffer.TRY_PLUS
        ),
        TranscriptMode.Available(
            headerState = TranscriptSummaryHeaderState.ShowButton
        ),
        TranscriptMode.Available(
            headerState = TranscriptSummaryHeaderState.Loading
        ),
        TranscriptMode.Available(headerState = TranscriptSummaryHeaderState.Unavailable),
        TranscriptMode.Available(
            headerState = TranscriptSummaryHeaderState.Loaded.Fake
        ),
        null,
    )
    Column(
        modifier = Modifier
            .wrapContentSize()
            .background(MPColor.black)
    ) {
        // Each header gets a 2dp full-width line below it to separate the variants in the preview.
        headers.forEach { mode ->
            TranscriptHeaderComposable(
                info = TranscriptUserMessageInfo.Fake,
                mode = mode,
                modifier = Modifier
                    .background(MPColor.black)
                    .padding(16.dp)
            )
            Spacer(
                modifier = Modifier
                    .background(MPColor.walter)
                    .fillMaxWidth()
                    .height(2.dp)
            )
        }
    }
}
