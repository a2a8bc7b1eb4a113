package co.prisator.marcopolo.ui.screens.home.takeovers.multitaskHighlightDark

/**
 * These must equal the literal keys written by MultitaskHighlightUpsellActivity.buildStartIntent.
 */
private const val REFERRER_EXTRA = "REFERRER_EXTRA"
private const val VARIANT_EXTRA = "VARIANT_EXTRA"
