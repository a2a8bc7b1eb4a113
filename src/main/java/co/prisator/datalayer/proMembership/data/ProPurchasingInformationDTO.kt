/*
 * Holds pro purchasing details decoded from JSON: current member count, price info and seat
 * bounds, all required and with no defaults.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProPurchasingInformationDTO(
    @Json(name = "current_member_count") val currentMemberCount: Int,
    @Json(name = "price_info") val priceInfo: PriceInfoDTO,
    @Json(name = "min_seats") val minSeats: Int,
    @Json(name = "max_seats") val maxSeats: Int,
)
