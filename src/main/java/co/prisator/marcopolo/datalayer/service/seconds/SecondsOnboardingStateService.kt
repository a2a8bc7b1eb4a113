/*
 * Moves the stored growth user state forward, based on whether a seconds refresh has finished and
 * whether the current user has any seconds or subscriptions. The three signals are combined into
 * DataRefresh values. start collects them in the given scope, computes the next state from the
 * stored one, runs side effects and analytics for that state, then stores it. A user with no data
 * stays at NONE until secondsHaveBeenRefreshed is called, because the collector ignores refreshes
 * that have neither data nor a completed refresh. Entering CURRENT also emits on onRefreshNeeded.
 */
package co.prisator.marcopolo.datalayer.service.seconds

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.pass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Seconds onboarding service. Handles user state advancement.
 */
object SecondsOnboardingStateService : LogProducer {

    /**
     * hasPerformedRefresh is kept apart from hasData so that a finished refresh with no data can
     * be told apart from a refresh that has not run yet.
     */
    data class DataRefresh(val hasPerformedRefresh: Boolean, val hasSeconds: Boolean, val hasSubscriptions: Boolean) {
        val hasData: Boolean
            get() = hasSeconds || hasSubscriptions
    }

    /**
     * Starts false, and the shown code only ever sets it to true, through
     * secondsHaveBeenRefreshed.
     */
    private val hasPerformedSecondsRefresh: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    private val secondRepository: SecondRepository by lazy { SecondRepository() }
    private val subscriptionRepository: SecondsSubscriptionRepository by lazy { SecondsSubscriptionRepository() }
    private val growthRepository: SecondsGrowthRepository by lazy { SecondsGrowthRepository() }

    private val hasSeconds: Flow<Boolean> by lazy {
        // Emits true whenever a latest second exists, and distinctUntilChanged drops updates that
        // do not change whether one is present.
        secondRepository.latestForCurrentUser.map { it != null }.distinctUntilChanged()
    }
    private val hasSubscriptions: Flow<Boolean> by lazy {
        // Hidden subscriptions count as well, so a user whose only subscriptions are hidden still
        // has data.
        subscriptionRepository.getAllSubscriptions(includeHidden = true)
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
    }

    val dataRefresh: Flow<DataRefresh> by lazy {
        // combine emits only once all three flows have emitted, and again on any change after
        // that. distinctUntilChanged compares the data class, so a repeat with equal flags is
        // dropped.
        combine(
            hasPerformedSecondsRefresh,
            hasSeconds,
            hasSubscriptions
        ) { hasPerformedRefresh: Boolean, hasSeconds: Boolean, hasSubs: Boolean ->
            DataRefresh(hasPerformedRefresh, hasSeconds, hasSubs)
        }.distinctUntilChanged()
    }

