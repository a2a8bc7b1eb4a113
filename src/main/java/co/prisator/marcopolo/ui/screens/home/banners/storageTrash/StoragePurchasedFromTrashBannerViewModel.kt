/*
 * The view model for the storage-purchased-from-trash banner. The scoped appearance tracker goes
 * to the deprecated base class. When the banner is shown it logs an analytics event, and willShow
 * sets the banner's show preference to false.
 */
package co.prisator.marcopolo.ui.screens.home.banners.storageTrash

import android.content.Context
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerViewModelDeprecated

class StoragePurchasedFromTrashBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val bannerController: StoragePurchasedFromTrashBannerController,
    private val analyticTracker: AnalyticTracker,
    private val preferences: KeyValueStore,
) : BannerViewModelDeprecated<BannerTrackerKey>(scopedTracker) {

    override fun logShowEvent(context: Context) {
        // Logs the same event no matter which context is passed.
        analyticTracker.track(AnalyticSchema.PolosRestoredBanner.Show)
    }

    fun willShow() {
        // Writes false on each call, so calling it again only rewrites the same value.
        preferences.setBoolean("CAN_SHOW_STORAGE_PURCHASED_FROM_TRASH_BANNER", false)
    }
}
