/*
 * Holds one type's search results for the global search list, along with the string resources and
 * analytics value for that type. With the defaults, a section lists all its items and shows no
 * view-all button. Passing a shorter itemsToShow or a larger itemCount brings the button up.
 */
package com.prisator.home_screen.globalsearch.domain

import androidx.annotation.StringRes

import co.prisator.marcopolo.analytics.AnalyticSchema

import com.prisator.home_screen.R

/**
 * One kind of search result. itemCount is the number of matches found, and itemsToShow the ones
 * listed, which may be fewer until "view all" is tapped.
 */
data class GlobalSearchSection(
    val type: SectionType,
    val items: List<GlobalSearchItem>,
    val itemCount: Int = items.size,
    val itemsToShow: List<GlobalSearchItem> = items,
) {
    /**
     * This is recomputed on each read. For example, itemCount 12 with three items to show gives
     * true, while the defaults make both sizes equal and give false.
     */
    val shouldShowViewAllButton: Boolean
        get() = itemsToShow.size < itemCount

    /**
     * Each entry binds a title resource, an item prefix resource, an item suffix resource and the
     * analytics result type.
     */
    enum class SectionType(
        @StringRes val titleRes: Int,
        @StringRes val itemPrefixRes: Int,
        @StringRes val itemSuffixRes: Int,
        val analyticType: AnalyticSchema.Properties.TranscriptSearchResultType,
    ) {
        LABELS(
            R.string.global_search_section_labels,
            R.string.global_search_item_prefix_labels,
            R.string.global_search_item_suffix_labels,
            AnalyticSchema.Properties.TranscriptSearchResultType.LABEL,
        ),
        SUMMARIES(
            R.string.global_search_section_summaries,
            R.string.global_search_item_prefix_summaries,
            R.string.global_search_item_suffix_summaries,
            AnalyticSchema.Properties.TranscriptSearchResultType.SUMMARY,
        ),
        TRANSCRIPTS(
            R.string.global_search_section_transcripts,
            R.string.global_search_item_prefix_transcripts,
            R.string.global_search_item_suffix_transcripts,
            AnalyticSchema.Properties.TranscriptSearchResultType.TRANSCRIPT,
        ),
        NOTES(
            R.string.global_search_section_notes,
            R.string.global_search_item_prefix_notes,
            R.string.global_search_item_suffix_notes,
            AnalyticSchema.Properties.TranscriptSearchResultType.NOTE,
        ),
    }
}
