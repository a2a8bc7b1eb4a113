package co.prisator.datalayer.message.domain

import kotlin.jvm.JvmStatic

/**
 * Payload ids map to colors by these numbers, so renumbering changes how existing payloads
 * resolve.
 */
enum class MessageLabelColor(val id: Int) {
    BLUE(0),
    PURPLE(1),
    RED(2),
    ORANGE(3),
    YELLOW(4),
    GREEN(5),
    ;

    companion object {
        @JvmStatic
        fun fromPayloadId(payloadId: String?): MessageLabelColor {
            // Null, non-numeric or unknown ids such as "9" all fall through to BLUE.
            if(payloadId != null) {
                entries.firstOrNull { it.id == payloadId.toIntOrNull() }
                    ?.let { return it }
            }

            // we couldn't map the payload id to a valid color, so just return a default color.
            return BLUE
        }
    }
}
