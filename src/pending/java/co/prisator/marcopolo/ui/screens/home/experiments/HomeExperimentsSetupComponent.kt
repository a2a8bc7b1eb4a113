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
            appComponent.getHomeViewModelV1()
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
        preferences = appComponent.getPreferences()
    )

    private fun getFamilyGroupUseCasesActivated() = FamilyGroupUseCasesActivated(
        conversationDao = appComponent.getConversationDao(),
        resourceManager = appComponent.getResourceManager(),
        familyGroupDataSource = getFamilyGroupDataSource(),
        conversationListAnalytics = appComponent.getConversationListAnalytics()
    )

    /**
     * The highlighted-conversation repository is passed as the only listener, so it alone is told
     * when Home becomes active.
     */
    private fun getHomeLifeCycleListeners() = HomeLifeCycleListeners(
        appComponent.getHighlightedConversationsExperimentSetup().getHighlightedConversationRepository()
    )

    /**
     * familyGroupUseCases goes back through getFamilyGroupUseCases, which checks the flag again
     * instead of always building the activated version.
     */
    private fun getHomeViewModelV2() = HomeViewModelV2(
        conversationUserDao = appComponent.getConversationUserDao(),
        conversationPushHighlightDao = appComponent.getConversationPushHighlightDao(),
        suggestedFriendsUseCases = appComponent.getSuggestedFriendsUseCases(),
        familyGroupUseCases = getFamilyGroupUseCases(),
        preferences = appComponent.getPreferences(),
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
