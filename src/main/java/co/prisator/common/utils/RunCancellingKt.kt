@file:JvmName("RunCancellingKt")

package co.prisator.common.utils

import java.util.concurrent.CancellationException

/**
 * Runs, wraps any error in kotlin.Result and passes it along. But do not catch
 * CancellationException because that breaks structured concurrency.
 * Basically another runCatching except with CancellationException always rethrown.
 */
fun <T, R> T.runCancelling(block: T.() -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // This catches Throwable, so Errors as well as Exceptions end up as failures.
        Result.failure(e)
    }
}
