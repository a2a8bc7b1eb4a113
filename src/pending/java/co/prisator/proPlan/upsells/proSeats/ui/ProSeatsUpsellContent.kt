/*
 * Draws the body of the Pro Seats upsell screen inside a caller's column from the ViewModel's
 * collected seat state, and sends every tap and seat-text edit straight to ViewModel methods.
 * Vertical spacing comes from weighted spacers, so each gap is a share of the column's leftover
 * height rather than a fixed size. Keyboard visibility and small-screen checks choose the weights,
 * and an open keyboard also removes the footer actions.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.Shape
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.proPlan.R
import co.prisator.proPlan.upsells.proSeats.formatted

/**
 * Main body content composable for the Pro Seats upsell screen.
 *
 * Lays out the headline, pricing description, seat selection controls, and footer actions,
 * adapting spacing for keyboard visibility and small screens.
 *
 * @param viewModel The ViewModel providing seat state and actions
 * @param isKeyboardVisible Whether the soft keyboard is currently displayed
 */
@Composable
private fun ColumnScope.ProSeatsUpsellContent(
    viewModel: ProSeatsUpsellViewModel,
    isKeyboardVisible: Boolean,
) {
    // When the collected seat state is null the function returns before emitting anything, so the
    // screen stays blank until state arrives.
    val state = viewModel.seatState.collectValue() ?: return

    // With the keyboard open the top gap is left out, so the content can move up toward the field.
    if (!isKeyboardVisible) {
        // A small screen gets weight 25 instead of 77. With the keyboard hidden on a small screen
        // the spacers here weigh 25, 30, 14, 12, 33, 24 and 30, a total of 168, so this gap takes
        // 25/168 of their shared height.
        Spacer(modifier = Modifier.weight(weight = 25f.takeIf { isSmallScreen() } ?: 77f))
    }

    DesignKitText(
        text = stringResource(R.string.pro_seats_upsell_limited_time),
        modifier =
            Modifier
                .background(
                    color = DesignKitColor.red,
                    shape = Shape.circleShape,
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 5.dp,
                ),
        textStyle = { footnoteBold },
        color = { DesignKitColor.main0 },
    )

    // The gap under the badge shrinks from 30 to 12 while the keyboard is open.
    Spacer(modifier = Modifier.weight(weight = if (isKeyboardVisible) 12f else 30f))

    DesignKitText(
        text = stringResource(R.string.pro_seats_upsell_unlock_pro),
        textStyle = { bodyTitle },
        color = { DesignKitColor.title1 },
    )

    Spacer(modifier = Modifier.weight(weight = if (isKeyboardVisible) 6f else 14f))

    // The price string takes two arguments: the monthly seat price with default formatting, then
    // the per-seat price with no fraction digits.
    DesignKitText(
        text = stringResource(
            R.string.pro_seats_upsell_per_seat_price_description,
            state.monthlySeatPrice.formatted(),
            state.perSeatPrice.formatted(fractionDigits = 0),
        ),
        textStyle = { subHeadline },
        color = { DesignKitColor.title1 },
    )

    // The condition here is reversed from the others, so a small screen gets 12 and a larger one
    // 29.
    Spacer(modifier = Modifier.weight(weight = 29f.takeIf { !isSmallScreen() } ?: 12f))

    // Seat-text edits and the purchase tap go straight to the ViewModel, and the card redraws from
    // the next state.
    SeatsControlsCard(
        state = state,
        onSeatsTextChange = viewModel::onSeatsTextChange,
        onPurchaseClick = viewModel::onPurchaseButtonClick,
    )

    if (isKeyboardVisible) {
        // While the keyboard is open, this single large spacer with IME padding fills the bottom
        // and replaces the whole footer.
        Spacer(modifier = Modifier.weight(weight = 266f).imePadding())
    } else {
        Spacer(modifier = Modifier.weight(weight = 33f.takeIf { isSmallScreen() } ?: 66f))

        ExtraSmallButton(
            onClick = viewModel::onWhatProHasToOfferClick,
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            colors = DarkTheme.tertiaryButtonColors(),
        ) {
            DesignKitText(
                text = stringResource(R.string.pro_seats_upsell_what_pro_has_to_offer),
                textStyle = { footnoteBold },
                color = { DesignKitColor.main1 },
            )
        }

        Spacer(modifier = Modifier.weight(weight = 24f.takeIf { isSmallScreen() } ?: 53f))

        // The row fills the remaining size, and top alignment keeps the three links on one
        // top-aligned line.
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = 16.dp,
                alignment = Alignment.CenterHorizontally,
            ),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxSize(),
        ) {
            TextButton(onClick = viewModel::onRestorePurchaseClick) {
                DesignKitText(
                    text = stringResource(R.string.pro_seats_upsell_restore_purchase),
                    textStyle = { caption2 },
                    color = { DesignKitColor.main1 },
                )
            }
            TextButton(onClick = viewModel::onPrivacyClick) {
                DesignKitText(
                    text = stringResource(R.string.privacy_abbrev),
                    textStyle = { caption2 },
                    color = { DesignKitColor.main1 },
                )
            }
            TextButton(onClick = viewModel::onTermsClick) {
                DesignKitText(
                    text = stringResource(R.string.terms_abbrev),
                    textStyle = { caption2 },
                    color = { DesignKitColor.main1 },
                )
            }
        }

        // This fixed weight holds the links above the bottom edge whether the screen is small or
        // not.
        Spacer(modifier = Modifier.weight(weight = 30f))
    }
}
