/*
 * Lists the two ways a code can be delivered. Each has a lowercase raw string, a display label and
 * a matching RegistrationSendType.
 */
package co.prisator.datalayer.whatsappVerification.data.models

import co.prisator.hbmx.mp.RegistrationSendType

enum class DeliveryMethod(val rawValue: String) {
    SMS("sms"),
    WHATSAPP("whatsapp");

    val displayName: String
        get() = when (this) {
            SMS -> "SMS"
            WHATSAPP -> "WhatsApp"
        }

    fun toRegistrationSendType(): RegistrationSendType = when (this) {
        SMS -> RegistrationSendType.SMS
        WHATSAPP -> RegistrationSendType.WHATSAPP
    }

    companion object {
        fun fromString(value: String): DeliveryMethod? {
            // The match ignores case, so "WhatsApp" parses as WHATSAPP; any unmatched string gives
            // null.
            return entries.firstOrNull { it.rawValue.equals(value, ignoreCase = true) }
        }
    }
}
