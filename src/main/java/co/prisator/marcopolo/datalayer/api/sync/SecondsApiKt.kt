/*
 * Helpers that turn Retrofit calls into Kotlin Result values and wrap every failure in
 * SecondsApiException.
 */
package co.prisator.marcopolo.datalayer.api.sync

import android.util.Log
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Success needs both a 2xx status and a non-null body, so an empty 2xx reply still fails. A
 * non-2xx reply becomes an HttpException that carries the code.
 */
private fun <T> asResult(response: Response<T>): Result<T> {
    return try {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                Result.success(body)
            } else {
                Result.failure(SecondsApiException("Expected result in the body but it was null - $body"))
            }
        } else {
            Result.failure(SecondsApiException(HttpException(response)))
        }
    } catch (e: Throwable) {
        Result.failure(SecondsApiException(e))
    }
}

/**
 * Catches errors thrown by the call itself. An HttpException keeps its status code, and any other
 * exception is wrapped as its cause.
 */
suspend fun <T> executeRequest(request: suspend () -> retrofit2.Response<T>): Result<T> {
    return try {
        asResult(request())
    } catch (httpException: HttpException) {
        Result.failure(SecondsApiException(httpException))
    } catch (exception: Exception) {
        Result.failure(SecondsApiException(exception))
    }
}

/**
 * Serves endpoints that throw on a non-2xx status. The body is discarded, so success always
 * reports true, and failures are logged before they are wrapped.
 */
suspend fun execute(request: suspend () -> ResponseBody): Result<Boolean> {
    return try {
        request()
        Result.success(true)
    } catch (httpException: HttpException) {
        Log.e("RetrofitRequest", "Failed to execute request", httpException)
        Result.failure(SecondsApiException(httpException))
    } catch (exception: Exception) {
        Log.e("RetrofitRequest", "Failed to execute request", exception)
        Result.failure(SecondsApiException(exception))
    }
}
