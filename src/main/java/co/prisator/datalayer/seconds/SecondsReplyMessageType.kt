/*
 * Names the reply kinds a second can carry, each paired with its wire string.
 */
package co.prisator.datalayer.seconds

enum class SecondsReplyMessageType(val value: String) {
    TEXT("text"),
    POLO("polo"),
    APPRECIATION("appreciation");

    companion object {
        /**
         * Returns null instead of throwing for null or unrecognised strings.
         */
        @JvmStatic
        fun safeFromValue(value: String?): SecondsReplyMessageType? {
            return when (value) {
                TEXT.value -> TEXT
                POLO.value -> POLO
                APPRECIATION.value -> APPRECIATION
                else -> null
            }
        }
    }
}
