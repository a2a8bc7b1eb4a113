/*
 * Maps each subscription audience of the transcription banner to the string shown after its tap
 * icon.
 */
package co.prisator.marcopolo.ui.screens.home.banners.transcription

import androidx.annotation.StringRes

import co.prisator.marcopolo.R

enum class BannerUserType(@StringRes val textRes: Int) {
    PLUS(R.string.transcript_banner_try_it_plus),
    BASIC(R.string.transcript_banner_try_it_basic)
}
