/*
 * Runs a block after asserting the caller is on this queue.
 */
@file:JvmName("SerialTaskQueueKt")

package co.prisator.hbmx

fun <T> SerialTaskQueue.assertOnQueue(block: () -> T): T{
    assertRunningOnQueue()
    return block()
}
