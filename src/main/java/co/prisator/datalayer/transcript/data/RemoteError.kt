/*
 * Remote failure kinds: retry later, or a specific numeric error code.
 */
package co.prisator.datalayer.transcript.data

sealed interface RemoteError {
    data object TryAgainLater : RemoteError
    data class WithErrorCode(val code: Int) : RemoteError
}
