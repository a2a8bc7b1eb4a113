/*
 * An action that does nothing when invoked and returns Unit.
 */
package com.prisator.whattowatch

private object PreviewWhatToWatchAction1 : () -> Unit {
    override fun invoke() = Unit
}
