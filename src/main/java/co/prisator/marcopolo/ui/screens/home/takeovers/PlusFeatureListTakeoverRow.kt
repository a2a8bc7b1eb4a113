/*
 * Lists the benefit rows a subscription feature-list takeover can show and maps each one to its
 * display text. description looks up one string resource per constant through the given
 * ResourceProviderIntf, and isFreeBenefit marks the rows that the row view flags with a checkbox.
 * Which constants are shown, and in what order, is decided by the view model's rows list, not by
 * the declaration order here.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

enum class PlusFeatureListTakeoverRow() {
    AD_FREE,
    NO_SELLING_DATA,
    SPEED_CONTROLS,
    PHOTO_POLOS,
    BOOKMARKS_REMINDERS_FORWARDING,
    SCRATCHPAD,
    MORE_EMOJIS,
    NOTES,
    PLUS_PASSES,

    // following rows only supported by family variant of the offer
    DISCOUNT_FAMILY,
    ADDITIONAL_SUBSCRIPTIONS_FAMILY;

    /**
     * The when has no else branch, so a new constant won't compile until it gets a string here;
     * the result is whatever the provider returns for that resource id.
     */
    fun description(repository: ResourceProviderIntf): String {
        return when (this) {
            AD_FREE -> {
                repository.stringResource(R.string.plus_feature_list_ad_free_benefit)
            }

            NO_SELLING_DATA -> {
                repository.stringResource(R.string.plus_feature_list_no_selling_data_benefit)
            }

            SPEED_CONTROLS -> {
                repository.stringResource(R.string.plus_feature_list_speed_controls_benefit)
            }

            PHOTO_POLOS -> {
                repository.stringResource(R.string.plus_feature_list_photo_polos_benefit)
            }

            BOOKMARKS_REMINDERS_FORWARDING -> {
                repository.stringResource(R.string.plus_feature_list_bookmarks_benefit)
            }

            SCRATCHPAD -> {
                repository.stringResource(R.string.plus_feature_list_scratchpad_benefit)
            }

            MORE_EMOJIS -> {
                repository.stringResource(R.string.plus_feature_list_more_emojis_benefit)
            }

            NOTES -> {
                repository.stringResource(R.string.plus_feature_list_notes_benefit)
            }

            PLUS_PASSES -> {
                repository.stringResource(R.string.plus_feature_list_plus_passes_benefit)
            }

            DISCOUNT_FAMILY -> {
                repository.stringResource(R.string.plus_feature_list_discount_benefit_family)
            }

            ADDITIONAL_SUBSCRIPTIONS_FAMILY -> {
                repository.stringResource(R.string.plus_feature_list_additional_subscriptions_benefit_family)
            }
        }
    }

    /**
     * True only for AD_FREE and NO_SELLING_DATA; every other constant, including both family rows,
     * returns false.
     */
    fun isFreeBenefit() = when (this) {
        AD_FREE,
        NO_SELLING_DATA,
        -> true
        else -> false
    }
}
