/*
 * Groups what home-screen attention-seeker code needs into one value passed to each
 * BannerProvider's createBanner: the appearance trackers, experiment and plan data, preferences,
 * user state, host activity, tab offset helper, trash use cases and dependency graph. Being a data
 * class, it gets value equality and copy().
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.datalayer.repository.RepositoryAware
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases

data class AttentionSeekerContext(
    val bannerTracker: BannerDidAppearTracker,
    val takeoverTracker: TakeoverDidAppearTracker,
    val tooltipTracker: TooltipDidAppearTracker,
    val experimentManager: AmplitudeExperimentManager,
    val planFeatures: SubscriptionPlanFeatures,
    val preferences: KeyValueStore,
    val userManager: UserManagerIntf,
    val activity: FragmentActivity,
    val tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    val openedFromPush: Boolean,
    val storageHubTrashUseCases: StorageHubTrashUseCases,

    override val repositoryBundle: RepositoryBundleIntf,
    val appComponent: AppComponent,
) : RepositoryAware {
    /**
     * Returns the application context, which lives as long as the process, not the activity's own
     * context.
     */
    val context: Context get() = activity.applicationContext
    /**
     * The activity itself serves as the lifecycle owner, so observers registered through this
     * follow the activity's lifecycle.
     */
    val lifecycleOwner: LifecycleOwner get() = activity
}
