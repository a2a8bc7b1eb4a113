/*
 * Builds the Home screen's family-group use cases, view model and family-group cell inflater. When
 * the killFamilyGroupAndroid flag is on, it hands out no-op or V1 versions; otherwise it hands out
 * the activated or V2 versions. Every public call reads the flag again and creates new objects
 * from the AppComponent's dependencies, so nothing is cached or shared between callers.
 */
package co.prisator.marcopolo.ui.screens.home.experiments

import androidx.fragment.app.Fragment
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.data.FamilyGroupDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupUseCases
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.experiments.FamilyGroupUseCasesActivated
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.experiments.FamilyGroupUseCasesNoOp
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.FamilyGroupCellInflater
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.experiments.FamilyGroupCellInflaterActivated
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.experiments.FamilyGroupCellInflaterNoOp
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeViewModel
import co.prisator.marcopolo.ui.screens.home.main.ui.experiments.HomeLifeCycleListeners
import co.prisator.marcopolo.ui.screens.home.main.ui.experiments.HomeViewModelV2

/**
 * The use case for this class is to simplify experiments setup and maintainance.
 */
class HomeExperimentsSetupComponent constructor(
    private val appComponent: AppComponent
) {

    /**
     * Each call returns a new instance, so two callers never share family-group state through this
     * method.
     */
    fun getFamilyGroupUseCases(): FamilyGroupUseCases {
        return if (FeatureManager.killFamilyGroupAndroid.get()) {
            FamilyGroupUseCasesNoOp()
        } else {
            getFamilyGroupUseCasesActivated()
        }
    }

    /**
     * With the flag on, the V1 model comes ready-made from appComponent; only the V2 path is
     * assembled here.
     */
    fun getHomeViewModel(): HomeViewModel {
        return if (FeatureManager.killFamilyGroupAndroid.get()) {
            appComponent.homeViewModelV1
        } else {
            getHomeViewModelV2()
        }
    }

    /**
     * The fragment is only used by the activated inflater; the no-op path ignores it.
     */
    fun createFamilyGroupCellInflater(fragment: Fragment): FamilyGroupCellInflater {
        return if (FeatureManager.killFamilyGroupAndroid.get()) {
            FamilyGroupCellInflaterNoOp()
        } else {
            createFamilyGroupCellActivated(fragment)
        }
    }

    private fun getFamilyGroupDataSource() = FamilyGroupDataSource(
        preferences = appComponent.preferences
    )

    private fun getFamilyGroupUseCasesActivated() = FamilyGroupUseCasesActivated(
        conversationDao = appComponent.conversationDao,
        resourceManager = appComponent.resourceManager,
        familyGroupDataSource = getFamilyGroupDataSource(),
        conversationListAnalytics = appComponent.conversationListAnalytics
    )

    /**
     * The highlighted-conversation repository is passed as the only listener, so it alone is told
     * when Home becomes active.
     */
    private fun getHomeLifeCycleListeners() = HomeLifeCycleListeners(
        appComponent.highlightedConversationsExperimentSetup.getHighlightedConversationRepository()
    )

    /**
     * familyGroupUseCases goes back through getFamilyGroupUseCases, which checks the flag again
     * instead of always building the activated version.
     */
    private fun getHomeViewModelV2() = HomeViewModelV2(
        conversationUserDao = appComponent.conversationUserDao,
        conversationPushHighlightDao = appComponent.conversationPushHighlightDao,
        suggestedFriendsUseCases = appComponent.suggestedFriendsUseCases,
        familyGroupUseCases = getFamilyGroupUseCases(),
        preferences = appComponent.preferences,
        homeLifecycleListeners = getHomeLifeCycleListeners()
    )

    /**
     * The inflater gets its own use-cases instance, separate from any one held by the view model.
     */
    private fun createFamilyGroupCellActivated(fragment: Fragment) =
        FamilyGroupCellInflaterActivated(
            fragment,
            getFamilyGroupUseCases()
        )
}
