/*
 * Turns stored user records, user xids or normalized phones into selectable user rows and sections
 * for a user-picker screen. Every path fills the full title, short title, image URL and
 * subscription level through the injected builders. Each row is keyed by an identifier made from
 * either an xid or a phone. Records without an xid, or without a phone that parses, are dropped
 * and produce no row.
 */
package co.prisator.proPlan.common

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.UserXid
import co.prisator.designsystem.itemSelection.domain.SectionTitle
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.R
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType

import kotlinx.coroutines.flow.first

@StabilityInferred(parameters = 0)
class SelectUserBuilder(
    private val titleBuilder: UserTitleBuilder,
    private val imageBuilder: UserImageUrlBuilder,
    private val userDao: UserDao,
    private val phoneParser: NormalizedPhone.Parser,
    private val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder
)
{

    suspend fun buildBy(uxids: List<UserXid>): List<SelectUsersUser>
    {
        // Only the first emission of the DAO flow is taken, so the result is a one-time snapshot
        // and does not follow later database changes.
        val allUsersByXids =
            userDao.getAllByXids(uxids.map { it.raw })
                .first()
        // Users whose uxid is null are skipped. The order and count of the result follow the DAO's
        // list, so entries are not matched back to uxids by position.
        return allUsersByXids.mapNotNull { user ->
            user
                .uxid?.let { xid ->
                    SelectUsersUser(
                        id = UserIdType(xid),
                        fullTitle = titleBuilder.getTitle(user).orEmpty(),
                        shortTitle = titleBuilder.getShortTitle(user).orEmpty(),
                        imageUrl = imageBuilder.build(user),
                        subscriptionLevel = userSubscriptionLevelBuilder.build(user)
                    )
                }
        }
    }

    /**
     * List.first throws NoSuchElementException when no stored user with a non-null uxid matches.
     */
    suspend fun buildBy(uxid: UserXid): SelectUsersUser = buildBy(listOf(uxid)).first()

    suspend fun buildBy(phone: NormalizedPhone): SelectUsersUser
    {
        // Formatted once and reused as both titles and the description in the fallback row, and as
        // the description in the found row.
        val formattedPhone = phone.formatted()
        // With no stored user for this phone, a placeholder row is still returned: the formatted
        // phone stands in for the titles, there is no image and the level is None.
        val user = userDao.getByPhone(phone.raw)
            ?: return SelectUsersUser(
                id = UserIdType.Phone(phone),
                shortTitle = formattedPhone,
                fullTitle = formattedPhone,
                imageUrl = null,
                subscriptionLevel = UserSubscriptionLevel.None,
                description = formattedPhone
            )
        // Even when a stored user is found, the row stays keyed by the phone rather than by the
        // user's xid.
        return SelectUsersUser(
            id = UserIdType(phone),
            fullTitle = titleBuilder.getTitle(user).orEmpty(),
            shortTitle = titleBuilder.getShortTitle(user).orEmpty(),
            imageUrl = imageBuilder.build(user),
            subscriptionLevel = userSubscriptionLevelBuilder.build(user),
            description = formattedPhone
        )
    }

    /**
     * Users with a null phone, or a phone the parser returns null for, are left out. The section
     * has a fixed key and has select-all turned off.
     */
    suspend fun buildContactsSection(
        users: List<UserRoom>
    ): List<SelectableUsersSection> = listOf(
        SelectableUsersSection(
            sectionTitle = SectionTitle(textRes = R.string.select_users_add_from_contacts_title, canSelectAll = false),
            items = users.mapNotNull { user ->
                user.phone
                    ?.let { phoneParser.parse(it) }
                    ?.let { normalizedPhone ->
                        SelectUsersUser(
                            id = UserIdType(normalizedPhone),
                            fullTitle = titleBuilder.getTitle(user).orEmpty(),
                            shortTitle = titleBuilder.getShortTitle(user).orEmpty(),
                            imageUrl = imageBuilder.build(user),
                            description = normalizedPhone.formatted(),
                            subscriptionLevel = userSubscriptionLevelBuilder.build(user)
                        )
                    }
            },
            sectionKey = "Contacts",
        )
    )

    /**
     * The short title here is the raw first name, or empty if it is null, instead of going through
     * titleBuilder. Because the section key is the title resource id, two sections with the same
     * title resource share a key.
     */
    suspend fun buildOnMarcoPoloSection(
        users: List<UserRoom>,
        @StringRes titleRes: Int = R.string.select_users_contacts_section_title,
        canSelectAll: Boolean = true
    ): List<SelectableUsersSection> = listOf(
        SelectableUsersSection(
            sectionTitle = SectionTitle(textRes = titleRes, canSelectAll = canSelectAll),
            items = users.mapNotNull { user ->
                user.uxid?.let { xid ->
                    SelectUsersUser(
                        id = UserIdType(xid),
                        shortTitle = user.firstName ?: "",
                        fullTitle = titleBuilder.getTitle(user).orEmpty(),
                        imageUrl = imageBuilder.build(user),
                        subscriptionLevel = userSubscriptionLevelBuilder.build(user)
                    )
                }
            },
            sectionKey = titleRes.toString(),
        )
    )
}
