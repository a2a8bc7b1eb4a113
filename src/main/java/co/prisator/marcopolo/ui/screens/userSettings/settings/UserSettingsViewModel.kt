/*
 * Builds the rows of the user settings screen and handles taps on them. A host activity calls
 * willShow, which empties the four public row lists and refills them synchronously from feature
 * flags, plan features, test-drive state and the build flavor. It then starts a background email
 * status refresh and shows a subscription collision alert once for each newly recorded collision.
 * Tap handlers capture the activity and start another screen, open a URL, or call the
 * SettingsNavHost navigation flow. Prices, the early-access banner and badge counts are exposed as
 * Flows for the UI to collect, and showPlanAds tells it to draw plan ad cells in place of a plan
 * row.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AmplitudeXPsActivity
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.debug.DebugActivity
import co.prisator.marcopolo.ui.screens.debug.FeatureFlagActivity
import co.prisator.marcopolo.ui.screens.home.AboutUsActivity
import co.prisator.marcopolo.ui.screens.settings.AdvancedSettingsActivity
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionActivePassSettingsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.testDrive.TestDriveSubscriptionSettingsActivity
import co.prisator.marcopolo.ui.screens.userSettings.badging.HelpAndAboutUsSettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.PlusSubscriptionBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.PrivacySettingsBadgeProvider
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarkedPolosListActivity
import co.prisator.marcopolo.ui.screens.userSettings.underDevelopment.UnderDevelopmentSettingsActivity
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import co.prisator.proPlan.settings.ui.ProPlanSettingsScreenActivity

import java.time.Instant

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every collaborator is passed in through the constructor except Preferences, FeatureManager flags
 * and the MPApplication environment, which are read from shared singletons when needed. The row
 * lists are rebuilt on every willShow call, so they reflect flag values at that moment rather than
 * updating live.
 */
