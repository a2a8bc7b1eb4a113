/*
 * Wraps the view model's onSeatChange as a one-argument function reference with signature "(I)V".
 * Each invoke passes the seat count through unchanged.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class SeatChange(receiver: ProSeatsUpsellViewModel) : FunctionReferenceImpl(1, receiver, ProSeatsUpsellViewModel::class.java, "onSeatChange", "onSeatChange(I)V", 0), Function1<Int, Any?> {
    override fun invoke(seats: Int) {
        (this.receiver as ProSeatsUpsellViewModel).onSeatChange(seats)
    }
}
