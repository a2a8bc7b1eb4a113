/*
 * Builds the Compose upsell screen where a user picks a number of Pro seats and starts the
 * purchase. ProSeatsUpsellScreen draws a background image, hosts ProUpsellScreen and collects the
 * view model's seatState. It then places SeatsControlsCard, which stacks the seat-count controls,
 * the price lines and the purchase button. SeatCountControls keeps its own text and count state,
 * clamps every edit to minSeats..maxSeats and reports each new count through onSeatChange to the
 * view model. TableLine lays out the label/value rows used for the prices.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.LightThemePreviews
import co.prisator.designsystem.Shape
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.text.SuffixEditText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.designsystem.widgets.ImageBackgroundBox
import co.prisator.proPlan.upsells.core.ui.ProUpsellScreen
import co.prisator.proPlan.upsells.proSeats.formatted
import co.prisator.proPlan.upsells.proSeats.domain.ProSeatsState

import java.math.BigDecimal

import kotlinx.coroutines.launch

/**
 * isKeyboardVisible defaults to the experimental WindowInsets.isImeVisible, which is why the OptIn
 * is needed; callers such as previews can pass a fixed value instead.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProSeatsUpsellScreen(
    viewModel: ProSeatsUpsellViewModel,
    modifier: Modifier = Modifier,
    isKeyboardVisible: Boolean = WindowInsets.isImeVisible
) {
    ImageBackgroundBox(
        painterResource(co.prisator.proPlan.R.drawable.bg_dark_upsell_background)
    ) {
        // The top bar invokes the composable lambda that TopBarContent returns. While seatState is
        // still null the content returns early, so only the title is shown and no card appears.
        ProUpsellScreen(
            viewModel = viewModel,
            modifier = modifier,
            topBar = { TopBarContent(viewModel)() },
            containerColor = Color.Transparent,
            contentPadding = PaddingValues(horizontal = 12.dp),
            content = {
                DesignKitText(
                    text = stringResource(co.prisator.proPlan.R.string.pro_seats_upsell_unlock_pro),
                    style = { title1 },
                    color = { primaryText }
                )
                val seatState = viewModel.seatState.collectAsState().value ?: return@ProUpsellScreen
                // Keep the card pushed down while the keyboard is hidden
                if (!isKeyboardVisible) {
                    // The spacer is only added while the keyboard is hidden. When the keyboard
                    // shows it is dropped, and the card takes the leftover height by its own
                    // weight alone.
                    Spacer(Modifier.weight(1f))
                }
                SeatsControlsCard(
                    seatState = seatState,
                    onSeatChange = viewModel::onSeatChange,
                    onPurchaseClick = viewModel::onPurchaseButtonClick
                )
            }
        )
    }
}

/**
 * Declared on ColumnScope so the card can size itself with weight inside the parent column.
 */
