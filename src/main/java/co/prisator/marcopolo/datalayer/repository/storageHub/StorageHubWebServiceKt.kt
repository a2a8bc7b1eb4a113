/*
 * Adapts a suspend Retrofit call to a Result: a thrown exception, a non-2xx status or a null body
 * gives a failure, and only a 2xx reply with a body succeeds.
 */
@file:JvmName("StorageHubWebServiceKt")

package co.prisator.marcopolo.datalayer.repository.storageHub

import retrofit2.HttpException
import retrofit2.Response

internal suspend fun <T> executeStorageRequest(call: suspend () -> Response<T>): Result<T> =
    try {
        call.invoke().asResult()
    } catch (e: Exception) {
        Result.failure(e)
    }

private fun <T> Response<T>.asResult(): Result<T> {
    return runCatching {
        if (isSuccessful) {
            val res = body()
            if (res != null) {
                return Result.success(res)
            } else {
                // A 204 reply, for example, has no body and fails here.
                throw IllegalStateException("Expect result in the body but it was null - $res")
            }
        } else {
            throw HttpException(this)
        }
    }
}
