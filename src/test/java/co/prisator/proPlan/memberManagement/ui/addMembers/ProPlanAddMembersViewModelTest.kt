package co.prisator.proPlan.memberManagement.ui.addMembers

import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.proMembership.data.ProMembershipWebService.ProMembershipUpdateTeamMembersException
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.itemSelection.presentation.SelectionEvent
import co.prisator.designsystem.toast.ToastState
import co.prisator.hbmx.MockContactsPermissionLevelProvider
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.R
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.domain.AddMemberInviteData
import co.prisator.proPlan.memberManagement.domain.AddUserResult
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ProPlanAddMembersViewModelTest {
    private val dispatcher = UnconfinedTestDispatcher()

    @After
    fun tearDown() {
        Dispatchers.resetMain()
    }

    @Test
    fun finishingTheSelectionAddsTheSelectedUsersAndAFullPlanGetsItsOwnMessage() = runTest(dispatcher) {
        Dispatchers.setMain(dispatcher)
        val useCases = FullPlanUseCases()
        val viewModel = ProPlanAddMembersViewModel(
            useCases = useCases,
            analyticTracker = MockAnalyticTracker(),
            trackingData = ProPlanAddMembersTrackingData.proPlanManagement,
            contactsPermissionLevelProvider = MockContactsPermissionLevelProvider(),
        )
        val users = listOf(user("a"), user("b"))

        viewModel.selectionModel.select(users)
        viewModel.selectionModel.onSelectEvent(SelectionEvent.OnFinish())

        assertEquals(users.map { it.id }, useCases.addedIds)
        val toast = viewModel.toastState.value as ToastState.Text
        assertEquals(
            R.string.pro_plan_member_management_member_limit_exceeded,
            (toast.text as UIText.FromRes).resObj.resId,
        )
        // The sheet closes once the failure toast has been shown for its two seconds.
        testScheduler.advanceUntilIdle()
        assertEquals(ProPlanAddMembers.Action.Dismiss, viewModel.action.stateFlow.value?.data)
    }

    private fun user(xid: String) = SelectUsersUser(
        id = UserIdType(UserXid(xid)),
        shortTitle = xid,
        fullTitle = xid,
        imageUrl = null,
        subscriptionLevel = UserSubscriptionLevel.Registered,
    )

    private class FullPlanUseCases : ProPlanManagementUseCases {
        var addedIds: List<UserIdType> = emptyList()

        override val proSection: Flow<ProPlanManagementSection> = emptyFlow()
        override val nonProRegisteredUsersSection: Flow<List<SelectableUsersSection>> = flowOf(emptyList())
        override val nonProContactsSection: Flow<List<SelectableUsersSection>> = flowOf(emptyList())
        override val earlyAccessRemainingDays: Flow<Int?> = flowOf(null)

        override suspend fun sync() = Unit

        override suspend fun removeUsers(xids: Set<UserXid>): Result<Set<UserXid>> = error("not used")

        override suspend fun addUser(
            id: UserIdType,
            creationLocation: ConversationCreationLocation,
            contactsPermissionLevel: ContactsPermissionLevel,
            referrer: AnalyticSchema.Properties.ProPlanManagementReferrer,
        ): Result<UserXid> = error("not used")

        override suspend fun addUsers(
            ids: List<UserIdType>,
            creationLocation: ConversationCreationLocation,
            contactsPermissionLevel: ContactsPermissionLevel,
            referrer: AnalyticSchema.Properties.ProPlanManagementReferrer,
        ): Result<AddUserResult> {
            addedIds = ids
            return Result.failure(ProMembershipUpdateTeamMembersException.MemberLimitExceeded())
        }

        override fun proMembersThatLeftSinceLastNotifyTitle(): Flow<List<String>> = flowOf(emptyList())

        override suspend fun resetProMembersThatLeftSinceLastNotify() = Unit

        override suspend fun getInviteData(recipientId: UserXid): AddMemberInviteData = AddMemberInviteData.Empty
    }
}
