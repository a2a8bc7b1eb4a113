/*
 * Lists the banner states for the Plus pre-announcement and gives each one its drawable, headline
 * and call-to-action strings, accent color, and the analytics key and description. Both states
 * resolve to the same drawable, strings and color, so only the analytics description tells them
 * apart.
 */
package co.prisator.marcopolo.enthusiast

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.AnalyticProperty

enum class PlusPreannouncementBannerState : AnalyticProperty {
    FIRST_BANNER,
    NONE;

    /**
     * Every state reports under this one analytics key, and description supplies the value for
     * each state.
     */
    override val key: String = "Banner"

    @get:DrawableRes
    val imageResource: Int
        get() = when (this) {
            FIRST_BANNER,
            NONE -> R.drawable.background_plus_pre_announcement_menu
        }

    @get:StringRes
    val headlineResource: Int
        get() = when (this) {
            FIRST_BANNER,
            NONE -> R.string.plus_pa_first_banner_headline
        }

    @get:StringRes
    val callToActionResource: Int
        get() = when (this) {
            FIRST_BANNER,
            NONE -> R.string.plus_pa_first_banner_call_to_action
        }

    @get:ColorInt
    val primaryColorResource: Int
        get() = when (this) {
            FIRST_BANNER,
            NONE -> Color.parseColor("#BB67DF")
        }

    override val description: String
        get() = when (this) {
            FIRST_BANNER -> "first"
            NONE -> "none"
        }
}
