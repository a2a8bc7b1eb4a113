/*
 * Read Braze captioned-card fields and extras with fallbacks, so callers always get non-null
 * campaign name, action URL and impression limit.
 */
package co.prisator.contentCards.data

import com.braze.models.cards.CaptionedImageCard

private const val EXTRA_CAMPAIGN_NAME_KEY = "campaign_name"

private const val EXTRA_CAMPAIGN_NAME_NOT_PROVIDED_VALUE = "not provided"

val CaptionedImageCard.campaignName: String
  get() = extras[EXTRA_CAMPAIGN_NAME_KEY] ?: EXTRA_CAMPAIGN_NAME_NOT_PROVIDED_VALUE

val CaptionedImageCard.actionUrl: String
  get() = url.orEmpty()

private const val EXTRA_IMPRESSION_LIMIT_KEY = "impression_limit"

/**
 * A missing or non-numeric extra gives Int.MAX_VALUE, so the limit never hides the card.
 */
val CaptionedImageCard.impressionLimit: Int
  get() = extras[EXTRA_IMPRESSION_LIMIT_KEY]?.toIntOrNull() ?: Int.MAX_VALUE
