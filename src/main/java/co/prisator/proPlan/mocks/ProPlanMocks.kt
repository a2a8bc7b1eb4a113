/*
 * Builds fixed sample data for the pro plan screens: users, members, sections and view models. The
 * builders feed each other: selectedUsers supplies items to the section builders, proPlanMembers
 * feeds proPlanManagementSection, and getOnMarcoPoloSections feeds the search model factory in
 * addMembersModel. Each function call builds new lists. The only shared state is
 * adminOnboardingViewModel. No call has to come before another.
 */
package co.prisator.proPlan.mocks

import androidx.annotation.VisibleForTesting
import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.itemSelection.domain.SectionTitle
import co.prisator.designsystem.itemSelection.mocks.MockSearchSelectableItemsUIModel
import co.prisator.designsystem.itemSelection.presentation.MockSelectionUIModel
import co.prisator.hbmx.MockContactsPermissionLevelProvider
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.mocks.MockProBetaAdminOnboardingViewModel
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import co.prisator.proPlan.memberManagement.ui.addMembers.ProPlanAddMembersViewModel

object ProPlanMocks {

    /**
     * Created once, when the object is first used, and then shared by every caller. The builder
     * functions below make new values on each call instead.
     */
    val adminOnboardingViewModel = MockProBetaAdminOnboardingViewModel()

    // Cycles through the subscription levels by index
    fun badge(i: Int): UserSubscriptionLevel {
        val entries = UserSubscriptionLevel.entries
        // The index must be zero or more, because a negative i gives a negative remainder. With n
        // levels, i = n wraps back to the first level and i = n + 1 to the second.
        return entries[i % entries.size]
    }

    /**
     * Every user gets the same oversized title, to stress the layout. Ids are the bare index, so
     * two lists built here both contain ids "0", "1" and so on.
     */
    fun selectedUsers(count: Int): List<SelectUsersUser> {
        return (0 until count).map { i ->
            SelectUsersUser(
                id = UserIdType(UserXid("$i")),
                shortTitle = "ThisIsABigUserNameThatWillPotentiallyBreakTheLayoutInMostCasesIntentionallyUglySorry",
                fullTitle = "ThisIsABigUserNameThatWillPotentiallyBreakTheLayoutInMostCasesIntentionallyUglySorry",
                imageUrl = null,
                subscriptionLevel = badge(i)
            )
        }
    }

    /**
     * Ids and titles carry the base name. For example, "Suggestion" with count 2 gives ids
     * "Suggestion-0" and "Suggestion-1" and short titles "Suggestion0" and "Suggestion1".
     * Different base names keep ids apart across sections.
     */
    fun selectedUsers(baseName: String, count: Int): List<SelectUsersUser> {
        return (0 until count).map { i ->
            SelectUsersUser(
                id = UserIdType(UserXid("$baseName-$i")),
                shortTitle = baseName + i,
                fullTitle = "$baseName${i} - Full Name",
                imageUrl = null,
                subscriptionLevel = badge(i)
            )
        }
    }

    /**
     * One section of ten users from the builder without a base name. addMembersModel uses it as
     * its search items.
     */
    fun getOnMarcoPoloSections(): List<SelectableUsersSection> = listOf(
        SelectableUsersSection(
            sectionTitle = SectionTitle(
                textRes = R.string.select_users_contacts_section_title
            ),
            sectionKey = "On Marco Polo",
            items = selectedUsers(10)
        )
    )

    /**
     * Two sections: five suggestions, then ten users. Their different base names keep ids from
     * clashing. The order of the list is the order in which the sections appear.
     */
    fun getAdminOnboardingAddMemberSections(): List<SelectableUsersSection> = listOf(

        /* Recent chats */
        SelectableUsersSection(
            sectionTitle = SectionTitle(
                textRes = R.string.select_users_recent_chats_title,
            ),
            sectionKey = "Suggestions from recent chats",
            items = selectedUsers(baseName = "Suggestion", 5)
        ),

        /* On Marco Polo */
        SelectableUsersSection(
            sectionTitle = SectionTitle(
                textRes = R.string.select_users_contacts_section_title,
            ),
            sectionKey = "On Marco Polo",
            items = selectedUsers(baseName = "OnMarco", 10)
        )
    )

