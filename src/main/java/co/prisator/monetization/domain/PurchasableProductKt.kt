/*
 * ISO 8601 billing period strings, a currency code, and a converter that wraps store
 * ProductDetails in GoogleProduct.
 */
@file:JvmName("PurchasableProductKt")

package co.prisator.monetization.domain

import com.android.billingclient.api.ProductDetails

const val ONE_MO = "P1M"

const val THREE_MOS = "P3M"

const val SIX_MOS = "P6M"

const val TWELVE_MOS = "P1Y"

const val USD = "USD"

fun ProductDetails.toPurchasableProduct(): PurchasableProduct {
    return GoogleProduct(this)
}
