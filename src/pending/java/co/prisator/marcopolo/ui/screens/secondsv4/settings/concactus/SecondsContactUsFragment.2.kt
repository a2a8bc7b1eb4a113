package co.prisator.marcopolo.ui.screens.secondsv4.settings.concactus

/** Alpha value for disabled elements. */
private const val DISABLED_ALPHA = 100

/** Alpha value for enabled elements. */
private const val ENABLED_ALPHA = 255

// Minimum content length.
private const val MIN_CONTENT_LENGTH = 1
