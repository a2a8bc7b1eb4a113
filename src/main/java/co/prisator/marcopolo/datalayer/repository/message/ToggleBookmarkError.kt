/*
 * Errors a bookmark toggle can fail with: reaching a limit, or any other failure.
 */
package co.prisator.marcopolo.datalayer.repository.message

internal sealed class ToggleBookmarkError : Throwable() {
    object ReachedLimit : ToggleBookmarkError()
    object Generic : ToggleBookmarkError()
}
