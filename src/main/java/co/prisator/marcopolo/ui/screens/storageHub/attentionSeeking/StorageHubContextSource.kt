/*
 * Sealed set of events that can start a storage hub attention check.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking

sealed class StorageHubContextSource {
    object PlaybackScreenDidResume : StorageHubContextSource()
}
