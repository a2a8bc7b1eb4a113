/*
 * An action that does nothing when invoked and returns Unit.
 */
package com.prisator.whattowatch

private object WhatToWatchSummaryScreenAction : () -> Unit {
    override fun invoke() = Unit
}
