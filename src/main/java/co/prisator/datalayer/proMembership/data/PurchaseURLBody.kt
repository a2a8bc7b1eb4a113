package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json

/** Request body for Pro purchase URL */
data class PurchaseURLBody(
    @Json(name = "seat_count") val seatCount: Int
)
