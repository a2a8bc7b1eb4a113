/*
 * Re-emits each value of the given flow into the collector and returns once that flow ends.
 */
package com.prisator.home_screen.whattowatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class WhatToWatchSummaryViewModelFlatMapLatest2 {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        flow: Flow<Any?>
    ) {
        collector.emitAll(
            flow
        )
    }
}
