/*
 * Pairs a drawable placeholder resource with an optional URL, null by default.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain

import androidx.annotation.DrawableRes

data class ImageUrl(
    @DrawableRes val placeHolder: Int,
    val url: String? = null,
)