class UserSettingsViewModel(
    private val _paidProductManager: PaidProductManager,
    private val _subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val _testDriveUseCases: TestDriveUseCasesIntf,
    private val _privacySettingsBadgeProvider: PrivacySettingsBadgeProvider,
    private val _helpAndAboutUsSettingsBadgeProvider: HelpAndAboutUsSettingsBadgeProvider,
    private val _plusSubscriptionBadgeProvider: PlusSubscriptionBadgeProvider,
    private val _storageHubTrashUseCases: StorageHubTrashUseCases,
    private val _proMembershipRepository: ProMembershipRepositoryIntf,
    private val _proBetaActivationUseCases: ProBetaActivationUseCases,
    private val _pricingEngine: PricingEngine,

    ) {

    /**
     * Stores the two subscription collision instants and the Plus subscription badge flag used
     * below.
     */
    private val _preferences = Preferences.getInstance()

    /**
     * Reset to false at the start of every build. It becomes true only when no subscription row
     * applies, Plus unlocking is enabled and the compose settings flag is on, so the UI shows
     * price cells instead of a "try Plus" row.
     */
    var showPlanAds: Boolean = false
        private set

    /**
     * Compose dependencies
     */

    // Pick Plans Cells
    val familyAnnualPrice: Flow<String?> by lazy {
        // Lazy, so the flow is created on first access and the same instance is reused afterwards.
        // All three price flows use the Total format and the annual term and differ only in plan
        // type.
        _pricingEngine.pricing(PricingEngine.Format.Total, SubscriptionPlanType.FAMILY, SubscriptionPlanTerm.ANNUAL)
    }

    val individualAnnualPrice: Flow<String?> by lazy {
        _pricingEngine.pricing(PricingEngine.Format.Total, SubscriptionPlanType.INDIVIDUAL, SubscriptionPlanTerm.ANNUAL)
    }

    val storageAnnualPrice: Flow<String?> by lazy {
        _pricingEngine.pricing(PricingEngine.Format.Total, SubscriptionPlanType.STORAGE, SubscriptionPlanTerm.ANNUAL)
    }

    /**
     * The flag is read again on each emission, not once at construction. A null day count is
     * treated as 0, so the banner needs the flag on and at least one remaining day. For example, 3
     * days with the flag on gives true, and null gives false.
     */
    val showProEarlyAccessBanner = _proMembershipRepository.proEarlyAccessFreeTrialDaysRemaining.map { days ->
        FeatureManager.freeProBetaAndroid.get() && (days ?: 0) > 0
    }

    /**
     * Trash upsell section in settings
     */
    val trashItemList = mutableListOf<SettingsListCellViewModel>()
    /**
     * The three trash lists each hold at most one item and stay empty unless the trash section is
     * enabled in the plan features.
     */
    val trashDescriptionList = mutableListOf<SettingsCustomItemViewModel>()
    val trashUpsellList = mutableListOf<SettingsCustomItemViewModel>()

    /**
     * Ordered rows for the main settings section. The first row is flagged isFirstInSection when
     * the build finishes.
     */
    val genericList = mutableListOf<SettingsListCellViewModel>()

    /**
     * A Member state is matched by type and an Admin state by equality. Any other state hides the
     * pro cell.
     */
    private fun isProCellVisible(): Flow<Boolean> =
        _proMembershipRepository.proMembershipState.map { state ->
            state is ProMembershipState.Member || state == ProMembershipState.Admin
        }

    /**
     * Passed to the pro beta row as-is. The row, not this class, decides how a null count is
     * shown.
     */
    private fun getProCellEarlyAccessDaysRemaining(): Flow<Int?> =
        _proMembershipRepository.proEarlyAccessFreeTrialDaysRemaining

    /**
     * Must run on a thread that can block, because setListViewModels waits on runBlocking.
     * Clearing first matters: the build appends to genericList and copies its existing entries, so
     * skipping the clear would duplicate rows.
     */
    fun willShow(activity: AppCompatActivity) {
        trashItemList.clear()
        trashDescriptionList.clear()
        trashUpsellList.clear()
        genericList.clear()
        setListViewModels(activity)
        // Only the refresh runs off the caller's thread. The main-thread completion does nothing,
        // so no row depends on its result.
        Task.submit {
            ApplicationIntf.getUserManager()!!.attemptEmailStatusRefresh()
        }.completeOnMain {
        }
        // Checked after the rows are built, so the alert shows over an already filled screen.
        if (shouldShowSubscriptionCollision()) {
            showSubscriptionCollision(activity)
        }
    }

    /**
     * Both instants are read from preferences on every call.
     */
    private fun shouldShowSubscriptionCollision(): Boolean {
        val detected = _preferences.getInstant("SUBSCRIPTION_COLLISION_DETECTED")
        val alerted = _preferences.getInstant("SUBSCRIPTION_COLLISION_ALERTED")
        // Shows only when a collision is recorded and the user has not been alerted since. For
        // example, detected at 10:00 with an alert at 09:00 gives true. Once shown, the alert time
        // is after 10:00, so it gives false until a later detection is stored.
        return detected != null && (alerted == null || alerted < detected)
    }

    private fun showSubscriptionCollision(activity: AppCompatActivity) {
        // The alerted time is saved before the dialog appears, so later willShow calls skip the
        // alert even if this dialog is dismissed right away.
        _preferences.setInstant("SUBSCRIPTION_COLLISION_ALERTED", Instant.now())
        activity.showNoActionAlert(
            R.string.subscription_collision_title,
            R.string.subscription_collision_message,
        )
    }

    /**
     * Opens plan selection with the tapped plan preselected, tagged with a referrer per plan so
     * analytics can tell which ad cell was used.
     */
    fun onPlanAdTapped(activity: AppCompatActivity, plan: SubscriptionPlanType) {
        val referrer = when (plan) {
            SubscriptionPlanType.FAMILY -> AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS_FAMILY
            SubscriptionPlanType.INDIVIDUAL -> AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS_INDIVIDUAL
            SubscriptionPlanType.STORAGE -> AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS_STORAGE
        }
        activity.startActivity(
            PickPlanActivity.buildStartIntent(
                activity,
                offer = PickPlanViewModel.Offer.PlanSelection(plan.selectableType),
                referrer = referrer,
            ),
        )
    }

    /**
     * Runs on the calling thread and blocks it until the body finishes, including the nested
     * test-drive lookup. The trash lists are filled directly, while the main rows are collected in
     * a local list and appended to genericList at the end.
     */
    private fun setListViewModels(activity: AppCompatActivity) = runBlocking {
        // A copy of genericList, which willShow has just emptied, so this list normally starts
        // empty.
        val list = genericList.toMutableList()

        showPlanAds = false

        // Add the trash row
        if (_subscriptionPlanFeatures.showTrashSectionInSettingsEnabled) {
            // Opening the trash overview casts the activity to SettingsNavHost when tapped. An
            // activity that does not implement it throws ClassCastException at that point, not at
            // build time.
            val trashItem =
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.TRASH,
                    activity.getString(R.string.subscription_settings_trash),
                    _storageHubTrashUseCases.trashCountForActiveConversations,
                    R.drawable.settings_trash,
                    topDivider = true,
                    shouldStyleAsDebug = false,
                    showProBadge = false,
                    onTap = {
                        (activity as SettingsNavHost).settingsNavigationFlow.showTrashOverview(
                            AnalyticSchema.Properties.GlobalTrashScreenReferrer.SETTINGS,
                        )
                    },
                )
            trashItemList.add(trashItem)

            // Opens the storage learn-more page in whatever app handles an ACTION_VIEW intent for
            // that URL string.
            val trashDescription =
                SettingsCustomItemViewModel(SettingsItemType.TRASH_DESCRIPTION, showPaywall = false) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                MPApplication
                                    .getInstance()
                                    .appComponent
                                    .environment
                                    .storageHubLearnMoreUrl,
                            ),
                        ),
                    )
                }
            trashDescriptionList.add(trashDescription)

            // Marked with showPaywall and opens plan selection on the storage offer with the trash
            // referrer.
            val trashUpsell =
                SettingsCustomItemViewModel(SettingsItemType.TRASH_UPSELL, showPaywall = true) {
                    activity.startActivity(
                        PickPlanActivity.buildStartIntent(
                            activity,
                            offer = PickPlanViewModel.Offer.Storage,
                            AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS_TRASH,
                        ),
                    )
                }
            trashUpsellList.add(trashUpsell)
        }

        // Added to the main section only when the free pro beta flag is on. The badge count comes
        // from a boolean: true shows 1 and false shows 0.
        if (FeatureManager.freeProBetaAndroid.get()) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.PRO_BETA,
                    activity.getString(R.string.profile_pro_early_access),
                    _proMembershipRepository.showBadgeProEarlyAccessInSettings
                        .map {
                            if (it) 1 else 0
                        },
                    R.drawable.profile_pro_plan,
                    shouldStyleAsDebug = false,
                    showProCell = isProCellVisible(),
                    proCellEarlyAccessDaysRemaining = getProCellEarlyAccessDaysRemaining(),
                    onTap = {
                        activity.startActivity(
                            ProPlanSettingsScreenActivity.newIntent(
                                activity,
                                AnalyticSchema.Properties.ProSettingsReferrer.SETTINGS,
                            ),
                        )
                    },
                ),
            )
        }

        // Blocks until the test-drive check returns. Its result decides the first branch of the
        // subscription chain below.
        val isOnAnyTestDrive = runBlocking { _testDriveUseCases.isOnAnyTestDrive() }

        // This if/else-if chain adds at most one subscription row. The order sets priority: a test
        // drive with no current plan type comes first, then storage subscription, then Plus
        // subscription, then the Plus unlock offer. If none apply, no subscription row is added.
        if (isOnAnyTestDrive && _paidProductManager.getCurrentPlanType() == null) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.KEEP_PLUS,
                    activity.getString(R.string.subscription_settings_keep_plus),
                    _plusSubscriptionBadgeProvider.count,
                    R.drawable.profile_subscription_settings,
                    onTap = {
                        activity.startActivity(TestDriveSubscriptionSettingsActivity.buildStartIntent(activity))
                    },
                ),
            )
        } else if (_subscriptionPlanFeatures.showStorageSubscriptionEnabled) {
            // Has no badge count, unlike the Keep Plus and Plus subscription rows.
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.SUBSCRIPTION,
                    activity.getString(R.string.profile_subscription),
                    iconResId = R.drawable.profile_subscription_settings_blue,
                    onTap = {
                        activity.startActivity(SubscriptionSettingsActivity.buildStartIntent(activity))
                    },
                ),
            )
        } else if (_subscriptionPlanFeatures.showPlusSubscriptionEnabled) {
            // This row's tap handler reads the guest pass state at tap time, not at build time.
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.PLUS_SUBSCRIPTION,
                    activity.getString(R.string.profile_plus_subscription),
                    _plusSubscriptionBadgeProvider.count,
                    R.drawable.profile_subscription_settings,
                    onTap = {
                        if (_paidProductManager.hasActiveGuestPass) {
                            // A user with an active guest pass goes to the pass settings screen,
                            // and the badge flag stays as it is.
                            activity.startActivity(SubscriptionActivePassSettingsActivity.buildStartIntent(activity))
                        } else {
                            // Clears the Plus subscription badge preference before opening
                            // settings, so a later badge count can drop once the user has visited.
                            _preferences.setBoolean("SHOW_PLUS_SUBSCRIPTION_BADGE_IN_SETTINGS", false)
                            activity.startActivity(SubscriptionSettingsActivity.buildStartIntent(activity))
                        }
                    },
                ),
            )
        } else if (_subscriptionPlanFeatures.unlockMarcoPoloPlusEnabled) {
            // With compose settings on, no row is added here. The UI shows the plan ad cells
            // instead, and taps go through onPlanAdTapped.
            if (FeatureManager.composeSettingsAndroid.get()) {
                showPlanAds = true
            } else {
                // The row title offers a free trial only when one is available for the DEFAULT
                // plan type. Either way, the tap opens the storage offer with the generic settings
                // referrer.
                val tryAMarcoPoloTitle = if (_paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.DEFAULT)) {
                    R.string.profile_try_plus_free
                } else {
                    R.string.profile_try_plus
                }

                list.add(
                    SettingsListCellViewModel(
                        SettingsListCellViewModel.AnalyticsRowTitle.PICK_YOUR_PLAN,
                        activity.getString(tryAMarcoPoloTitle),
                        iconResId = R.drawable.profile_subscription_settings,
                        onTap = {
                            activity.startActivity(
                                PickPlanActivity.buildStartIntent(
                                    activity,
                                    offer = PickPlanViewModel.Offer.Storage,
                                    referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                                ),
                            )
                        },
                    ),
                )
            }
        }

        // Always present, so the main section is never empty and the first-row marking below
        // always applies.
        list.add(
            SettingsListCellViewModel(
                SettingsListCellViewModel.AnalyticsRowTitle.HELP_ABOUT_US,
                activity.getString(R.string.profile_help_and_about_us),
                _helpAndAboutUsSettingsBadgeProvider.count,
                R.drawable.profile_help,
                onTap = {
                    activity.startActivity(BaseActivityLoadIntent(activity, AboutUsActivity::class.java))
                },
            ),
        )

        // The public beta, swag store, social health, hiring and debug links are passed straight
        // to the Intent constructor, which takes a Uri.
        if (FeatureManager.joinPublicBetaAndroid.get()) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.PUBLIC_BETA,
                    activity.getString(R.string.join_public_beta),
                    iconResId = R.drawable.profile_marco_polo,
                    onTap = {
                        val url =
                            MPApplication
                                .getInstance()
                                .environment!!
                                .joinPublicBetaUrl
                        activity.startActivity(Intent(Intent.ACTION_VIEW, url))
                    },
                ),
            )
        }

        // Styled as debug when the swag store row is absent, so the privacy row takes the styling
        // that the swag store row would otherwise carry.
        list.add(
            SettingsListCellViewModel(
                SettingsListCellViewModel.AnalyticsRowTitle.PRIVACY,
                activity.getString(R.string.profile_privacy),
                _privacySettingsBadgeProvider.count,
                R.drawable.profile_privacy,
                shouldStyleAsDebug = !FeatureManager.swagStoreAndroid.get(),
                onTap = {
                    (activity as SettingsNavHost).settingsNavigationFlow.privacySettingRowClickedInSettings()
                },
            ),
        )

        // Swag Store Link
        if (FeatureManager.swagStoreAndroid.get()) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.SWAG_STORE,
                    activity.getString(R.string.profile_swag_store),
                    iconResId = R.drawable.profile_swag_store,
                    shouldStyleAsDebug = true,
                    onTap = {
                        val url =
                            MPApplication
                                .getInstance()
                                .environment!!
                                .swagStoreUrl
                        activity.startActivity(Intent(Intent.ACTION_VIEW, url))
                    },
                ),
            )
        }

        // Social Health Event
        if (FeatureManager.socialHealthEventAndroid.get()) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.SOCIAL_HEALTH_EVENT,
                    activity.getString(R.string.profile_social_health_event),
                    iconResId = R.drawable.profile_events,
                    topDivider = true,
                    onTap = {
                        MPApplication
                            .getInstance()
                            .appComponent
                            .analyticTracker
                            ?.track(
                                AnalyticSchema.SocialHealth.Open(
                                    landingPageReferrer = AnalyticSchema.Properties.LandingPageReferrer.SETTINGS,
                                ),
                            )

                        val url =
                            MPApplication
                                .getInstance()
                                .environment!!
                                .eventsURL
                        activity.startActivity(Intent(Intent.ACTION_VIEW, url))
                    },
                ),
            )
        }

        // Gets a top divider only when the social health row, which draws its own divider, is
        // absent. This keeps exactly one divider above this group.
        list.add(
            SettingsListCellViewModel(
                SettingsListCellViewModel.AnalyticsRowTitle.NOTIFICATIONS,
                activity.getString(R.string.profile_notifications),
                iconResId = R.drawable.profile_notifications,
                topDivider = !FeatureManager.socialHealthEventAndroid.get(),
                onTap = {
                    (activity as SettingsNavHost).settingsNavigationFlow.showNotificationPreferenceCenter(
                        AnalyticSchema.Properties.NotificationPreferenceCenterReferrer.SETTINGS,
                    )
                },
            ),
        )

        // Shown when bookmarks are enabled for the plan or the user already has bookmarked
        // messages, so existing bookmarks stay reachable after the feature is turned off.
        if (_subscriptionPlanFeatures.bookmarksEnabled ||
            Message.getBookmarkedMessagesCount() > 0
        ) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.BOOKMARKED_POLOS,
                    activity.getString(R.string.profile_bookmarked_polos),
                    iconResId = R.drawable.profile_bookmarks,
                    onTap = {
                        activity.startActivity(BookmarkedPolosListActivity.buildStartIntent(activity))
                    },
                ),
            )
        }

        list.add(
            SettingsListCellViewModel(
                SettingsListCellViewModel.AnalyticsRowTitle.ADVANCED,
                activity.getString(R.string.profile_advanced),
                iconResId = R.drawable.profile_advanced,
                shouldStyleAsDebug = true,
                onTap = {
                    activity.startActivity(AdvancedSettingsActivity.buildStartIntent(activity))
                },
            ),
        )

        // Both the hiring and share story rows depend on values read synchronously from the pro
        // beta activation use cases.
        if (_proBetaActivationUseCases.isSettingsWereHiringEnabledValue()) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.WERE_HIRING,
                    activity.getString(R.string.were_hiring),
                    iconResId = R.drawable.profile_marco_polo,
                    topDivider = true,
                    onTap = {
                        val url =
                            MPApplication
                                .getInstance()
                                .environment!!
                                .wereHiringUrl
                        activity.startActivity(Intent(Intent.ACTION_VIEW, url))
                    },
                ),
            )
        }

        // If the environment has no share story URL, the tap returns from the handler without
        // starting anything.
        if (_proBetaActivationUseCases.isSettingsShareStoryEnabledValue()) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.SHARE_MP_STORY,
                    activity.getString(R.string.settings_share_marco_polo_story),
                    iconResId = R.drawable.profile_share,
                    shouldStyleAsDebug = true,
                    onTap = {
                        val url =
                            MPApplication
                                .getInstance()
                                .environment!!
                                .shareStoryUrl
                                ?: return@SettingsListCellViewModel
                        activity.startActivity(Intent(Intent.ACTION_VIEW, url))
                    },
                ),
            )
        }

        // Debug Menu
        if (MPApplication.getInstance().environment!!.buildFlavor == BuildFlavor.DEV) {
            // The three debug rows appear only in the DEV flavor. They use hard-coded English
            // titles and the NONE analytics title.
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.NONE,
                    "Debug",
                    iconResId = R.drawable.profile_debug,
                    topDivider = true,
                    onTap = {
                        activity.startActivity(BaseActivityLoadIntent(activity, DebugActivity::class.java))
                    },
                ),
            )
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.NONE,
                    "Feature Flags",
                    iconResId = R.drawable.profile_feature_flags,
                    onTap = {
                        activity.startActivity(
                            FeatureFlagActivity.buildStartIntent(
                                activity,
                            ),
                        )
                    },
                ),
            )
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.NONE,
                    "Amplitude XP Flag Overrides",
                    iconResId = R.drawable.profile_feature_flags,
                    onTap = {
                        activity.startActivity(BaseActivityLoadIntent(activity, AmplitudeXPsActivity::class.java))
                    },
                ),
            )
        }

        // Gated by the transcripts notification opt-in flag, not by the build flavor, so it can
        // appear in any build.
        if (FeatureManager.transcriptsNotificationOptInAndroid.get()) {
            list.add(
                SettingsListCellViewModel(
                    SettingsListCellViewModel.AnalyticsRowTitle.NONE,
                    "Under development",
                    iconResId = R.drawable.profile_under_development,
                    shouldStyleAsDebug = true,
                    onTap = {
                        activity.startActivity(UnderDevelopmentSettingsActivity.buildStartIntent(activity))
                    },
                ),
            )
        }

        // Only the first row of the main section is marked, using a copy of it. The trash rows
        // live in separate lists and are never marked.
        if (list.isNotEmpty()) {
            list[0] =
                list[0].copy(
                    isFirstInSection = true,
                )
        }

        // Appends rather than replaces, which is why willShow must clear genericList first.
        genericList.addAll(list)
    }
}
