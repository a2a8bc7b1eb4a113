/*
 * Declares the referrer extra key, the same literal the start intents use.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

private const val REFERRER_EXTRA = "REFERRER_EXTRA"
