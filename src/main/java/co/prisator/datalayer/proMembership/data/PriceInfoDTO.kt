package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Price information of a Pro plan: billing interval and the annual, monthly and discount amounts.
 */
@JsonClass(generateAdapter = true)
data class PriceInfoDTO(

    @Json(name = "interval")
    val interval: String,

    @Json(name = "annual_amount")
    val annualAmount: String,

    @Json(name = "monthly_amount")
    val monthlyAmount: String,

    @Json(name = "discount_amount")
    val discountAmount: String
)
