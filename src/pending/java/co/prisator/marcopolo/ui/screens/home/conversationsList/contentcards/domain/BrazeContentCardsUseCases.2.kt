package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.domain

import co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.ui.HomeScreenContentCardType

import com.braze.models.cards.CaptionedImageCard

private const val EXTRA_CAMPAIGN_NAME_KEY = "campaign_name"
private const val EXTRA_CAMPAIGN_NAME_NOT_PROVIDED_VALUE = "not provided"
private const val EXTRA_CONTENT_TYPE_KEY = "content_type"
private const val EXTRA_CONTENT_TYPE_WATCH_VALUE = "watch"
private const val EXTRA_IMPRESSION_LIMIT_KEY = "impression_limit"

val CaptionedImageCard.campaignName: String
    get() {
        // A missing key yields "not provided", so callers always get a name.
        return this.extras[EXTRA_CAMPAIGN_NAME_KEY] ?: EXTRA_CAMPAIGN_NAME_NOT_PROVIDED_VALUE
    }

val CaptionedImageCard.contentCardType: HomeScreenContentCardType
    get() {
        val typeValue = this.extras[EXTRA_CONTENT_TYPE_KEY]

        // Any content_type other than exactly "watch" (case-sensitive), including a missing key,
        // maps to Read.
        return if (typeValue == EXTRA_CONTENT_TYPE_WATCH_VALUE) {
            HomeScreenContentCardType.Watch
        } else {
            HomeScreenContentCardType.Read
        }
    }

val CaptionedImageCard.actionUrl: String
    get() {
        // A null url becomes an empty string, so callers never handle null.
        return this.url ?: ""
    }

// Cards without a parsable limit are treated as unlimited
val CaptionedImageCard.impressionLimit: Int
    get() {
        val stringValue = this.extras[EXTRA_IMPRESSION_LIMIT_KEY]

        // For example "3" gives 3 and "-1" gives -1.
        return stringValue?.toIntOrNull() ?: Int.MAX_VALUE
    }
