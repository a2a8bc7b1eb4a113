package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases

/**
 * Maps each filter to one analytics option. Adding a Filter case stops the exhaustive when from
 * compiling.
 */
internal val StorageHubUseCases.Filter.analyticOption: AnalyticSchema.Properties.StorageHubFilterOption
    get() = when (this) {
        StorageHubUseCases.Filter.AllPolos -> AnalyticSchema.Properties.StorageHubFilterOption.ALL
        StorageHubUseCases.Filter.ReceivedPolos -> AnalyticSchema.Properties.StorageHubFilterOption.RECEIVED
        StorageHubUseCases.Filter.SentPolos -> AnalyticSchema.Properties.StorageHubFilterOption.SENT
    }
