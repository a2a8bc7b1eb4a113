/*
 * Holds a seat purchase's counts and prices and derives the totals, the monthly per-seat price and
 * whether the count may change; fromDTO fills it from purchasing data at four decimals.
 */
package co.prisator.proPlan.upsells.proSeats.domain

import co.prisator.datalayer.proMembership.data.ProPurchasingInformationDTO
import java.math.BigDecimal
import java.math.RoundingMode

data class ProSeatsState(
    val seatCount: Int,
    val perSeatPrice: BigDecimal,
    val proDiscount: BigDecimal,
    val maxSeats: Int,
    val minSeats: Int,
) {
    val totalSeatPrice = perSeatPrice * seatCount.toBigDecimal()
    /**
     * The total is clamped at zero: 2 seats at 50 with a discount of 120 gives 0, not -20.
     */
    val totalPrice: BigDecimal = (totalSeatPrice - proDiscount).coerceAtLeast(0.toBigDecimal())
    /**
     * Division keeps scale 4, so 100 becomes 8.3333 after half-even rounding.
     */
    val monthlySeatPrice = perSeatPrice.setScale(4).divide(12.toBigDecimal(), RoundingMode.HALF_EVEN)
    val canIncrease = seatCount < maxSeats
    val canDecrease = seatCount > minSeats

    companion object {
        fun fromDTO(dto: ProPurchasingInformationDTO) = with(dto) {
            ProSeatsState(
                seatCount = currentMemberCount,
                perSeatPrice = priceInfo.annualAmount.toBigDecimal().setScale(4),
                proDiscount = priceInfo.discountAmount.toBigDecimal().setScale(4),
                maxSeats = maxSeats,
                minSeats = minSeats,
            )
        }
    }
}
