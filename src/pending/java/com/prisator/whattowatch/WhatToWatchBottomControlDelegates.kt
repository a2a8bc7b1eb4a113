/*
 * Groups the callbacks a bottom control invokes; most receive the MessageXid of the affected
 * message, while mute and menu-open take no arguments.
 */
package com.prisator.whattowatch

import co.prisator.datalayer.common.MessageXid

data class WhatToWatchBottomControlDelegates(
    val onWatchedClicked: (MessageXid) -> Unit,
    val onMuteClicked: () -> Unit,
    val onMarkAsWatchedClicked: (MessageXid) -> Unit,
    val onTileMenuOpened: () -> Unit,
    val onViewTranscriptClicked: (MessageXid) -> Unit,
    val onReportAProblemClicked: (MessageXid) -> Unit
)
