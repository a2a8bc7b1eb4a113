package co.prisator.marcopolo.utils

/**
 * Used to replace `?:` chaining with a lambda
 */
class Chainer<T>(val unwrapped: T?) {
    inline fun <R> otherwise(block: () -> R): T {
        if (unwrapped != null) {
            return unwrapped
        }
        block()
        // Reached only if the block did not exit by itself
        throw RuntimeException("Please return in otherwise block")
    }
}
