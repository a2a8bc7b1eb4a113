/*
 * Lists the reply kinds with their string values and converts a string back to a kind without
 * throwing.
 */
package co.prisator.model.seconds

enum class SecondsReplyMessageType(
    val value: String,
) {
    TEXT("text"),
    POLO("polo"),
    APPRECIATION("appreciation");

    companion object {
        @JvmStatic
        fun safeFromValue(value: String?): SecondsReplyMessageType? {
            // Matching is exact and case-sensitive, so null or any other string, such as "Text",
            // returns null.
            return when (value) {
                TEXT.value -> TEXT
                POLO.value -> POLO
                APPRECIATION.value -> APPRECIATION
                else -> null
            }
        }
    }
}
