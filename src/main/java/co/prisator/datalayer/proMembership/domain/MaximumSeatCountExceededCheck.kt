/*
 * Returns true only when a maximum is set and the seat count is strictly above it.
 */
package co.prisator.datalayer.proMembership.domain

internal class MaximumSeatCountExceededCheck {

    operator fun invoke(
        maximumSeatCount: Int?,
        seatCount: Int
    ): Boolean {
        return maximumSeatCount?.let {
            seatCount > it
        } ?: false
    }
}