    /**
     * A single unregistered, non-current Pro member with id "1" and uid 1.
     * proPlanManagementSection copies it as the admin.
     */
    fun getProPlanMember(): ProPlanMember {
        return ProPlanMember(
            uxid = UserXid("1"),
            uid = UserId(1L),
            userTitle = "Alice A",
            imageUrl = null,
            subscriptionLevel = UserSubscriptionLevel.Pro,
            isCurrentUser = false,
            isRegistered = false
        )
    }

    /**
     * Only index currentUserId is the current user, so an out-of-range value yields none. Even
     * indices are registered, so count 4 makes 0 and 2 registered. With the default, index 0 is
     * both the current user and registered.
     */
    fun proPlanMembers(count: Int, currentUserId: Int = 0): List<ProPlanMember> {
        // Both ids come from the index, so member 3 has uxid "3" and uid 3.
        return (0 until count).map { i ->
            ProPlanMember(
                uxid = UserXid("$i"),
                uid = UserId(i.toLong()),
                userTitle = "Test ($i) with a big title. What should happen?",
                imageUrl = null,
                subscriptionLevel = UserSubscriptionLevel.Pro,
                isCurrentUser = i == currentUserId,
                isRegistered = (i % 2 == 0)
            )
        }
    }

    @VisibleForTesting
    fun selectableContactsSections(
        count: Int = 10,
    ): List<SelectableUsersSection> = listOf(
        SelectableUsersSection(
            sectionTitle = SectionTitle(
                textRes = R.string.select_users_contacts_section_title
            ),
            sectionKey = "On Marco Polo",
            items = (0 until count).map { i ->
                val phone = NormalizedPhone.forPreview(i)
                // Each contact is keyed by a preview phone built from its index rather than by a
                // user id. The same phone also supplies the formatted description, so the id and
                // the shown number match.
                SelectUsersUser(
                    id = UserIdType(phone),
                    fullTitle = "FullTitle${i}",
                    shortTitle = "ShortTItle${i}",
                    imageUrl = "www.contact${i}.com",
                    subscriptionLevel = UserSubscriptionLevel.None,
                    description = phone.formatted(),
                )
            }
        )
    )

    /**
     * Pairs the ten default contact sections with a mock selection model.
     */
    @VisibleForTesting
    fun contactsModel() = AddContactsUIModel(
        searchModel = MockSearchSelectableItemsUIModel(
            items = selectableContactsSections()
        ),
        selectionModel = MockSelectionUIModel()
    )

    /**
     * Puts mock use cases, a mock tracker and a mock permission provider into the real view model.
     * The factory lambda builds a new search model from getOnMarcoPoloSections each time it is
     * invoked.
     */
    @VisibleForTesting
    fun addMembersModel() = ProPlanAddMembersViewModel(
        useCases = MockProPlanManagementUseCases(),
        analyticTracker = MockAnalyticTracker(),
        trackingData = ProPlanAddMembersTrackingData.proPlanManagement,
        contactsPermissionLevelProvider = MockContactsPermissionLevelProvider(),
        searchModelFactory = { MockSearchSelectableItemsUIModel(getOnMarcoPoloSections()) }
    )

    /**
     * The admin id is changed to "Admin" because the base member's id "1" would clash with member
     * "1". With 8 members, memberCount and seatsUsed are 8 and maxSeatCount is 9.
     */
    fun proPlanManagementSection(): ProPlanManagementSection {
        // Uses the default currentUserId, so member 0 is the current user.
        val members = proPlanMembers(8)
        // The seat counts come only from the members list and leave out the admin.
        return ProPlanManagementSection(
            admin = getProPlanMember().copy(uxid = UserXid("Admin"), imageUrl = null),
            memberCount = members.size,
            seatsUsed = members.size,
            maxSeatCount = members.size + 1,
            maximumSeatCountExceeded = false,
            members = members
        )
    }
}
