/*
 * Builds the home screen's view models, use cases and cell inflater by hand from dependencies
 * exposed by the app-level component. Each getter constructs a new object on every call, so the
 * view model and the inflater get separate FamilyGroupUseCases instances, each with its own data
 * source. Nothing is cached here beyond the appComponent reference.
 */
package co.prisator.marcopolo.ui.screens.home.di

import androidx.fragment.app.Fragment

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.data.FamilyGroupDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.FamilyGroupCellInflater
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeLifeCycleListeners
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeLifecycleListener
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeViewModel
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.domain.ProPlanPeopleUseCases
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleViewModel

@Suppress("TooManyFunctions")
class HomeComponent(private val appComponent: AppComponent) {

    /**
     * Wraps the app's preferences, and a new wrapper is made for each use-case instance.
     */
    private fun getFamilyGroupDataSource() = FamilyGroupDataSource(appComponent.preferences)

    fun getFamilyGroupUseCases() = FamilyGroupUseCases(
        conversationDao = appComponent.conversationDao,
        resourceManager = appComponent.resourceManager,
        dataSource = getFamilyGroupDataSource(),
        analytics = appComponent.conversationListAnalytics
    )

    /**
     * Calls getFamilyGroupUseCases and getHomeLifeCycleListeners, so this view model gets fresh
     * instances of both.
     */
    fun getHomeViewModel() = HomeViewModel(
        conversationUserDao = appComponent.conversationUserDao,
        pushHighlightDao = appComponent.conversationPushHighlightDao,
        suggestedFriendsUseCases = appComponent.suggestedFriendsUseCases,
        familyGroupUseCase = getFamilyGroupUseCases(),
        preferences = appComponent.preferences,
        lifecycleListeners = getHomeLifeCycleListeners(),
        subscriptionFeaturesUseCases = appComponent.subscriptionFeaturesUseCases
    )

    /**
     * Takes the hosting fragment from the caller. The use cases passed in are a fresh instance,
     * not the one held by the home view model.
     */
    fun createFamilyGroupCellInflater(fragment: Fragment): FamilyGroupCellInflater {
        return FamilyGroupCellInflater(
            fragment = fragment,
            useCase = getFamilyGroupUseCases(),
            proBetaActivationUseCases = appComponent.proBetaActivationUseCases
        )
    }

    /**
     * Spreads a one-element array into the vararg constructor, so the highlighted-conversation
     * repository is the only listener passed.
     */
    private fun getHomeLifeCycleListeners() = HomeLifeCycleListeners(
        *arrayOf<HomeLifecycleListener>(
            appComponent.highlightedConversationsExperimentSetup
                .highlightedConversationRepository
        )
    )

    fun getProPlanPeopleUseCases() = ProPlanPeopleUseCases(
        proMembershipRepository = appComponent.proMembershipRepository,
        mapper = appComponent.proPlanMemberMapper,
        conversationRepository = appComponent.conversationRepository
    )

    /**
     * Analytics come from the static AnalyticComponent, not from appComponent.
     */
    fun getProPlanPeopleViewModel() = ProPlanPeopleViewModel(
        useCases = getProPlanPeopleUseCases(),
        analyticTracker = AnalyticComponent.analyticTracker
    )

}
