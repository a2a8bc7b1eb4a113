/*
 * Wraps onLearnMoreClicked as a function that passes each call straight on to it.
 */
package com.prisator.whattowatch

private class WhatToWatchHeaderLearnMore(
    private val onLearnMoreClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onLearnMoreClicked()
    }
}
