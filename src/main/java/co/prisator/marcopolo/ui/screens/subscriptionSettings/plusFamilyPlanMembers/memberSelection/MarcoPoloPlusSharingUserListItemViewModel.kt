/*
 * Derives display values for one member row from a CellInfo and resolves strings through the
 * injected resource provider. Every property is a computed getter, so each read recomputes from
 * the immutable info and nothing is cached. subtitleTextViewVisibility reads subtitleText again.
 * The row view reads these values once per bind and applies them to its children.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MarcoPoloPlusSharingUserListItemView.CellInfo
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.MarcoPoloPlusSharingUserListItemView.Status

@StabilityInferred(parameters = 0)
class MarcoPoloPlusSharingUserListItemViewModel(
    val info: CellInfo,
    private val _repository: ResourceProviderIntf
) {
    val backgroundResource: Int
        get() {
            // Selectable rows get a drawable, others a color resource, and setBackgroundResource
            // accepts either kind.
            return if (info.allowsSelection) {
                R.drawable.bg_white
            } else {
                R.color.walter
            }
        }

    val titleText: String
        get() {
            // The current user is labelled with the localized "you" string instead of their name.
            return if (info.user.isCurrentUser) {
                _repository.stringResource(R.string.you)
            } else {
                info.user.getFullName()!!
            }
        }

    val subtitleText: String?
        get() {
            // Null means the row shows no subtitle. For example, HAS_GUEST_PASS with
            // allowsSelection true gives null, while with it false the subtitle says the user
            // already has a guest pass. BASIC never has a subtitle.
            return when (info.status) {
                Status.HAS_ENTHUSIAST_ACCESS ->
                    _repository.stringResource(R.string.guest_pass_settings_already_has)
                Status.HAS_GUEST_PASS ->
                    if (info.allowsSelection) {
                        null
                    } else {
                        _repository.stringResource(R.string.guest_pass_settings_already_has_guest_pass)
                    }
                Status.HAS_UNLIMITED_STORAGE ->
                    if (info.allowsSelection) {
                        null
                    } else {
                        _repository.stringResource(R.string.family_plan_members_already_has_unlimited_storage)
                    }
                Status.BASIC -> null
                Status.FAMILY_PLAN_OWNER ->
                    _repository.stringResource(R.string.family_plan_members_plan_owner_title)
                Status.FAMILY_PLAN_MEMBER ->
                    _repository.stringResource(R.string.family_plan_members_plan_member_title)
            }
        }

    val subtitleTextViewVisibility: Int
        get() {
            // Calls the subtitleText getter again, which resolves the string a second time.
            return if (subtitleText == null) View.GONE else View.VISIBLE
        }

    val chevronIndicatorImageViewVisibility: Int
        get() {
            return if (info.showChevronIndicator) View.VISIBLE else View.GONE
        }

    val keylineViewVisibility: Int
        get() {
            return if (info.showKeyline) View.VISIBLE else View.GONE
        }

    val contentViewAlpha: Float
        get() {
            // For example, a non-selectable FAMILY_PLAN_MEMBER row is dimmed to 0.6, while a
            // non-selectable FAMILY_PLAN_OWNER row stays at 1.
            return if (info.allowsSelection || info.status == Status.FAMILY_PLAN_OWNER) 1f else 0.6f
        }
}
