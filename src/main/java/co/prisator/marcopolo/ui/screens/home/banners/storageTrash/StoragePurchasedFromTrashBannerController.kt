/*
 * Controls the storage-purchased-from-trash banner on top of BannerControllerDeprecated. It makes
 * banner views, adds them to the inherited bannerViews list and hides new ones once didHide is
 * set. A close tap on any view goes to the inherited hideBannerViews. Its view model is built on
 * first use from a tracker scoped to this banner's key, the analytics tracker and preferences.
 */
package co.prisator.marcopolo.ui.screens.home.banners.storageTrash

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerControllerDeprecated

class StoragePurchasedFromTrashBannerController(
    private val _lifecycleOwner: LifecycleOwner,
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val _bannerTracker: BannerDidAppearTracker = BannerDidAppearTracker.instance(),
    _delegate: BannerControllerDelegate,
) : BannerControllerDeprecated<BannerView>(_offsetter, _delegate), LifecycleOwner {

    /**
     * Borrows the lifecycle of the owner passed in, so this controller is started and stopped
     * together with that owner.
     */
    override val lifecycle: Lifecycle = _lifecycleOwner.lifecycle

    /**
     * Lazy, so the first access builds the view model, for example the first willShow.
     */
    override val viewModel: StoragePurchasedFromTrashBannerViewModel by lazy {
        StoragePurchasedFromTrashBannerViewModel(
            _bannerTracker.scoped(BannerTrackerKey.STORAGE_PURCHASED_FROM_TRASH_SCREEN),
            this,
            AnalyticComponent.analyticTracker,
            Preferences.getInstance(),
        )
    }

    fun onCloseTapped(bannerView: StoragePurchasedFromTrashBannerView) {
        hideBannerViews(bannerView)
    }

    /**
     * Each view is added to bannerViews, so a later hideBannerViews can hide it as well.
     */
    override fun makeBannerView(activity: FragmentActivity): co.prisator.marcopolo.ui.screens.home.plus.BannerView {
        val bannerView = StoragePurchasedFromTrashBannerView(activity, this)
        bannerViews.add(bannerView)

        // A view made after dismissal is hidden at once, with no offset change.
        if (didHide) {
            bannerView.hideImmediate {
                // no-op
            }
        }

        return bannerView
    }

    override fun willShow() {
        // The parent's willShow runs before the view model clears the show preference.
        super.willShow()

        viewModel.willShow()
    }
}
