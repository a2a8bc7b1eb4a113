/*
 * Declares the extra key naming the notification to cancel after a quick reply.
 */
@file:JvmName("NotificationReplyServiceKt")

package co.prisator.marcopolo.push

internal const val ID_TO_CANCEL = "ID_TO_CANCEL"