@Composable
private fun ColumnScope.SeatsControlsCard(
    seatState: ProSeatsState,
    onSeatChange: (Int) -> Unit,
    onPurchaseClick: () -> Unit

) {
    // compareTo-based BigDecimal comparison ignores scale, so a discount of 0.00 counts as no
    // discount, just like 0.
    val hasDiscount = seatState.proDiscount > BigDecimal(0)
    // The card gets a larger weight (264 vs 200) when it has to fit the extra discount and total
    // rows.
    Card(
        modifier = Modifier
            .weight(if (hasDiscount) 264f else 200f)
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = DarkTheme.backgroundLight
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            SeatCountControls(seatState, onSeatChange)

            // The weighted spacers (23, 19, 28) share the card's spare height in those
            // proportions. Without a discount only 23 and 28 apply.
            Spacer(Modifier.weight(23f))
            // The plural is chosen by seatCount, which also fills the first format argument. The
            // per-seat price is shown with zero digits, and the right column shows the seat
            // subtotal.
            TableLine(
                pluralStringResource(
                    co.prisator.proPlan.R.plurals.pro_seats_upsell_table_line_seat_count,
                    seatState.seatCount,
                    seatState.seatCount,
                    seatState.perSeatPrice.formatted(digits = 0)
                ),
                seatState.totalSeatPrice.formatted()
            )
            // The discount and grand-total rows appear only for a positive discount. Otherwise the
            // seat subtotal is the only price line.
            if (hasDiscount) {
                TableLine(
                    stringResource(co.prisator.proPlan.R.string.pro_seats_upsell_table_line_discount),
                    "-" + seatState.proDiscount.formatted()
                )

                Spacer(Modifier.weight(19f))
                TableLine(
                    stringResource(co.prisator.proPlan.R.string.pro_seats_upsell_total),
                    seatState.totalPrice.formatted(),
                    style = { headline2 }
                )
            }
            Spacer(Modifier.weight(28f))
            Button(
                onClick = onPurchaseClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp.scaledForScreenSize()),
                colors = primaryButtonColors(),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = stringResource(co.prisator.proPlan.R.string.pro_seats_upsell_begin_upgrade),
                    style = MaterialTheme.typography.headlineSmall,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Text and count are remembered without keys, so they are seeded from the first state only. Later
 * changes to state.seatCount do not reset them, although the suffix plural does follow
 * state.seatCount.
 */
@Composable
private fun SeatCountControls(state: ProSeatsState, onSeatCountChange: (Int) -> Unit) {
    val focusManager = LocalFocusManager.current
    // The initial cursor sits after the last digit, e.g. "3" gets selection 1.
    var textState by remember {
        mutableStateOf(
            state.seatCount.toString().let { TextFieldValue(it, TextRange(it.length)) }
        )
    }
    // The plus and minus buttons step from this count.
    var seatCountState by remember {
        mutableIntStateOf(
            state.seatCount
        )
    }
    val scope = rememberCoroutineScope()

    Row {
        SuffixEditText(
            suffix = pluralStringResource(
                co.prisator.proPlan.R.plurals.pro_seats_upsell_seat_count,
                state.seatCount
            ),
            text = textState,
            onValueChange = remember(state, onSeatCountChange) {
                { newValue: TextFieldValue ->
                    // Allow only numbers
                    val num = newValue.text.filter { it.isDigit() }.toIntOrNull() ?: 0
                    // With an empty field, or with digits too long for an Int, toIntOrNull gives
                    // null. That becomes 0, and 0 then clamps up to minSeats. The minimum is
                    // applied first, so if minSeats exceeded maxSeats the result would be
                    // maxSeats.
                    val newNum = num.coerceAtLeast(state.minSeats).coerceAtMost(state.maxSeats)
                    textState = newValue.copy(
                        text = newNum.toString(),
                        // In case of invalid string, set cursor at the end
                        selection = if (num == 0) {
                            // For num 0 the user's selection cannot apply to the replacement text,
                            // e.g. "" becomes "1", so the cursor goes to the end.
                            TextRange(newNum.toString().length)
                        } else {
                            newValue.selection
                        }
                    )
                    // The local count and the view model are both updated, so the buttons and the
                    // view model step from the same number as the field.
                    seatCountState = newNum
                    onSeatCountChange(newNum)
                }
            },
            modifier = Modifier
                .weight(220f)
                .height(40.dp.scaledForScreenSize()),
            onFocusChange = remember(scope) {
                { focusState: FocusState ->
                    if (focusState.isFocused) {
                        // Gaining focus selects the whole text so the next digits typed replace
                        // the old count. The selection update runs in a launched coroutine.
                        scope.launch {
                            textState = textState.copy(
                                selection = TextRange(0, textState.text.length)
                            )
                        }
                    }
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        Spacer(Modifier.weight(16f))
        Button(
            onClick = remember(focusManager, state, onSeatCountChange) {
                {
                    // Clearing focus first takes the text field out of editing before its value is
                    // replaced below.
                    focusManager.clearFocus()
                    // At minSeats the count stays put, but the text is still rewritten and the
                    // callback still receives the unchanged count. The button is also disabled
                    // whenever state.canDecrease is false.
                    if (seatCountState > state.minSeats) {
                        seatCountState--
                    }
                    textState =
                        TextFieldValue(seatCountState.toString(), TextRange(seatCountState.toString().length))
                    onSeatCountChange(seatCountState)
                }
            },
            modifier = Modifier.size(40.dp.scaledForScreenSize()),
            enabled = state.canDecrease,
            shape = Shape.medium,
            colors = DarkTheme.tertiaryButtonColors(),
            contentPadding = PaddingValues(0.dp),
            content = decreaseLabel
        )
        Spacer(Modifier.weight(16f))
        Button(
            onClick = remember(focusManager, state, onSeatCountChange) {
                {
                    focusManager.clearFocus()
                    // This mirrors the decrease button: the count is capped at maxSeats, and the
                    // button's enabled flag comes from state.canIncrease.
                    if (seatCountState < state.maxSeats) {
                        seatCountState++
                    }

                    textState =
                        TextFieldValue(seatCountState.toString(), TextRange(seatCountState.toString().length))
                    onSeatCountChange(seatCountState)
                }
            },
            modifier = Modifier.size(40.dp.scaledForScreenSize()),
            enabled = state.canIncrease,
            shape = Shape.medium,
            colors = DarkTheme.tertiaryButtonColors(),
            contentPadding = PaddingValues(0.dp),
            content = increaseLabel
        )
    }
}

/**
 * The icons are decorative, so contentDescription is null, and they are tinted white to suit the
 * dark card buttons. Each label is created once and reused as the button content.
 */
private val increaseLabel: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(co.prisator.proPlan.R.drawable.ic_plus),
        contentDescription = null,
        colorFilter = ColorFilter.tint(Color.White)
    )
}

private val decreaseLabel: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(co.prisator.proPlan.R.drawable.ic_minus),
        contentDescription = null,
        colorFilter = ColorFilter.tint(Color.White)
    )
}

/**
 * The label is drawn in secondary text color on the left, and the value in primary color is pushed
 * to the right edge by the weighted spacer. Both use the same style, which defaults to body.
 */
@Composable
fun TableLine(
    start: String,
    end: String,
    style: @Composable DesignKitTypography.() -> TextStyle = { body }
) {
    Row {
        DesignKitTheme.typography
        DesignKitText(
            text = start,
            style = style,
            color = { secondaryText }
        )
        Spacer(Modifier.weight(1f))
        DesignKitText(
            text = end,
            style = style,
            color = { primaryText }
        )
    }
}

/**
 * Renders the screen in light-theme previews with a mock view model, so no real view model is
 * needed.
 */
@Composable
@LightThemePreviews
fun StripUpsellScreen_Preview() {
    DesignKitTheme {
        ProSeatsUpsellScreen(MockProSeatsUpsellViewModel("0"))
    }
}
