package co.prisator.marcopolo.ui.screens.storageHub

/**
 * An activity that hosts the storage hub screens and owns their navigation flow.
 */
interface StorageHubNavHost {
    val storageHubNavigationFlow: StorageHubNavigationFlow
}
