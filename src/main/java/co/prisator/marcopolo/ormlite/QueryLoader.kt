/*
 * A generic contract for loaders that hand a T to a completion callback, plus stop.
 */
package co.prisator.marcopolo.ormlite

interface QueryLoader<T> {
    fun queryForData(completionHandler: (T) -> Unit)
    fun stop()
}
