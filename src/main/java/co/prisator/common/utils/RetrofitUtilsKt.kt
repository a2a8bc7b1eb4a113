/*
 * Turns Retrofit responses into kotlin.Result, wrapping every failure in MarcoPoloApiException;
 * executeRequest also catches errors thrown by the call itself.
 */
@file:JvmName("RetrofitUtilsKt")

package co.prisator.common.utils

import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.Response

fun <T> Response<T>.asResult(): Result<T> {
    return try {
        if (isSuccessful) {
            // A successful response with a null body still becomes a failure.
            body()?.let {
                Result.success(it)
            } ?: Result.failure(MarcoPoloApiException("Expected result in the body but it was null - ${body()}"))
        } else {
            Result.failure(MarcoPoloApiException(HttpException(this)))
        }
    } catch (e: Throwable) {
        Result.failure(MarcoPoloApiException(e))
    }
}

suspend fun <T> executeRequest(request: suspend () -> Response<T>): Result<T> =
    try {
        request().asResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(MarcoPoloApiException(e))
    }
