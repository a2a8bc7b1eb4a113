/*
 * Holds what one topic row displays and the Topic it represents, keyed by stableId.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import androidx.annotation.DrawableRes

data class BroadcastTopicViewEntity(
    val stableId: Long,
    val title: String,
    @DrawableRes
    val image: Int,
    val topic: Topic,
)
