/*
 * Maps each element concurrently in child coroutines, keeping input order and dropping null
 * results.
 */
package co.prisator.marcopolo.utils

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend inline fun <A, B> Iterable<A>.mapNotNullParallel(
    crossinline f: suspend (A) -> B?
): List<B> = coroutineScope {
    map { async { f(it) } }.mapNotNull { it.await() }
}
