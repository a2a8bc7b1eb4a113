/*
 * Tests ProPlanManagementScreenViewModel's search and its removal of several members, against a
 * fake use cases class. The fake serves three members through proSection and records the xids
 * passed to removeUsers. A collector keeps queryFilteredSection active while its value is read.
 * The query "ALI" must keep Alice Moss and Malika Ray. After all three members are selected and
 * removal is confirmed, the fake must hold every xid. The toast must then use the plural removal
 * string, naming the first member and counting the rest.
 */
package co.prisator.proPlan.memberManagement.ui

import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.toast.ToastState
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.R
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.domain.AddMemberInviteData
import co.prisator.proPlan.memberManagement.domain.AddUserResult
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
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
class ProPlanManagementScreenViewModelTest {
    /**
     * One unconfined dispatcher serves as both Main and the runTest dispatcher, so launched
     * coroutines and Main work run at once, in call order.
     */
    private val dispatcher = UnconfinedTestDispatcher()

    @After
    fun tearDown() {
        Dispatchers.resetMain()
    }

    @Test
    fun searchKeepsMatchingMembersAndRemovingSeveralNamesOneAndCountsTheRest() = runTest(dispatcher) {
        // Main is set inside the test and reset in tearDown, so a failing test still restores it.
        Dispatchers.setMain(dispatcher)
        val members = listOf(member("1", "Alice Moss"), member("2", "Bob Stone"), member("3", "Malika Ray"))
        val useCases = FakeUseCases(members)
        val viewModel = ProPlanManagementScreenViewModel(
            ProPlanAddMembersTrackingData.proPlanManagement,
            useCases,
            MockAnalyticTracker(),
        )
        // Collects for the whole test so the flow is active while its value is read; it is
        // cancelled at the end, because runTest waits for child coroutines and this collection
        // never completes.
        val collector = launch { viewModel.queryFilteredSection.collect {} }

        // Both "Alice Moss" and "Malika Ray" contain "ali" ignoring case, and "Bob Stone" does
        // not, so the match is case-insensitive and may fall inside a name.
        viewModel.onEvent(ProPlanManagementScreenViewModel.Event.OnQueryChange("ALI"))
        assertEquals(
            listOf("Alice Moss", "Malika Ray"),
            viewModel.queryFilteredSection.value!!.members.map { it.userTitle },
        )

        // Selects all three members, including Bob Stone, who is hidden by the current query.
        members.forEach { viewModel.onEvent(ProPlanManagementScreenViewModel.Event.OnMemberSelected(it)) }
        // Called directly rather than through an event, standing in for the user confirming the
        // removal dialog.
        viewModel.onRemoveMembersConfirmed()

        // All three xids reach the fake's removeUsers, including Bob Stone's, although the query
        // hides him.
        assertEquals(members.map { it.uxid }.toSet(), useCases.removed)
        val toast = viewModel.toast.value as ToastState.Text
        val text = (toast.text as UIText.FromRes).resObj
        // With more than one member removed, the toast uses the plural string rather than a
        // single-member one.
        assertEquals(R.string.pro_plan_member_management_remove_members_plural, text.resId)
        // The arguments are the first member's title and the count of the others: three removed
        // minus one named gives 2.
        assertEquals(listOf("Alice Moss", 2), text.formatArgs.toList())
        collector.cancel()
    }

    /**
     * uid is parsed from the same id string, so ids passed here must be numeric.
     */
    private fun member(id: String, title: String) = ProPlanMember(
        uxid = UserXid(id),
        uid = UserId(id.toLong()),
        userTitle = title,
        imageUrl = null,
        subscriptionLevel = UserSubscriptionLevel.Pro,
        isCurrentUser = false,
        isRegistered = true,
    )

    /**
     * Serves a fixed member list and records removals; the add members are unused here and throw
     * if called.
     */
    private class FakeUseCases(members: List<ProPlanMember>) : ProPlanManagementUseCases {
        // Holds the xids from the last removeUsers call, and stays empty until one happens.
        var removed: Set<UserXid> = emptySet()

        // Member count and seats used both equal the list size, with no seat limit.
        override val proSection = MutableStateFlow(
            ProPlanManagementSection(
                admin = null,
                memberCount = members.size,
                seatsUsed = members.size,
                maxSeatCount = null,
                maximumSeatCountExceeded = false,
                members = members,
            )
        )
        override val nonProRegisteredUsersSection: Flow<List<SelectableUsersSection>> = flowOf(emptyList())
        override val nonProContactsSection: Flow<List<SelectableUsersSection>> = flowOf(emptyList())
        override val earlyAccessRemainingDays: Flow<Int?> = flowOf(null)

        override suspend fun sync() = Unit

        // Records the requested xids and reports all of them as removed successfully.
        override suspend fun removeUsers(xids: Set<UserXid>): Result<Set<UserXid>> {
            removed = xids
            return Result.success(xids)
        }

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
        ): Result<AddUserResult> = error("not used")

        override fun proMembersThatLeftSinceLastNotifyTitle(): Flow<List<String>> = flowOf(emptyList())

        override suspend fun resetProMembersThatLeftSinceLastNotify() = Unit

        // Returns Empty invite data, so a call to it does not fail.
        override suspend fun getInviteData(recipientId: UserXid): AddMemberInviteData = AddMemberInviteData.Empty
    }
}
