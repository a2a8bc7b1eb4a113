package co.prisator.marcopolo.di

import kotlin.Lazy

/**
 * The default lazy mode is synchronized, so initializer runs at most once across threads.
 */
private fun <T> singleton(initializer: () -> T): Lazy<T> {
    return lazy(initializer)
}
