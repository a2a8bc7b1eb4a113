/*
 * Callbacks a banner controller uses to report dismissal and get a context.
 */
package co.prisator.marcopolo.ui.screens.home.banners.core

import android.content.Context

interface BannerControllerDelegate {
    fun onBannerDismissed()
    fun scrollViewContentVerticalOffset(): Int
    val bannerContext: Context
}