    private val _onRefreshNeeded: MutableSharedFlow<Unit> by lazy {
        // Replaying one Unit, new collectors receive Unit as soon as they subscribe, and each
        // later emit reaches them too, where a state flow would drop an equal value.
        MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }
    }
    /**
     * Exposes the same instance as _onRefreshNeeded, so emits from start reach its collectors.
     */
    val onRefreshNeeded: MutableSharedFlow<Unit> by lazy { _onRefreshNeeded }

    /**
     * Each call launches a collector in scope, and that collector runs until the scope is
     * cancelled.
     */
    fun start(scope: CoroutineScope) {
        dataRefresh
            // only act once there is data or a refresh has completed
            .filter { it.hasData || it.hasPerformedRefresh }
            .onEach { refresh ->
                val state = computeUserState(
                    previous = growthRepository.growthModel.first().userState,
                    hasData = refresh.hasData
                ) ?: return@onEach
                // Reached only when computeUserState returned a state; a null result skips the
                // side effects and the state write.
                log.info("initializing state=${state.name} hasSeconds=${refresh.hasSeconds} hasSubscriptions=${refresh.hasSubscriptions}")

                @Suppress("WhenWithOnlyElse")
                when (state) {
                    SecondsGrowthRoom.UserState.CURRENT -> {
                        // Subscriptions decide the source. For example, hasSeconds=true with
                        // hasSubscriptions=false gives COLD, while hasSubscriptions=true gives
                        // SUBSCRIPTION whatever hasSeconds is.
                        val source = when {
                            refresh.hasSubscriptions -> SecondsGrowthRoom.ViralSource.SUBSCRIPTION
                            else -> SecondsGrowthRoom.ViralSource.COLD
                        }
                        growthRepository.setViralSource(source)
                        log.info("enable from sync - viralSource=${source.name}")
                        if (FeatureManager.scrapbookTheme.get()) {
                            // When the flag is on, the default referrer is FEATURE_FLAG with no
                            // referring user.
                            growthRepository.initializeDefaultReferrer(SecondsGrowthRoom.Referrer.FEATURE_FLAG, null)
                        }
                        // The model is read after the viral source and referrer writes above, and
                        // its referrer and referring user id go into the report.
                        growthRepository.growthModel.first().let {
                            reportSecondsEnabled(refresh, source, it.referrer, it.referringUserXid)
                        }
                        pass
                        // Emitted after the analytics are reported. With replay of one, collectors
                        // that subscribe later still receive it.
                        _onRefreshNeeded.emit(Unit)
                    }
                    // An existing user only gets the upgrade report, with no viral source or
                    // referrer set.
                    SecondsGrowthRoom.UserState.EXCLUDED -> {
                        reportSecondsUpgrade(refresh)
                    }
                    else -> { }
                }
                // Stored after the side effects; the next emission then reads it as previous.
                growthRepository.setUserState(state)
            }.launchIn(scope)
    }
    /**
     * Trace: NONE with data gives EXCLUDED. NONE without data gives CANDIDATE, or CURRENT if the
     * flag is on. CANDIDATE with data or the flag gives CURRENT, otherwise null. Any other
     * previous state gives null, so EXCLUDED and CURRENT never change here.
     */
    private fun computeUserState(previous: SecondsGrowthRoom.UserState, hasData: Boolean): SecondsGrowthRoom.UserState? {
        /**
         * After the first refresh, either we have data (existing user) or we do not (candidate).
         */
        val firstAfterRefresh = if (previous == SecondsGrowthRoom.UserState.NONE) {
            when {
                hasData -> {
                    log.info("existing user - userState=excluded")
                    SecondsGrowthRoom.UserState.EXCLUDED
                }
                else -> {
                    log.info("refresh complete, no data - userState=candidate")
                    SecondsGrowthRoom.UserState.CANDIDATE
                }
            }
        } else {
            null
        }
        /**
         * A candidate is enabled once it has data or the feature flag is on.
         */
        val advanceCandidate = if (previous == SecondsGrowthRoom.UserState.CANDIDATE || firstAfterRefresh == SecondsGrowthRoom.UserState.CANDIDATE) {
            // The flag is read on every evaluation, so turning it on enables a waiting candidate
            // at the next emission, even one without data.
            val featureFlag = FeatureManager.scrapbookTheme.get()
            when {
                hasData || featureFlag -> {
                    log.info("enabling candidate hasData=$hasData featureFlag=$featureFlag")
                    SecondsGrowthRoom.UserState.CURRENT
                }
                else -> null
            }
        } else {
            null
        }
        // An advance to CURRENT takes precedence over the first-refresh result, so NONE can go
        // straight to CURRENT in one step.
        return advanceCandidate ?: firstAfterRefresh
    }
    private fun reportSecondsEnabled(
        refresh: DataRefresh,
        viralSource: SecondsGrowthRoom.ViralSource,
        referrer: SecondsGrowthRoom.Referrer?,
        referringUserXid: String?
    ) {
        // When analyticTracker is null, neither event is tracked and no error is raised.
        MPApplication.getInstance().appComponent.analyticTracker?.track(
            AnalyticSchema.Sec.TabEnable(
                secondsEnabled = true,
                secondsViralSource = viralSource.analyticValue,
                secondsTabReferrer = referrer?.analyticValue,
                secondsReferringUser = referringUserXid
            )
        )
        MPApplication.getInstance().appComponent.analyticTracker?.track(
            AnalyticSchema.Sec.TabV4Init(
                secondsEnabled = true,
                hasSeconds = refresh.hasSeconds,
                hasSubscriptions = refresh.hasSubscriptions,
                secondsViralSource = viralSource.analyticValue,
                secondsTabReferrer = referrer?.analyticValue,
            )
        )
    }

    private fun reportSecondsUpgrade(
        refresh: DataRefresh
    ) {
        // Sends only TabV4Init, with referrer UPGRADE and no viral source, unlike the enabled
        // report, which sends two events.
        MPApplication.getInstance().appComponent.analyticTracker?.track(
            AnalyticSchema.Sec.TabV4Init(
                secondsEnabled = true,
                hasSeconds = refresh.hasSeconds,
                hasSubscriptions = refresh.hasSubscriptions,
                secondsViralSource = null,
                secondsTabReferrer = AnalyticSchema.Properties.SecondsTabReferrer.UPGRADE
            )
        )
    }

    /**
     * Setting the value makes dataRefresh emit with hasPerformedRefresh true, which lets a user
     * without data pass the filter in start.
     */
    fun secondsHaveBeenRefreshed() {
        hasPerformedSecondsRefresh.value = true
    }
}
