/*
 * Lists the feature pages of the carousel and maps each one to its title and description strings.
 * The strings are looked up through a resource provider that the caller passes in, so the enum
 * stores no context. The carousel view hands values() to the adapter, so these constants are what
 * fill the pager after its splash page.
 */
package co.prisator.marcopolo.ui.screens.plusFeaturesCarousel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

/**
 * Declaration order is display order: the pager shows these pages in this sequence, starting at
 * position 1 after the splash page.
 */
enum class MarcoPoloPlusFeatureCarouselPage {
    PERSONALIZED_EXPERIENCE,
    GUEST_PASSES,
    GOOD_FOR_YOU;

    /**
     * brief: Retrieves the title for the feature page
     */
    fun title(repository: ResourceProviderIntf): String {
        // This when is used as an expression, so it must cover every constant; a new constant will
        // not compile until it has a branch here and another in description.
        return when (this) {
            PERSONALIZED_EXPERIENCE ->
                repository.stringResource(R.string.plus_feature_personalized_experience_title)
            GUEST_PASSES ->
                repository.stringResource(R.string.plus_feature_personalized_guest_passes_title)
            GOOD_FOR_YOU ->
                repository.stringResource(R.string.plus_feature_personalized_good_for_you_title)
        }
    }

    /**
     * brief: Retrieves the description for the feature page
     */
    fun description(repository: ResourceProviderIntf): String {
        return when (this) {
            PERSONALIZED_EXPERIENCE ->
                repository.stringResource(R.string.plus_feature_personalized_experience_description)
            GUEST_PASSES ->
                repository.stringResource(R.string.plus_feature_personalized_guest_passes_description)
            GOOD_FOR_YOU ->
                repository.stringResource(R.string.plus_feature_personalized_good_for_you_description)
        }
    }
}
