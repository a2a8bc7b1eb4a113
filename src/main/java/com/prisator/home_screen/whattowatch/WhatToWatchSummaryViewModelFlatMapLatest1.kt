/*
 * Forwards every value of the given flow to the collector, suspending until that flow completes.
 */
package com.prisator.home_screen.whattowatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class WhatToWatchSummaryViewModelFlatMapLatest1 {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        flow: Flow<Any?>
    ) {
        collector.emitAll(
            flow
        )
    }
}
