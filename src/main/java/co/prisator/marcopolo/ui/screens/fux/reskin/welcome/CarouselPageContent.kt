/*
 * Each entry pairs an illustration drawable with a text string resource, giving one page of the
 * welcome carousel; entries are declared in enum ordinal order.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.welcome

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import co.prisator.marcopolo.R

@VisibleForTesting
enum class CarouselPageContent(@DrawableRes val imageId: Int, @StringRes val stringId: Int) {
    CONNECT_WITH_PEOPLE(
        R.drawable.fux_stay_in_touch_illustration_1,
        R.string.fux_welcome_screen_carousel_text_1
    ),

    SEND_VIDEO(
        R.drawable.fux_stay_in_touch_illustration_2,
        R.string.fux_welcome_screen_carousel_text_2
    ),

    BE_AUTHENTIC(
        R.drawable.fux_stay_in_touch_illustration_3,
        R.string.fux_welcome_screen_carousel_text_3
    ),
}
