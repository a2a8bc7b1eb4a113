package co.prisator.marcopolo.ui.screens.home

/**
 * Alpha values use the 0 to 255 scale, where 255 is fully opaque.
 */
private const val ENABLED_ALPHA = 255
private const val DISABLED_ALPHA = 100

private const val CONTACT_SOURCE = "CONTACT_SOURCE"
private const val PARAM_MESSAGE_XID = "PARAM_MESSAGE_XID"
private const val PARAM_SECOND_PUBLISHER_XID = "PARAM_SECOND_PUBLISHER_XID"
private const val PARAM_SECOND_SXID = "PARAM_SECOND_SXID"
private const val PARAM_TRANSCRIPT_SUMMARY_AVAILABLE = "PARAM_TRANSCRIPT_SUMMARY_AVAILABLE"
private const val PARAM_FULL_TRANSCRIPT_AVAILABLE = "PARAM_FULL_TRANSCRIPT_AVAILABLE"
private const val MIN_CONTENT_LENGTH = 1
