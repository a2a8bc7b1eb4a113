/*
 * Contract for mapping an exception of type T to a pair of integer resource IDs.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.components

interface FuxErrorMapper<T : Exception> {
    fun map(exception: T): Pair<Int, Int>
}
