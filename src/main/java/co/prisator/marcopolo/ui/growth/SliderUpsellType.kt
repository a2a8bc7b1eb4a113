/*
 * Lists the three slider upsell variants and maps each one to its title and subtitle strings, its
 * animated and static drawables, and the analytics referrer sent with a purchase. The overlay view
 * model reads these in update and in its purchase getter. Each when is exhaustive over the enum,
 * so the compiler requires a branch in every mapping for any added variant.
 */
package co.prisator.marcopolo.ui.growth

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema

enum class SliderUpsellType {
    NOTES, PHOTOS, AUDIO;

    fun getTitleText(resourceProvider: ResourceProviderIntf): String = when (this) {
        NOTES -> resourceProvider.stringResource(R.string.slider_upsell_title_note)
        PHOTOS -> resourceProvider.stringResource(R.string.slider_upsell_title_photo)
        AUDIO -> resourceProvider.stringResource(R.string.slider_upsell_title_audio)
    }

    fun getSubtitleText(resourceProvider: ResourceProviderIntf): String = when (this) {
        NOTES -> resourceProvider.stringResource(R.string.slider_upsell_subtitle_note)
        PHOTOS -> resourceProvider.stringResource(R.string.slider_upsell_subtitle_photo)
        AUDIO -> resourceProvider.stringResource(R.string.slider_upsell_subtitle_audio)
    }

    val animatedImageId: Int
        get() = when (this) {
            NOTES -> R.drawable.upsell_note_anim
            PHOTOS -> R.drawable.upsell_photo_anim
            AUDIO -> R.drawable.upsell_voice_anim
        }

    /**
     * Used in place of animatedImageId when the view model treats the device as old.
     */
    val staticImageId: Int
        get() = when (this) {
            NOTES -> R.drawable.upsell_note_static
            PHOTOS -> R.drawable.upsell_photo_static
            AUDIO -> R.drawable.upsell_voice_static
        }

    /**
     * Becomes the referrer of the SubscriptionPurchase built by the overlay view model.
     */
    val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        get() = when (this) {
            NOTES -> AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_NOTES_MODE
            PHOTOS -> AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_PHOTOS_MODE
            AUDIO -> AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_AUDIO_MODE
        }
}
