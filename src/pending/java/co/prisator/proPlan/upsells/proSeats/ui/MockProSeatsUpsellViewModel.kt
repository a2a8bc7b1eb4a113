package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.proPlan.upsells.proSeats.domain.ProSeatsState
import java.math.BigDecimal

@StabilityInferred(parameters = 1)
class MockProSeatsUpsellViewModel(
    discount: String,
) : ProSeatsUpsellViewModel() {

    init {
        // Seeds state at construction, skipping any loading. The discount must parse as a
        // BigDecimal or construction throws.
        _seatState.value = ProSeatsState(
            seatCount = 1,
            annualPerSeatPrice = BigDecimal("20"),
            discountPerSeatPrice = BigDecimal(discount),
            sharedVideoLimit = 10,
            freeSeatCount = 1,
        )
    }
}
