/*
 * Groups the callbacks for a What to Watch tile's bottom controls, each keyed by a MessageXid
 * except the menu-opened hook.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.runtime.Stable
import co.prisator.contracts.datalayer.data.MessageXid

@Stable
data class WhatToWatchBottomControlDelegates(
    val onWatchedClicked: (MessageXid) -> Unit,
    val onMarkAsWatchedClicked: (MessageXid) -> Unit,
    val onTileMenuOpened: () -> Unit,
    val onViewTranscriptClicked: (MessageXid) -> Unit,
    val onReportAProblemClicked: (MessageXid) -> Unit
)
