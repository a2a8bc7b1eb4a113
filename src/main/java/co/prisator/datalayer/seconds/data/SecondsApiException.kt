/*
 * Carries a readable message and, for HTTP failures, the status code of a failed seconds API call.
 */
package co.prisator.datalayer.seconds.data

import retrofit2.HttpException

class SecondsApiException(
    cause: Throwable?,
    val errorMessage: String,
    val httpCode: Int? = null
) : Throwable(errorMessage, cause) {

    constructor(message: String): this(null, message, null)

    constructor(cause: Throwable) : this(
        cause = cause,
        errorMessage = cause.message ?: "Unknown"
    )

    constructor(httpException: HttpException) : this(
        cause = httpException,
        errorMessage = httpException.message(),
        httpCode = httpException.code()
    )

    /**
     * Keeps the code only for 4xx replies. For example, 404 stays 404, while 503 or a null code
     * gives null.
     */
    val unretryableErrorCode = if (httpCode in 400..499) httpCode else null

}
