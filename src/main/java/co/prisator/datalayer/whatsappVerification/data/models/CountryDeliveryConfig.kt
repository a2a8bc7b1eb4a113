/*
 * Describes which delivery methods a country offers, and derives from that whether the user gets a
 * choice or one fixed method.
 */
package co.prisator.datalayer.whatsappVerification.data.models

data class CountryDeliveryConfig(
    val countryCode: CountryCode,
    val availableMethods: Set<DeliveryMethod>,
) {
    val hasChoice get() = availableMethods.size > 1
    /**
     * An empty set also counts as WhatsApp-only.
     */
    val isWhatsAppOnly get() = availableMethods == setOf(DeliveryMethod.WHATSAPP) || availableMethods.isEmpty()
    val isSMSOnly get() = availableMethods == setOf(DeliveryMethod.SMS)

    val singleMethod: DeliveryMethod
        get() {
            // Throws IllegalArgumentException unless exactly one method is present, so an empty
            // set fails here even though isWhatsAppOnly is true.
            require(availableMethods.size == 1) {
                "singleMethod called on config with ${availableMethods.size} methods"
            }
            return availableMethods.firstOrNull() ?: DeliveryMethod.WHATSAPP
        }
}
