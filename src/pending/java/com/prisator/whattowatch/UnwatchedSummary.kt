/*
 * Value class for one conversation's summary: its image, a title and an unwatched count.
 */
package com.prisator.whattowatch

import co.prisator.datalayer.conversation.ImageUrl

data class UnwatchedSummary(
    val conversationImage: ImageUrl,
    val title: String,
    val unwatchedPolos: Int
)
