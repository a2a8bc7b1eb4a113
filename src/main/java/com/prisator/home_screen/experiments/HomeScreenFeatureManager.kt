/*
 * Read-only boolean feature switches for home screen behavior; implementations decide each value,
 * and callers only read them.
 */
package com.prisator.home_screen.experiments

interface HomeScreenFeatureManager {
    val isAiActivityCenterAndroidEnabled: Boolean
    val isVerboseLoggingCleanupEnabled: Boolean
    val enableHighlightedCellWithCompose: Boolean
    val isPlaybackForceStartAtEnabled: Boolean
    val isGlobalSearchArchivedMessagesEnabled: Boolean
    val isActionItemsEnabled: Boolean
}
