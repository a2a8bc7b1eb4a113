/*
 * Wraps either a success payload or an error payload; ifSuccess and ifError each run their
 * suspending callback only for the matching case, so calling both handles either outcome.
 */
package co.prisator.datalayer.common

sealed interface Result<out SuccessData, out ErrorData> {
    data class Success<SuccessData>(val data: SuccessData) : Result<SuccessData, Nothing>
    data class Error<ErrorData>(val data: ErrorData) : Result<Nothing, ErrorData>

    suspend fun ifSuccess(onSuccess: suspend (SuccessData) -> Unit) {
        if (this is Success) {
            onSuccess(data)
        }
    }

    suspend fun ifError(onError: suspend (ErrorData) -> Unit) {
        if (this is Error) {
            onError(data)
        }
    }
}
