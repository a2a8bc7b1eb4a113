/*
 * Lists the tour pages and maps each one to its image and description resource. Declaration order
 * is the page order, because the view model builds its list from values().
 */
package co.prisator.marcopolo.ui.screens.plusTour

import co.prisator.marcopolo.R

enum class PlusTourCarouselPage : TourCarouselPage {
    PLAYBACK_SPEED,
    TRANSCRIPTS,
    MULTITASK,
    UNLIMITED_STORAGE,
    CUSTOM_EMOJIS,
    SCRATCH_PAD;

    /**
     * Both when blocks are exhaustive with no else branch, so adding a constant will not compile
     * until it has both an image and a description.
     */
    override val imageResource: Int
        get() = when (this) {
            PLAYBACK_SPEED -> R.drawable.updated_plus_tour_playback_speed
            TRANSCRIPTS -> R.drawable.updated_plus_tour_transcripts
            MULTITASK -> R.drawable.updated_plus_tour_multitask
            UNLIMITED_STORAGE -> R.drawable.updated_plus_tour_unlimited_storage
            CUSTOM_EMOJIS -> R.drawable.updated_plus_tour_custom_emojis
            SCRATCH_PAD -> R.drawable.updated_plus_tour_scratch_pad
        }

    override val descriptionStringResource: Int
        get() = when (this) {
            PLAYBACK_SPEED -> R.string.plus_tour_playback_speed_description
            TRANSCRIPTS -> R.string.plus_tour_transcripts_description
            MULTITASK -> R.string.updated_plus_tour_multitask_description
            UNLIMITED_STORAGE -> R.string.updated_plus_tour_unlimited_storage_description
            CUSTOM_EMOJIS -> R.string.updated_plus_tour_custom_emojis_description
            SCRATCH_PAD -> R.string.updated_plus_tour_scratchpad_description
        }
}
