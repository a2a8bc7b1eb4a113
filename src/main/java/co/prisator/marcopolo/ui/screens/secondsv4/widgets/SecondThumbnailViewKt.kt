/*
 * Default color resources for SecondThumbnailView's inner border and image background.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.widgets

import androidx.annotation.ColorRes
import co.prisator.marcopolo.R

@ColorRes
internal val DEFAULT_INNER_BORDER_RES = R.color.walter

@ColorRes
internal val DEFAULT_IMAGE_BACKGROUND_RES = R.color.slate
