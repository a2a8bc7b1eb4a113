package co.prisator.proPlan.upsells.proSeats.domain

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProSeatsStateTest {

    @Test
    fun discountComesOffTheSeatTotalWithoutGoingNegativeAndTheSeatButtonsStopAtTheBounds() {
        val state = ProSeatsState(
            seatCount = 3,
            perSeatPrice = BigDecimal("120"),
            proDiscount = BigDecimal("50"),
            maxSeats = 3,
            minSeats = 1,
        )

        assertEquals(0, BigDecimal("310").compareTo(state.totalPrice))
        assertEquals(0, BigDecimal("10").compareTo(state.monthlySeatPrice))
        assertFalse(state.canIncrease)
        assertTrue(state.canDecrease)

        val overDiscounted = state.copy(seatCount = 1, proDiscount = BigDecimal("500"))
        assertEquals(0, BigDecimal.ZERO.compareTo(overDiscounted.totalPrice))
        assertTrue(overDiscounted.canIncrease)
        assertFalse(overDiscounted.canDecrease)
    }
}
