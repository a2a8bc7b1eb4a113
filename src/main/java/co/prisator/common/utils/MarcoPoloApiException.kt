/*
 * A Throwable whose errorMessage is also its message, with an optional cause.
 */
package co.prisator.common.utils

class MarcoPoloApiException(cause: Throwable?, val errorMessage: String) : Throwable(errorMessage, cause) {
    constructor(message: String) : this(null, message)
    /**
     * Uses "Unknown" when the cause has no message.
     */
    constructor(cause: Throwable) : this(cause, cause.message ?: "Unknown")
}
