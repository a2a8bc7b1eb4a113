/*
 * Maps each delivery method to its analytics property value. The when is exhaustive, so a new
 * DeliveryMethod entry will not compile until it is mapped here.
 */
@file:JvmName("DeliveryMethodKt")

package co.prisator.datalayer.whatsappVerification.data.models

import co.prisator.marcopolo.analytics.AnalyticSchema

fun DeliveryMethod.toAnalytics(): AnalyticSchema.Properties.VcodeDeliveryMethod = when (this) {
    DeliveryMethod.SMS -> AnalyticSchema.Properties.VcodeDeliveryMethod.SMS
    DeliveryMethod.WHATSAPP -> AnalyticSchema.Properties.VcodeDeliveryMethod.WHATSAPP
}
