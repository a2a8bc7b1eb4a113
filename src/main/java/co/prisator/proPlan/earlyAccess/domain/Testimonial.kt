/*
 * Bundles a testimonial's text, image and creator-title resource ids with the creator's plain-text
 * name.
 */
package co.prisator.proPlan.earlyAccess.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Testimonial(
    @StringRes val textRes: Int,
    @DrawableRes val imageRes: Int,
    val creatorName: String,
    @StringRes val creatorTitle: Int,
)
