package co.prisator.monetization_ui.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest

// Emits the receiver's values once the price refresh is no longer in progress.
fun <T> Flow<T>.waitForPriceRefresh(
    isPriceRefreshing: StateFlow<Boolean>
): Flow<T> = isPriceRefreshing
    .filter { isRefreshing -> !isRefreshing }
    .flatMapLatest { this@waitForPriceRefresh }
