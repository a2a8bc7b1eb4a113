/*
 * Maps each storage hub filter to the string resource used as its label; for example, SentPolos
 * gives storage_hub_filter_sent_polos.
 */
@file:JvmName("StorageHubFragmentKt")

package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases

internal val StorageHubUseCases.Filter.label: Int
    get() {
        // Because this when is exhaustive, a new Filter value must get a label before the code
        // compiles.
        return when (this) {
            StorageHubUseCases.Filter.AllPolos -> R.string.storage_hub_filter_default
            StorageHubUseCases.Filter.SentPolos -> R.string.storage_hub_filter_sent_polos
            StorageHubUseCases.Filter.ReceivedPolos -> R.string.storage_hub_filter_received_polos
        }
    }
