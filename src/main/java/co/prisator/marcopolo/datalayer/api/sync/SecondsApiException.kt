/*
 * Throwable that holds a readable message and, for HTTP failures, the status code. Its
 * constructors accept an HttpException, a plain message or any cause.
 */
package co.prisator.marcopolo.datalayer.api.sync

import androidx.compose.runtime.internal.StabilityInferred
import retrofit2.HttpException

@StabilityInferred(parameters = 1)
class SecondsApiException constructor(
    cause: Throwable?,
    val errorMessage: String,
    val httpCode: Int? = null
) :
    Throwable(errorMessage, cause) {

    constructor(httpException: HttpException) : this(
        httpException,
        httpException.message(),
        httpException.code()
    )

    constructor(message: String) : this(null, message)

    constructor(cause: Throwable) : this(cause, cause.message ?: "Unknown")

    /**
     * Only client-error codes are kept here: 404 gives 404, while 503 or a null code gives null.
     */
    val unretryableErrorCode: Int? =
        if (httpCode?.let { it in 400..499 } == true) httpCode else null
}
