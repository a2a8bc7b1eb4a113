/*
 * Host callbacks for banner controllers: a context, a scroll offset and a dismissal notice.
 */
package co.prisator.marcopolo.ui.screens.home.banners.base

import android.content.Context

interface BannerControllerDelegate {
    val bannerContext: Context

    fun scrollViewContentVerticalOffset(): Int

    fun onBannerDismissed()
}
