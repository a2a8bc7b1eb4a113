/*
 * Wraps the paging adapter in a ConcatAdapter together with load state rows. Each helper registers
 * a listener that copies the prepend state to the header and the append state to the footer. The
 * footer-only variant puts the one-row ScrollToTopAdapter first instead of a header.
 */
@file:JvmName("StorageHubPagingAdapterKt")

package co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter

import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.ConcatAdapter

internal fun StorageHubPagingAdapter.withLoadStateHeaderAndFooter(
    config: ConcatAdapter.Config,
    header: LoadStateAdapter<*>,
    footer: LoadStateAdapter<*>,
): ConcatAdapter {
    // Each call adds another listener, so calling a helper twice on one adapter keeps both
    // listeners updating their rows.
    addLoadStateListener { loadStates ->
        header.loadState = loadStates.prepend
        footer.loadState = loadStates.append
    }
    return ConcatAdapter(config, header, this, footer)
}

internal fun StorageHubPagingAdapter.withLoadStateFooter(
    config: ConcatAdapter.Config,
    footer: LoadStateAdapter<*>,
): ConcatAdapter {
    addLoadStateListener { loadStates ->
        footer.loadState = loadStates.append
    }
    return ConcatAdapter(config, StorageHubPagingAdapter.ScrollToTopAdapter(), this, footer)
}
