/*
 * Declares read-only boolean feature switches; implementations supply each value, and callers only
 * read them.
 */
package com.prisator.experiments

interface HomeScreenFeatureManager {

    val enablePreviewTranscripts: Boolean

    val enableRoomWatchedBehavior: Boolean

    val isTranscriptEnabled: Boolean

    val isWhatToWatchEnabled: Boolean

    val enableComposeCells: Boolean

    val enableConversationListV2: Boolean
}
