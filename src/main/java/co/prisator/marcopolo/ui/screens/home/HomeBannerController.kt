/*
 * Builds the banner view for a given Android context.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import co.prisator.marcopolo.ui.screens.home.plus.BannerView

interface HomeBannerController {
    fun makeBannerView(context: Context): BannerView
}
