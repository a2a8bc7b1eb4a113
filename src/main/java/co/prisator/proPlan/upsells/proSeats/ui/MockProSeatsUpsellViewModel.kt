/*
 * Fills the seat state at construction with fixed values: one seat, a price of 20, and a range of
 * 1 to 10 seats, plus a discount parsed from the given string.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.proPlan.upsells.proSeats.domain.ProSeatsState
import java.math.BigDecimal

@StabilityInferred(parameters = 1)
class MockProSeatsUpsellViewModel(
    discount: String,
) : ProSeatsUpsellViewModel() {

    init {
        _seatState.value = ProSeatsState(
            seatCount = 1,
            perSeatPrice = BigDecimal("20"),
            proDiscount = BigDecimal(discount),
            maxSeats = 10,
            minSeats = 1,
        )
    }
}
