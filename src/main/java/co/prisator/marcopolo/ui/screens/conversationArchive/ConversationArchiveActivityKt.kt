/*
 * Constants for the conversation archive screen, including a 500 ms animation duration.
 */
@file:JvmName("ConversationArchiveActivityKt")

package co.prisator.marcopolo.ui.screens.conversationArchive

import org.threeten.bp.Duration

private val CONVERSATION_ID = "CONVERSATION_ID"
private val UI_SOURCE = "UI_SOURCE"

internal val ANIMATION_DURATION: Duration = Duration.ofMillis(500)
