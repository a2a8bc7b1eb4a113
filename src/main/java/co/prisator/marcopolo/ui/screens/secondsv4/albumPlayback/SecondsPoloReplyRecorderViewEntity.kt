/*
 * Bundles the four values a reply recorder view displays, including the record button's
 * configuration.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import co.prisator.marcopolo.ui.widgets.RecordButtonView

/**
 * As a data class, instances with equal fields compare equal, and copy() can change one field.
 */
data class SecondsPoloReplyRecorderViewEntity(
    val recipientName: String,
    val flipButtonVisibility: Int,
    val sentToastMessageResource: Int,
    val recordButtonState: RecordButtonView.Configuration,
)
