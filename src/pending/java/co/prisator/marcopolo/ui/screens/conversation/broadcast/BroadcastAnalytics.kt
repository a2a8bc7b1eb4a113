package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction

/**
 * Returns "none" when no analytics object is available.
 */
fun SenderSourceOfInteraction.name(): String = ApplicationIntf.getAnalytics()?.interactionString(this) ?: "none"
