package co.prisator.datalayer.common

/**
 * None and Fetching are plain classes, so two instances compare by identity and are never equal.
 */
sealed class RemotelyFetched<T> {
    class None<T> : RemotelyFetched<T>() // Remote data has not yet been fetched
    class Fetching<T> : RemotelyFetched<T>() // Request currently in progress
    data class Loaded<T>(val data: T) : RemotelyFetched<T>() // Successful fetch
}
