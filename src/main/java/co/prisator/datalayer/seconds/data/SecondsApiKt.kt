/*
 * Turns Retrofit calls into Kotlin Result values. executeRequest runs a call that returns a
 * Response and passes it to asResult, which succeeds only on a successful response with a non-null
 * body. execute runs a call whose body is ignored and reports true on success. Caught failures are
 * wrapped in SecondsApiException.
 */
@file:JvmName("SecondsApiKt")

package co.prisator.datalayer.seconds.data

import android.util.Log
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

private inline fun <T : Any> Response<T>.asResult(): Result<T> {
    return try {
        if (isSuccessful) {
            val body = body()
            if (body != null) {
                Result.success(body)
            } else {
                val bean = body
                Result.failure(SecondsApiException("Expected result in the body but it was null - $bean"))
            }
        } else {
            // A non-2xx response is wrapped as an HttpException so that the failure keeps its
            // status code.
            Result.failure(SecondsApiException(HttpException(this)))
        }
    } catch (e: Throwable) {
        Result.failure(
            SecondsApiException(e)
        )
    }
}

internal suspend fun <T : Any> executeRequest(request: suspend () -> Response<T>): Result<T> {
    return try {
        // asResult catches its own errors, so these catches handle exceptions thrown by request()
        // itself, such as I/O failures.
        request().asResult()
    } catch (e: HttpException) {
        Result.failure(SecondsApiException(e))
    } catch (e: Exception) {
        Result.failure(SecondsApiException(e))
    }
}

internal suspend fun execute(request: suspend () -> ResponseBody): Result<Boolean> {
    return try {
        // The body is discarded. Reaching this line means Retrofit did not throw, which for a
        // ResponseBody return type means a 2xx reply.
        request()
        Result.success(true)
    } catch (e: HttpException) {
        Log.e("RetrofitRequest", "Failed to execute request", e)
        Result.failure(SecondsApiException(e))
    } catch (e: Exception) {
        Log.e("RetrofitRequest", "Failed to execute request", e)
        Result.failure(SecondsApiException(e))
    }
}
